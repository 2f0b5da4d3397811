/*
 * Launches the billing activity from the About screen by explicit class name in this app's
 * package, then closes the About screen.
 */
package net.zenmenia.androsamba;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import net.zenmenia.androsamba.billing.ActivityBilling;

class BillingClickListener implements View.OnClickListener {
    BillingClickListener(About a) {
        about = a;
    }

    public void onClick(View v) {
        try {
            Intent intent = new Intent();
            intent.setClassName(about.getPackageName(),ActivityBilling.class.getName());
            about.startActivity(intent);
            // finish runs only after startActivity returns. A missing activity is swallowed
            // silently, and the About screen stays open.
            about.finish();
        } catch(ActivityNotFoundException exception) {
        }
    }

    final About about;
}
