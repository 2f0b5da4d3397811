package net.zenmenia.androsamba;

import java.util.ArrayList;
import jcifs.smb.SmbFile;

/**
 * ExplorerHandler message 9. On its worker thread it lists the explorer's current URL as
 * ConnectRequestTask does (openShare hands the rows back in a second BackgroundLoadTask); posted
 * to the UI thread with the rows it shows them, asks for a login, or reports the error.
 */
class BackgroundLoadTask implements Runnable {
    final ExplorerHandler owner;
    String url;
    /** The listed rows; null while the listing has not run. */
    ArrayList<FileCategory> entries;
    SambaExplorer.ErrorInfo error;
    boolean loginNeeded;

    BackgroundLoadTask(ExplorerHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SambaExplorer explorer = owner.explorer;
        if (entries == null) {
            new ConnectRequestTask(owner).run();
            return;
        }
        // A folder opened since this listing started wins.
        if (!url.equals(explorer.currentUrl)) {
            return;
        }
        explorer.setLoading(false);
        // The network view and a workgroup also show the hosts found by the LAN scan.
        boolean servers = !entries.isEmpty() && entries.get(0).getType() == SmbFile.TYPE_SERVER;
        if ("smb://".equals(url) || servers) {
            explorer.workgroupFilter = servers ? Utils.getHostFromSmbUrl(url) : null;
            new ScanListUpdateTask(explorer).run();
        } else {
            explorer.entries.clear();
        }
        for (FileCategory entry : entries) {
            boolean shown = false;
            for (FileCategory other : explorer.entries) {
                shown |= other.getPath().equalsIgnoreCase(entry.getPath());
            }
            if (!shown) {
                new AddCategoryRunnable(explorer, entry).run();
            }
        }
        SambaExplorer.finishSort(explorer);
        Integer position = explorer.scrollPositions.get(url);
        explorer.listView.setSelection(position != null ? position : 0);
        if (loginNeeded) {
            explorer.serverUrl = url;
            explorer.showDialog(2);
        } else if (error != null) {
            explorer.dismissListener = error;
            new ErrorDialogTask(error).run();
        }
    }
}
