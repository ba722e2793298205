package com.zenroza.centurion.tool;

import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage where the app keeps its files.
 */
public class StoragePaths {

    /** The app's own folder on external storage. */
    public static final String rootDir = getExternalStoragePath() + "centurion";

    /** Where downloads (update APK, WeChat avatars) are saved. */
    public static final String DOWNLOAD_DIR = rootDir + File.separator + "download";

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator;
    }

}
