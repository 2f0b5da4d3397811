/*
 * Posted when multi-select ends, so the explorer's list redraws after its choices and selection
 * are cleared.
 */
package net.zenmenia.androsamba;

class AdapterRefreshTask implements Runnable {
    final MultiSelectCallback owner;

    AdapterRefreshTask(MultiSelectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.explorer.adapter.notifyDataSetChanged();
    }
}
