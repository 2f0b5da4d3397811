// Stand-in for the in-app billing helper (Google Play billing, not available here).
// Setup succeeds and the inventory answers unpaid, both on the main thread.
package net.zenmenia.androsamba.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BillingHelper {
    public interface OnSetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface OnInventoryLoadedListener {
        void onInventoryLoaded(BillingResult result, Inventory inventory);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public BillingHelper(Context context) {
    }

    public void startSetup(final OnSetupFinishedListener listener) {
        handler.post(new Runnable() {
            public void run() {
                listener.onSetupFinished(new BillingResult(true));
            }
        });
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    final OnInventoryLoadedListener listener) {
        handler.post(new Runnable() {
            public void run() {
                listener.onInventoryLoaded(new BillingResult(true), new Inventory());
            }
        });
    }

    public void dispose() {
    }
}
