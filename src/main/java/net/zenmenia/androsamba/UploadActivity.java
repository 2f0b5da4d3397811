/*
 * Receives files shared from other apps and passes an smb target path for them to
 * UploadResultHandler. onCreate collects the stream Uris of a single or multiple send into
 * pendingUris. If there are any, the target is either the uploadsmbpath extra, sent to the handler
 * at once, or a folder picked in SambaExplorer, whose result is sent from onActivityResult. The
 * handler gets message 0 with the target path as obj, and the activity then finishes.
 */
package net.zenmenia.androsamba;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

/**
 * Class for receive and upload data from other Activities.
 */

public class UploadActivity extends Activity {
    /**
     * Content Uris to upload. Null or empty means there is nothing to do. onDestroy clears the
     * list and sets it to null.
     */
    ArrayList<Uri> pendingUris;

    /**
     * Built with this activity. Message 0 carries the target smb path as its obj.
     */
    public Handler handler = new UploadResultHandler(this);

    /**
     * Request code for the folder pick, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_OPEN_SAMBA_EXPLORER = 6;
    /**
     * Target folder from the uploadsmbpath extra. When it is set, the folder pick is skipped.
     */
    private String uploadPath = null;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == REQUEST_CODE_OPEN_SAMBA_EXPLORER
                && resultCode == RESULT_OK) {
            // The chosen folder is read from the result's "path" extra. A missing extra makes the
            // message object null.
            String smbPath = data.getStringExtra("path");
            handler.sendMessage(handler.obtainMessage(0, smbPath));
        }
        // finish runs for any result, including a cancelled pick, so the activity closes once the
        // explorer returns.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        intent.getScheme();

        uploadPath=intent.getStringExtra("uploadsmbpath");
        Log.v("UploadActivity", "onCreate: "+action+", "+uploadPath);

        // A single share carries one Uri in EXTRA_STREAM. Shares without a MIME type are ignored
        // here.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (pendingUris == null) {
                pendingUris = new ArrayList<Uri>();
            }
            Uri streamUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (streamUri != null) {
                pendingUris.add(streamUri);
            }

            // The list is non-null at this point. The emptiness check skips the browser when
            // EXTRA_STREAM was null.
            if (pendingUris != null && !pendingUris.isEmpty()) {
                openSambaBrowser();
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            // The intent's list replaces pendingUris outright and may be null.
            pendingUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);

            if (pendingUris != null && !pendingUris.isEmpty()) {
                openSambaBrowser();
            }
        }
        // Nothing to upload, e.g. a plain text share: no screen is left behind.
        if (pendingUris == null || pendingUris.isEmpty()) finish();
    }

    @Override
    protected void onDestroy() {

        if (pendingUris != null) {
            pendingUris.clear();
            pendingUris = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Invoke smb explorer activity to upload pending data to Samba file system.
     */
    private void openSambaBrowser() {
        if (uploadPath!=null) {
            //target path already given: upload there directly
            handler.sendMessage(handler.obtainMessage(0, uploadPath));
            // The upload message is queued before finish, so it is sent even though the activity
            // closes right after.
            finish();
            return;
        }

        //let the user pick the target folder
        Intent intent = new Intent();
        intent.setClass(this, SambaExplorer.class);
        intent.putExtra(
                "upload",
                true);
        Uri uri = Uri.parse("smb://");
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CODE_OPEN_SAMBA_EXPLORER);
    }
}
