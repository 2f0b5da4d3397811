package net.zenmenia.androsamba;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Started with the local http URL of a remote document: fetches it into the cache folder, waits
 * while an interstitial is pending, then hands the file to a viewer (asking for a type when the
 * extension tells none).
 */
public class RemoteDocReaderActivity extends Activity {
	boolean adRequested;
	InterstitialAd interstitialAd;
	Handler messageHandler;
	Handler mainHandler;
	String downloadPath;
	boolean pendingFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doc_reader);
		mainHandler = new Handler();
		messageHandler = new DocViewerHandler(this);
		if (!SambaExplorerApplication.getInstance().isLicensed()) {
			adRequested = true;
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			interstitialAd.setAdListener(new DocReaderAdListener(this));
			interstitialAd.loadAd(new AdRequest.Builder().build());
		}
		final Uri uri = getIntent().getData();
		new Thread(() -> fetchDocument(uri)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// back from the viewer
		if (pendingFinish)
			finish();
	}

	/** Copies the document into the cache folder, then tells messageHandler (downloadPath stays null on failure). */
	void fetchDocument(Uri uri) {
		try {
			File out = new File(Utils.getCachePath(this), uri.getLastPathSegment());
			InputStream in = new URL(uri.toString()).openStream();
			OutputStream os = new FileOutputStream(out);
			byte[] buf = new byte[16384];
			int n;
			while ((n = in.read(buf)) > 0)
				os.write(buf, 0, n);
			os.close();
			in.close();
			downloadPath = out.getPath();
		} catch (IOException | RuntimeException e) {
			Log.v("RemoteDocReader", "fetch failed: " + e);
		}
		messageHandler.sendEmptyMessage(0);
	}

	void startDocViewer(String path) {
		if (path == null) {
			finish();
			return;
		}
		String mime = Utils.getMimeType(path);
		if (mime != null) {
			openFile(path, mime);
			pendingFinish = true;
			return;
		}
		Dialog dialog = Utils.createListDialog(this, R.string.doc_open_as);
		ListView list = (ListView) dialog.findViewById(android.R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.doc_types)));
		list.setOnItemClickListener(new MimeTypeClickListener(this, path, dialog));
		dialog.setOnCancelListener(new CancelFinishListener(this));
		dialog.show();
	}

	void openFile(String path, String mime) {
		Utils.openFileWithViewer(this, path, mime);
	}
}
