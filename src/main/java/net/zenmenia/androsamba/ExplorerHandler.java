/*
 * Dispatches explorer commands by message code: 5 shows the confirm dialog, 8 queues downloads,
 * and 9 and 10 start worker threads running BackgroundLoadTask and ConnectRequestTask so their
 * work happens off the handler's thread. For downloads it queues every checked entry while
 * multi-select is active, otherwise the single selected entry. Each is queued with the explorer's
 * credentials, current URL and download directory. Other codes are ignored.
 */
package net.zenmenia.androsamba;

import android.os.Handler;
import android.os.Message;
import android.os.Parcel;

class ExplorerHandler extends Handler {
    final SambaExplorer explorer;

    ExplorerHandler(SambaExplorer explorer) {
        this.explorer = explorer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                explorer.showConfirmDialog();
                return;
            case 8:
                if (explorer.actionMode != null) {
                    for (int i = 0; i < explorer.adapter.getCount(); i++) {
                        FileCategory di = explorer.adapter.getItem(i);
                        if (di != null && di.isChecked()) {
                            // Copy the entry through a Parcel before queueing it
                            Parcel parcel = Parcel.obtain();
                            // Reading the Parcel back builds a separate FileCategory, so setting
                            // the download directory on it leaves the listed entry unchanged.
                            parcel.writeValue(di);
                            // Rewinds to the start so readValue reads what was just written.
                            parcel.setDataPosition(0);
                            FileCategory di2 = (FileCategory) parcel.readValue(FileCategory.class.getClassLoader());
                            di2.setDownloadDir(explorer.downloadDir);
                            parcel.recycle();
                            DownloadService.queueDownload(explorer, di2, explorer.userName, explorer.password, explorer.currentUrl, explorer.domain);
                        }
                    }
                    // Ends multi-select; the return skips the single-entry path below.
                    explorer.actionMode.finish();
                    return;
                }
                Parcel parcel2 = Parcel.obtain();
                parcel2.writeValue(explorer.selectedEntry);
                parcel2.setDataPosition(0);
                FileCategory di3 = (FileCategory) parcel2.readValue(FileCategory.class.getClassLoader());
                di3.setDownloadDir(explorer.downloadDir);
                parcel2.recycle();
                DownloadService.queueDownload(explorer, di3, explorer.userName, explorer.password, explorer.currentUrl, explorer.domain);
                return;
            case 9:
                new Thread(new BackgroundLoadTask(this)).start();
                return;
            case 10:
                new Thread(new ConnectRequestTask(this)).start();
                return;
            default:
                return;
        }
    }
}
