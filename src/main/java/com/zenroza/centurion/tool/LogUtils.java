/*
 * Writes debug, info, warning and error lines to logcat, under the fixed app tag for the
 * one-argument debug and under the caller's tag otherwise.
 */
package com.zenroza.centurion.tool;

import android.util.Log;

/**
 * Logcat output under the app tag, or under the tag the caller gives.
 */
public class LogUtils {

    private static final String TAG = "Centurion";

    public static void debug(String message) {
        // String.valueOf passes a null message on as the text "null".
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
