/*
 * Click handler that moves the main menu's download list to its parent folder. It copies the new
 * path into currentPath, the path label and the saved last local path.
 */
package net.zenmenia.androsamba;

import android.view.View;

class ParentClickListener implements View.OnClickListener {

    ParentClickListener(MainMenuActivity.MainMenuPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        // Until downloadAdapter exists, the click does nothing.
        if (adapter.mainActivity.downloadAdapter != null) {
            adapter.mainActivity.downloadAdapter.goToParent();
            adapter.mainActivity.currentPath = adapter.mainActivity.downloadAdapter.getCurrentPath();
            adapter.mainActivity.pathView.setText(adapter.mainActivity.currentPath);
            Utils.saveLastLocalPathMainMenu(adapter.mainActivity.currentPath);
        }
    }

    final MainMenuActivity.MainMenuPagerAdapter adapter;
}
