/*
 * Refreshes the explorer's list adapter, skipping the refresh once the activity is finishing.
 */
package net.zenmenia.androsamba;

class ListRefreshTask implements Runnable {
    final SambaExplorer explorer;

    ListRefreshTask(SambaExplorer explorer) {
        this.explorer = explorer;
    }

    @Override
    public void run() {
        if (explorer.isFinishing()) {
            return;
        }
        explorer.adapter.notifyDataSetChanged();
    }
}
