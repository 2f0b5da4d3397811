/*
 * Shows the app's name and version. If another app can handle the about intent for this package,
 * that app shows it. Otherwise a local dialog, built from this class, shows the name and version
 * followed by the base dialog's info text.
 */
package org.openintents.distribution;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.zenmenia.androsamba.R;

import org.openintents.filemanager.PackageUtils;

/**
 * Dialog showing the application's name and version.
 */
public class AboutAppDialog extends AppInfoDialog {

    /**
     * Asks an external app to show the about screen for this package. If no activity resolves the
     * intent, it falls back to the managed dialog with the given id.
     */
    public static void show(Activity context, int id) {
        Intent intent = new Intent("org.openintents.action.SHOW_ABOUT_DIALOG");
        intent.putExtra("org.openintents.extra.PACKAGE_NAME", context.getPackageName());
        if (PackageUtils.isIntentAvailable(context, intent))
            context.startActivity(intent);
        else
            context.showDialog(id);
    }

    /**
     * Hands four string resources to the base dialog, then replaces the message with "name and
     * version", a blank line, and the inherited infoText.
     */
    public AboutAppDialog(Context context) {
        super(context, R.string.oi_distribution_aboutapp_not_available,
                R.string.oi_distribution_aboutapp, R.string.oi_distribution_aboutapp_package, R.string.oi_distribution_aboutapp_website);

        String version = PackageUtils.getVersionName(this.context);
        String appName = PackageUtils.getApplicationName(this.context);
        setMessage(new StringBuilder()
                .append(this.context.getString(R.string.oi_distribution_name_and_version, appName, version))
                .append("\n\n")
                .append(infoText)
                .toString());

    }
}
