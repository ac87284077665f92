// Stand-in for the SlidingMenu library's SlidingFragmentActivity: a FragmentActivity whose window content is a SlidingMenu.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu;

    public SlidingMenu getSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
        }
        return slidingMenu;
    }

    @Override
    public void setContentView(int layoutResID) {
        attachMenu().setContent(layoutResID);
    }

    /**
     * Calling this is optional in this stub; the library throws after onCreate if an activity
     * never calls it.
     */
    public void setBehindContentView(int layoutResID) {
        attachMenu().setMenu(layoutResID);
    }

    // Back closes an open menu before the activity sees it.
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        SlidingMenu menu = getSlidingMenu();
        if (keyCode == KeyEvent.KEYCODE_BACK && (menu.isMenuShowing() || menu.isSecondaryMenuShowing())) {
            menu.showContent();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private SlidingMenu attachMenu() {
        SlidingMenu menu = getSlidingMenu();
        if (menu.getParent() == null) {
            super.setContentView(menu);
        }
        return menu;
    }
}
