package com.zenroza.centurion.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Soft keyboard: hides it, and reports its height to an activity while registered.
 */
public class KeyboardUtils {

    /**
     * Told the keyboard's height in px whenever it changes; 0 means the keyboard is hidden.
     */
    public interface KeyboardHeightListener {
        void onHeightChanged(int height);
    }

    private static final Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> LISTENERS = new WeakHashMap<>();

    /**
     * Watches the activity's decor view: the part of the window hidden below the visible frame
     * is the keyboard height. A previous registration of the same activity is replaced.
     */
    public static void register(Activity activity, final KeyboardHeightListener listener) {
        unregister(activity);
        final View decorView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decorView.getWindowVisibleDisplayFrame(visible);
                int hidden = decorView.getRootView().getHeight() - visible.bottom;
                // Less than a fifth of the screen is the navigation bar, not a keyboard.
                int height = hidden > decorView.getRootView().getHeight() / 5 ? hidden : 0;
                if (height != lastHeight) {
                    lastHeight = height;
                    listener.onHeightChanged(height);
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        LISTENERS.put(activity, layoutListener);
    }

    /**
     * Stops the reports registered for this activity; nothing happens if none is registered.
     */
    public static void unregister(Activity activity) {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = LISTENERS.remove(activity);
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Hides the soft keyboard shown for the view's window.
     */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
