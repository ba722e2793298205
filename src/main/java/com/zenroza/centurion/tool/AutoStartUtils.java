package com.zenroza.centurion.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system screen where the user lets the app start and run by itself (needed for
 * order push).
 */
public class AutoStartUtils {

    /**
     * Opens the app's details page in the system settings, where its start-up and background
     * permissions are set.
     */
    public static void openAutoStartSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
