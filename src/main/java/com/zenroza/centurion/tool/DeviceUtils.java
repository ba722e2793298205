package com.zenroza.centurion.tool;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Screen form of the device: tablet or phone, and display-cutout handling.
 */
public class DeviceUtils {

    /** Smallest width (dp) from which the device counts as a tablet. */
    private static final int TABLET_MIN_WIDTH_DP = 600;

    /**
     * A tablet has a smallest screen width of at least 600 dp (the sw600dp bucket).
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    /**
     * The food-ordering mode runs on tablets only.
     */
    public static boolean isFoodModeAvailable(Context context) {
        return isTablet(context);
    }

    /**
     * True when the context is an activity whose window is attached and reports a display
     * cutout (API 28+). A plain context, or a window not yet attached, reports none.
     */
    public static boolean hasDisplayCutout(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return false;
        }
        View decorView = ((Activity) context).getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /**
     * Lets the window's content extend into the cutout area on the short edges.
     */
    public static void fitCutoutScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * Keeps the window's content out of any cutout area (the platform default).
     */
    public static void fitNormalScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            activity.getWindow().setAttributes(params);
        }
    }
}
