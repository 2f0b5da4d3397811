/*
 * Opens the store page for the PDF plugin and closes the dialog. When no activity can handle the
 * link, the error is only logged and the dialog is still closed.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

class PdfPluginInstallListener implements View.OnClickListener {
	final SambaExplorer explorer;
	final Dialog dlg;
	PdfPluginInstallListener(SambaExplorer explorer, Dialog dlg) {
		this.explorer = explorer;
		this.dlg = dlg;
	}

	@Override
	public void onClick(View v) {
        Intent goMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.example.pdfplugin"));
        try {
        	explorer.startActivity(goMarket);
        }
        catch (ActivityNotFoundException e) {
        	Log.v("SambaExplorer", "ActivityNotFoundException: " + e.toString());
        }
        dlg.dismiss();
	}

}
