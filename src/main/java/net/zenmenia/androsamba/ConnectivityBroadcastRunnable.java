/*
 * Sends an explicit broadcast with a custom connectivity-change action to ConnectivityReceiver
 * when run. Only that receiver class gets it, and posting this runnable raises the event later.
 */
package net.zenmenia.androsamba;

import android.content.Context;
import android.content.Intent;

class ConnectivityBroadcastRunnable implements Runnable {

    final Context context;

    ConnectivityBroadcastRunnable(ConnectivityReceiver receiver, Context context) {
        this.context = context;
    }

    @Override
    public void run() {

        Intent intent = new Intent(context, ConnectivityReceiver.class);
        intent.setAction("innocomm.net.conn.CONNECTIVITY_CHANGE");
        context.sendBroadcast(intent);
    }
}
