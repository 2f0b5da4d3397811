/*
 * Handles the inventory loaded after billing setup: success sets the licensed flag from the pro
 * purchase, and the helper is disposed on both paths.
 */
package net.zenmenia.androsamba;

import net.zenmenia.androsamba.billing.BillingHelper;
import net.zenmenia.androsamba.billing.BillingResult;
import net.zenmenia.androsamba.billing.Inventory;

class ProStatusListener implements BillingHelper.OnInventoryLoadedListener {
	final BillingSetupListener parent;
	
	ProStatusListener(BillingSetupListener parent){
		this.parent = parent;
	}

	@Override
	public void onInventoryLoaded(BillingResult result, Inventory inv) {
		if (result.isFailure()) {
			try {
				parent.helper.dispose();
			} catch (Exception e) {}
		}else{
			boolean state = inv.hasPurchase("networkplace.pro");
			inv.erasePurchase("networkplace.pro");
			// Assigns the flag and tests it in one step, so the license is stored only when the
			// purchase exists.
			if (SambaExplorerApplication.licensed = state)
				SambaExplorerApplication.getInstance().storeLicense();
			
			try {
				parent.helper.dispose();
			} catch (Exception e) {}
		}
	}
}
