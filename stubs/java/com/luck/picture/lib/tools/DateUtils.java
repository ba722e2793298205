/* Stand-in for PictureSelector 2.x (com.luck.picture.lib, served only for androidx): duration
 * formatting. */
package com.luck.picture.lib.tools;

import java.util.Locale;

/**
 * Date and duration helpers.
 */
public class DateUtils {

    /**
     * A duration in milliseconds as "mm:ss" (minutes may exceed 59).
     */
    public static String timeParse(long duration) {
        long seconds = Math.max(0, duration) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
