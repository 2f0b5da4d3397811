package net.zenmenia.androsamba;

import java.io.IOException;
import java.net.MalformedURLException;

class ConnectRequestTask implements Runnable {
    final ExplorerHandler owner;

    ConnectRequestTask(ExplorerHandler owner) {
        this.owner = owner;
    }

    /**
     * Runs on a worker thread started by ExplorerHandler message 10. Parse and I/O failures are
     * only printed.
     */
    @Override
    public void run() {
        try {
            owner.explorer.openShare(new jcifs.smb.SmbFile(owner.explorer.currentUrl), 255);
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (IOException ex2) {
            ex2.printStackTrace();
        }
    }
}
