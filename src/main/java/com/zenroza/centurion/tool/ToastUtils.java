/*
 * Shows short toasts on the application context, either plain or with a background tinted in one
 * of four fixed colours. Each typed method passes its colour to showTinted, which tints only when
 * the toast still exposes a view with a background.
 */
package com.zenroza.centurion.tool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Toast;

/**
 * Short toasts. show is the plain toast; info, success, warning and error toasts tint the toast
 * background (where the platform still gives the toast a view) with the colour of their kind.
 */
public class ToastUtils {

    private static final int COLOR_INFO = Color.parseColor("#3F51B5");
    private static final int COLOR_SUCCESS = Color.parseColor("#388E3C");
    private static final int COLOR_WARNING = Color.parseColor("#FFA900");
    private static final int COLOR_ERROR = Color.parseColor("#D50000");

    public static void show(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showInfo(Context context, String message) {
        showTinted(context, message, COLOR_INFO);
    }

    public static void showSuccess(Context context, String message) {
        showTinted(context, message, COLOR_SUCCESS);
    }

    public static void showWarning(Context context, String message) {
        showTinted(context, message, COLOR_WARNING);
    }

    public static void showError(Context context, String message) {
        showTinted(context, message, COLOR_ERROR);
    }

    @SuppressWarnings("deprecation")
    private static void showTinted(Context context, String message, int color) {
        Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        // On newer platform versions getView can return null, and the toast is then shown
        // untinted.
        View view = toast.getView();
        if (view != null && view.getBackground() != null) {
            // mutate gives this toast its own background state so the filter does not reach other
            // drawables sharing it, and SRC_IN keeps the background's shape and alpha while
            // replacing its colour.
            view.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        toast.show();
    }
}
