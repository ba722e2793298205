package com.zenroza.centurion.tool;

import android.util.Base64;

/**
 * Turns encrypted bytes into text that can travel as a form parameter (Base64, one line).
 */
public class ByteStringEncoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
