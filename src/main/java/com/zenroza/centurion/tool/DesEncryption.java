/*
 * Encrypts a string with DES in ECB mode with PKCS7 padding, using the key string's bytes as the
 * key, and returns the ciphertext as a single-line Base64 string.
 */
package com.zenroza.centurion.tool;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesEncryption {

    private static byte[] iv = {1,2,3,4,5,6,7,8};

    public static String encrypt(String data,String key)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        // getBytes uses the platform default charset for both the key and the data, so the key
        // must encode to the same bytes wherever the ciphertext is decrypted.
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte encryptedData[] = cipher.doFinal(data.getBytes());
        return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
    }
}
