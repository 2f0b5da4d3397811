/*
 * Routes broadcasts to the explorer by action: connectivity changes, queued downloads, refreshes
 * once transfers finish, and next/previous file navigation. Each branch reads its own extras and
 * calls back into the SambaExplorer it was built with.
 */
package net.zenmenia.androsamba;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class SambaExplorerReceiver extends BroadcastReceiver {

    final SambaExplorer explorer;

    SambaExplorerReceiver(SambaExplorer explorer) {
        this.explorer = explorer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String actionName = intent.getAction();
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(actionName)) {
            FileCategory currDl;
            if ("innocomm.smb.action.download".equals(actionName)) {
                String smbUrl = intent.getStringExtra("smburl");
                String smbPath = intent.getStringExtra("smbdownloadpath");
                currDl = new FileCategory();
                currDl.setUrl(smbUrl);
                currDl.setDirectory(false);
                currDl.setDownloadPath(smbPath);

                // The download reuses the explorer's current user, password, domain and path, so
                // it authenticates the same way the browsing session does.
                DownloadService.queueDownload(explorer, currDl, explorer.userName,
                        explorer.password, explorer.currentPath, explorer.domain);
            } else if ("innocomm.smb.action.transferstatus".equals(actionName)) {
                boolean transStatus = intent.getBooleanExtra("innocomm.smb.action.transferstatus", false);
                // A refresh happens only when the transfer status is false, the explorer is
                // resumed, and a refresh was flagged. Clearing the flag first makes the current
                // directory reload just once.
                if ((!transStatus) && (explorer.resumed)) {
                    if (explorer.refreshPending) {
                        explorer.refreshPending = false;
                        explorer.loadDirectory(explorer.currentPath, null);
                        explorer.refreshView();
                    }
                }
            } else {
                // Every action not matched above lands here. The path extra is URL-decoded and cut
                // down to its file name, and only the next and previous actions use it.
                String fileName = null;
                try {
                    fileName = URLDecoder.decode(intent.getStringExtra("path"), "UTF-8");
                    if (fileName != null) {
                        fileName = Utils.getFileName(fileName);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if ("innocomm.smb.action.next".equals(actionName)) {
                    if (fileName != null) {
                        explorer.openNext(fileName, 0);
                    }
                } else if ("innocomm.smb.action.previous".equals(actionName) && (fileName != null)) {
                    explorer.openPrevious(fileName, 0);
                }
            }
        } else {
            explorer.onConnectivityChanged();
        }
    }
}
