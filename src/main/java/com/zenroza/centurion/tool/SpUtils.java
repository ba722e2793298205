/*
 * Reads and writes app settings in one private SharedPreferences file, reached through the
 * application context so every caller sees the same values. Typed methods cover boolean, int and
 * string, while get and put choose the type from the runtime class of the default or value. Every
 * write uses apply, so the new value is visible to reads at once and reaches disk later.
 */
package com.zenroza.centurion.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings (base URL, printer switches, first start, version code …) in one
 * SharedPreferences file.
 */
public class SpUtils {

    private static final String PREFS_NAME = "app_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Reads a value of the default's type (Boolean, Integer, Long, Float or String); the stored
     * value must have been written with that type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defValue) {
        SharedPreferences sp = prefs(context);
        Object value;
        // The branch follows the default's class, so a null default falls to the string branch and
        // reads a string or null.
        if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            // Any other default, such as a Double, is looked up by its string form, and the string
            // read back is returned as T without a check, so a mismatch shows only where the
            // caller uses it.
            value = sp.getString(key, defValue == null ? null : defValue.toString());
        }
        return (T) value;
    }

    /**
     * Stores a Boolean, Integer, Long or Float as that type and anything else as its string.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other object is stored as its string, so a Double 1.5 becomes "1.5"; a null
            // value stores null, which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // A single apply writes the one edit asynchronously.
        editor.apply();
    }
}
