// Stand-in for the in-app billing result (Google Play billing, not available here).
package net.zenmenia.androsamba.billing;

public class BillingResult {
    private final boolean success;

    BillingResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }
}
