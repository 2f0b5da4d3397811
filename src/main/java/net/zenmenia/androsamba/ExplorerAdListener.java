/*
 * Forwards an ad view's load outcome to the handler's explorer as an ad state: any failure,
 * whatever its error code, sets AD_FAIL and success sets AD_DONE.
 */
package net.zenmenia.androsamba;

import com.google.android.gms.ads.AdListener;

class ExplorerAdListener extends AdListener {
    final ExplorerAdHandler owner;

    ExplorerAdListener(ExplorerAdHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        owner.explorer.setAdState(SambaExplorer.AdState.AD_FAIL);
    }

    @Override
    public void onAdLoaded() {
        owner.explorer.setAdState(SambaExplorer.AdState.AD_DONE);
    }
}
