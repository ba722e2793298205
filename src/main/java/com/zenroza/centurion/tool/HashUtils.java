/*
 * Returns the SHA-1 digest of a string's default-charset bytes as 40 lowercase hex characters,
 * rethrowing a missing algorithm as an unchecked exception.
 */
package com.zenroza.centurion.tool;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    public static String sha1(String params) {
        StringBuilder stringBuilder = new StringBuilder();
        try{
            // SHA-1 摘要
            MessageDigest digest=MessageDigest.getInstance("SHA-1");
            digest.update(params.getBytes());
            byte messageDigest[]=digest.digest();
            for (byte hash : messageDigest) {
                // Masking with 0xFF maps a signed byte to 0..255, and the padding turns a value
                // such as 0x0a from "a" into "0a", so every byte adds two characters.
                String shaHex = Integer.toHexString(hash & 0xFF);
                if (shaHex.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(shaHex);
            }
        }catch(NoSuchAlgorithmException e){
            throw new RuntimeException(e);
        }
        return stringBuilder.toString();
    }

}
