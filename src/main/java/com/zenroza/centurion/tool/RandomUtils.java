/*
 * Builds a string of the given number of random decimal digits with leading zeros included, for
 * example "0427" for 4; zero or negative counts give an empty string.
 */
package com.zenroza.centurion.tool;

import java.util.Random;

/**
 * description : 生成随机数
 */
public class RandomUtils {

    public static String randomDigits(int digits) {
        Random random = new Random(System.nanoTime());
        StringBuffer buffer = new StringBuffer();

        for(int i = 0; i < digits; ++i) {
            buffer.append(random.nextInt(10));
        }

        return buffer.toString();
    }

}
