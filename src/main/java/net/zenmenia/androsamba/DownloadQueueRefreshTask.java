/*
 * Rebuilds the queue screen's list from the service's map of pending transfers, refreshes the
 * adapter, and closes the screen once nothing is pending.
 */
package net.zenmenia.androsamba;

import java.util.Iterator;

class DownloadQueueRefreshTask implements Runnable {
    final DownloadQueue queue;

    DownloadQueueRefreshTask(DownloadQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        // Cleared first, so the list mirrors the map instead of growing on each refresh.
        queue.items.clear();
        Iterator<String> iterator = DownloadService.pendingByPath.keySet().iterator();
        while (iterator.hasNext()) {
            queue.items.add(DownloadService.pendingByPath.get(iterator.next()));
        }
        queue.adapter.notifyDataSetChanged();
        if (queue.adapter.getCount() == 0) {
            queue.finish();
        }
    }
}
