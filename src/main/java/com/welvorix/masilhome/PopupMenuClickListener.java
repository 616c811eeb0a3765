/*
 * Handles taps on the home popup menu's entries, then closes the popup.
 */
package com.welvorix.masilhome;

import android.content.Intent;
import android.view.View;

class PopupMenuClickListener implements View.OnClickListener {
    final Home home;

    PopupMenuClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {

        switch(view.getId()) {
            case R.id.popup_wallpaper:
                PrefActivity.openWallpaperChooser(home);
                break;
            case R.id.popup_premium:
                // The premium entry does something only when Home.isHot() returns false.
                if(!Home.isHot())
                    Home.openStandBuyMe(home);
                break;
            case R.id.popup_settings:
                // Request code 0 identifies the settings result when PrefActivity returns.
                Home.startActivityForResultSafely(home, new Intent(home.context, PrefActivity.class), 0);
        }
        // Runs for every click, including ids that match no case, so any tap closes the popup.
        home.popupMenu.dismiss();
    }

}
