package com.zenroza.centurion.tool;

import android.os.SystemClock;

/**
 * Drops repeated clicks: a click on the same view id (or list position) within
 * {@link #MIN_CLICK_INTERVAL} ms of the last accepted one is reported as fast.
 */
public class ClickUtils {

    /** Window in ms inside which a second click on the same id is dropped. */
    public static final long MIN_CLICK_INTERVAL = 500;

    private static long lastClickTime;
    private static int lastClickId;
    private static boolean hasLastClick;

    /**
     * @return true when the click should be ignored (same id as the last accepted click, less
     * than {@link #MIN_CLICK_INTERVAL} ms later); false accepts it and starts a new window.
     */
    public static synchronized boolean isFastClick(int id) {
        long now = SystemClock.elapsedRealtime();
        if (hasLastClick && id == lastClickId && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        hasLastClick = true;
        lastClickId = id;
        lastClickTime = now;
        return false;
    }
}
