/*
 * The constructors store the package name and website, getIntent picks either the market page or
 * the website, onClick starts that intent, and prepareDialog hides the button when no activity can
 * handle it.
 */
package org.openintents.distribution;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import net.zenmenia.androsamba.R;

import org.openintents.filemanager.PackageUtils;

/**
 * Tells about an application that is not installed, with a button that opens its market page,
 * or its website when there is no market.
 */
public class AppInfoDialog extends AlertDialog implements DialogInterface.OnClickListener {
	protected Context context;
	protected String infoText;
	String packageName;
	String website;

	public AppInfoDialog(Context context, int notAvailRes, int titleRes, int pkgRes, int websiteRes) {
		this(context, context.getString(notAvailRes), context.getString(titleRes),
				context.getString(pkgRes), context.getString(websiteRes));
	}

	public AppInfoDialog(Context context, String message, String title, String packageName, String website) {
		super(context);
		this.context = context;
		this.infoText = message;
		this.packageName = packageName;
		this.website = website;
		setTitle(title);
		setMessage(message);
		setButton(BUTTON_POSITIVE, context.getString(R.string.oi_distribution_get), this);
	}

	Intent getIntent() {
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		// The market intent wins when there is no website or some activity can handle it; only
		// otherwise is the website used, so a null website returns the market intent even with no
		// market installed.
		if (website == null || PackageUtils.isIntentAvailable(context, market)) {
			return market;
		}
		return new Intent(Intent.ACTION_VIEW, Uri.parse(website));
	}

	public void onClick(DialogInterface dialog, int which) {
		try {
			// If no activity handles the chosen intent, the exception is caught and ignored, so
			// the click then does nothing.
			context.startActivity(getIntent());
		} catch (ActivityNotFoundException e) {
		}
	}

	/** The get button shows only when something can open the market page or website. */
	public static void prepareDialog(Context context, Dialog dialog) {
		AppInfoDialog d = (AppInfoDialog) dialog;
		View button = d.getButton(BUTTON_POSITIVE);
		// getButton may return null; then the button's visibility stays as it is.
		if (button != null) {
			button.setVisibility(PackageUtils.isIntentAvailable(context, d.getIntent()) ? View.VISIBLE : View.GONE);
		}
	}
}
