/*
 * Handles the end of billing setup: failure disposes the helper and clears the licensed flag,
 * while success starts an inventory query that ProStatusListener answers.
 */
package net.zenmenia.androsamba;

import android.util.Log;

import net.zenmenia.androsamba.billing.BillingHelper;
import net.zenmenia.androsamba.billing.BillingResult;

class BillingSetupListener implements BillingHelper.OnSetupFinishedListener{
	/**
	 * ProStatusListener reads this field so it can dispose the same helper once the inventory
	 * loads.
	 */
	final BillingHelper helper;
	
	BillingSetupListener(SambaExplorerApplication parent, BillingHelper helper){
		this.helper = helper;
	}
	
	@Override
	public void onSetupFinished(BillingResult result) {
		Log.d("Application", "SETUP FINISHED");
		if (!result.isSuccess()) {
			try {
				helper.dispose();
			} catch (Exception e) {}
			SambaExplorerApplication.licensed = false;
		}else{
			helper.queryInventoryAsync(true, null, new ProStatusListener(this));
		}
	}

}
