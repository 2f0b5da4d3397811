package net.zenmenia.androsamba;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * OK button of the storage-permission rationale dialog: asks for the permission again.
 */
class StoragePermissionRequestListener implements DialogInterface.OnClickListener {
    final Activity activity;

    StoragePermissionRequestListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 21);
    }
}
