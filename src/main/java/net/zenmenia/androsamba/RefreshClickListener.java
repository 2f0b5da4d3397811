/*
 * Click handler that reloads the main menu's download list and saves the external download path as
 * the last local path.
 */
package net.zenmenia.androsamba;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    RefreshClickListener(MainMenuActivity.MainMenuPagerAdapter adapter) {
       this.adapter = adapter;
    }

    public void onClick(View v) {
        if (adapter.mainActivity.downloadAdapter != null) {
            adapter.mainActivity.refreshDownloads();
            String path = Utils.getExternalDownloadPath(false);
            // A null download path is not saved, so the earlier saved path stays.
            if (path!=null)
                Utils.saveLastLocalPathMainMenu(path);
        }
    }

    final MainMenuActivity.MainMenuPagerAdapter adapter;
}
