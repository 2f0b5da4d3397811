/*
 * Click handler that calls the main menu activity's openLocalExplorer, reached through the pager
 * adapter's mainActivity field.
 */
package net.zenmenia.androsamba;

import android.view.View;

class HomeClickListener implements View.OnClickListener {

    HomeClickListener(MainMenuActivity.MainMenuPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        adapter.mainActivity.openLocalExplorer();
    }


    final MainMenuActivity.MainMenuPagerAdapter adapter;
}
