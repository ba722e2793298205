package com.zenroza.centurion.tool;

import android.os.Build;

/**
 * Facts about the device hardware and system, sent with crash reports.
 */
public class DeviceUtil {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}
