package net.zenmenia.androsamba;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

class ConnectRequestTask implements Runnable {
    final ExplorerHandler owner;

    ConnectRequestTask(ExplorerHandler owner) {
        this.owner = owner;
    }

    /**
     * Runs on a worker thread started by ExplorerHandler message 10. Parse and I/O failures are
     * printed and handed to the explorer as a failed listing.
     */
    @Override
    public void run() {
        try {
            owner.explorer.openShare(new jcifs.smb.SmbFile(owner.explorer.currentUrl), 255);
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
            fail(ex);
        } catch (IOException ex2) {
            ex2.printStackTrace();
            fail(ex2);
        }
    }

    private void fail(IOException ex) {
        BackgroundLoadTask result = new BackgroundLoadTask(owner);
        result.url = owner.explorer.currentUrl;
        result.entries = new ArrayList<FileCategory>();
        result.error = new SambaExplorer.ErrorInfo(owner.explorer, R.string.explorer_error_list, ex.getMessage());
        owner.explorer.mHandler.post(result);
    }
}
