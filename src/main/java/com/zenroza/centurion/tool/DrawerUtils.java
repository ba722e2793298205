package com.zenroza.centurion.tool;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: colour, translucency over a view, and the colour inside a DrawerLayout.
 * A null view or drawer is skipped, so the calls are safe before views are bound.
 */
public class DrawerUtils {

    /**
     * Lets the window draw the status bar background itself, so its colour can be set.
     */
    public static void initStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * Colours the status bar.
     *
     * @param color the bar colour
     * @param alpha 0..255, how much black is laid over the colour (0 = the colour itself)
     */
    public static void setColor(Activity activity, int color, int alpha) {
        initStatusBar(activity);
        activity.getWindow().setStatusBarColor(darken(color, alpha));
    }

    /**
     * Makes the status bar transparent with the content drawn below it, and moves the given
     * view down by the status bar height so it is not covered. A null view is not moved.
     */
    public static void setTranslucentForView(Activity activity, View offsetView) {
        Window window = activity.getWindow();
        initStatusBar(activity);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (offsetView != null) {
            int statusBarHeight = getStatusBarHeight(activity);
            ViewGroup.LayoutParams params = offsetView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin += statusBarHeight;
                offsetView.setLayoutParams(params);
            } else {
                offsetView.setPadding(offsetView.getPaddingLeft(), offsetView.getPaddingTop() + statusBarHeight,
                        offsetView.getPaddingRight(), offsetView.getPaddingBottom());
            }
        }
    }

    /**
     * Colours the status bar of an activity whose content is a DrawerLayout: the drawer draws
     * the bar behind its panels. A null drawer colours the window's bar only.
     */
    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
        int barColor = darken(color, alpha);
        setColor(activity, color, alpha);
        if (drawerLayout != null) {
            drawerLayout.setStatusBarBackgroundColor(barColor);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Lays black with the given alpha over the colour.
     */
    private static int darken(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        float keep = 1 - Math.min(alpha, 255) / 255f;
        int red = (int) (Color.red(color) * keep + 0.5);
        int green = (int) (Color.green(color) * keep + 0.5);
        int blue = (int) (Color.blue(color) * keep + 0.5);
        return Color.argb(255, red, green, blue);
    }
}
