package com.zenroza.centurion.tool;

import android.os.Environment;

import java.io.File;

public class StoragePaths2 {

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator;
    }

}
