/*
 * Sends ConnectivityReceiver the same explicit custom connectivity-change broadcast as
 * ConnectivityBroadcastRunnable, using only the stored context.
 */
package net.zenmenia.androsamba;

import android.content.Context;
import android.content.Intent;

class ConnectivityRebroadcastRunnable implements Runnable {

    final Context context;

    ConnectivityRebroadcastRunnable(ConnectivityReceiver receiver, Context context) {
        this.context = context;
    }

    @Override
    public void run() {

        // Naming the component restricts delivery to ConnectivityReceiver, even if other receivers
        // listen for this action.
        Intent intent = new Intent(this.context, ConnectivityReceiver.class);
        intent.setAction("innocomm.net.conn.CONNECTIVITY_CHANGE");
        this.context.sendBroadcast(intent);
    }
}
