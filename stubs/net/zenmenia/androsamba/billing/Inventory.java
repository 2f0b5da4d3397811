// Stand-in for the in-app billing inventory (Google Play billing, not available here).
// Nothing can be bought: an inventory holds only the purchase a test sets with setTestPurchase.
package net.zenmenia.androsamba.billing;

import java.util.HashSet;
import java.util.Set;

public class Inventory {
    private static String testPurchase;
    private final Set<String> purchases = new HashSet<String>();

    /** For tests only: later inventories report this purchase; null takes it away. */
    public static synchronized void setTestPurchase(String sku) {
        testPurchase = sku;
    }

    Inventory() {
        synchronized (Inventory.class) {
            if (testPurchase != null) purchases.add(testPurchase);
        }
    }

    public boolean hasPurchase(String sku) {
        return purchases.contains(sku);
    }

    public void erasePurchase(String sku) {
        purchases.remove(sku);
    }
}
