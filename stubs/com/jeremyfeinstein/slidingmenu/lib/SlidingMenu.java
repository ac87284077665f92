// Stand-in for the SlidingMenu library's SlidingMenu: content, left menu and right menu stacked in one FrameLayout, no sliding.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_FULLSCREEN = 1;

    public interface OnClosedListener {
        void onClosed();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final Activity activity;
    // Children in this order, so findViewById searches content, then behind, then secondary.
    private View content;
    private View behind;
    private View secondary;
    private OnClosedListener onClosedListener;
    private OnCloseListener onCloseListener;

    public SlidingMenu(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setContent(int layoutRes) {
        content = put(content, inflate(layoutRes), 0);
    }

    public void setMenu(int layoutRes) {
        behind = hide(put(behind, inflate(layoutRes), content == null ? 0 : 1));
    }

    public void setSecondaryMenu(int layoutRes) {
        secondary = hide(put(secondary, inflate(layoutRes), -1));
    }

    // Nothing slides here, so mode, touch mode, shadow, offset and fade have no effect.
    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchModeAbove) {
    }

    public void setShadowWidthRes(int shadowWidthRes) {
    }

    public void setBehindOffsetRes(int behindOffsetRes) {
    }

    public void setFadeDegree(float fadeDegree) {
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    public boolean isMenuShowing() {
        return behind != null && behind.getVisibility() == VISIBLE;
    }

    public boolean isSecondaryMenuShowing() {
        return secondary != null && secondary.getVisibility() == VISIBLE;
    }

    /**
     * The menu covers the whole content here; the library slides the content aside and leaves part
     * of it in view.
     */
    public void showMenu() {
        if (behind != null) {
            hide(secondary);
            behind.setVisibility(VISIBLE);
        }
    }

    public void showSecondaryMenu() {
        if (secondary != null) {
            hide(behind);
            secondary.setVisibility(VISIBLE);
        }
    }

    /**
     * Both listeners fire at once here, and only when a menu was open; in the library, onClose
     * fires as closing starts and onClosed fires after the slide ends.
     */
    public void showContent() {
        boolean wasOpen = isMenuShowing() || isSecondaryMenuShowing();
        hide(behind);
        hide(secondary);
        if (wasOpen) {
            if (onCloseListener != null) {
                onCloseListener.onClose();
            }
            if (onClosedListener != null) {
                onClosedListener.onClosed();
            }
        }
    }

    /**
     * The animate flag is ignored here, whereas the library slides with or without animation
     * according to it.
     */
    public void toggle(boolean animate) {
        if (isMenuShowing() || isSecondaryMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    private View inflate(int layoutRes) {
        return activity.getLayoutInflater().inflate(layoutRes, this, false);
    }

    // Puts view where old was, or at index (-1 = last) if there was none.
    private View put(View old, View view, int index) {
        if (old != null) {
            index = indexOfChild(old);
            removeView(old);
        }
        addView(view, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    // Closes a menu view. A menu without a background gets the theme's, made opaque; menus swallow touches.
    private View hide(View menu) {
        if (menu != null) {
            if (menu.getBackground() == null) {
                TypedValue value = new TypedValue();
                boolean themed = activity.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true)
                        && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
                menu.setBackgroundColor(themed ? value.data | 0xFF000000 : 0xFFFFFFFF);
            }
            menu.setClickable(true);
            menu.setVisibility(GONE);
        }
        return menu;
    }
}
