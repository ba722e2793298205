/*
 * Does decimal arithmetic on two Double values by converting each to BigDecimal through its
 * shortest decimal string, then rounds the result half-up to a scale and returns it as a double
 * again. The *3 methods fix that scale at defaultScale and delegate to the matching *2 method,
 * while the formatNumber pair turns a number into text without grouping separators.
 */
package com.zenroza.centurion.tool;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * description : 高精度数据
 */
public class DecimalMath implements Serializable {

    private static final long serialVersionUID = -3345205828566485102L;

    //精度
    private static final Integer defaultScale = 2;

    //加法 保留2位
    public static Double add3(Double v1, Double v2) {
        return add2(v1,v2,defaultScale);
    }

    //除法 保留2位
    public static Double divide3(Double v1, Double v2) {
        return divide2(v1,v2,defaultScale);
    }

    //乘法 保留2位
    public static Double multiply3(Double v1, Double v2){
        return multiply2(v1,v2,defaultScale);
    }

    //减法 保留2位
    public static double subtract3(Double v1, Double v2){
        return subtract2(v1,v2,defaultScale);
    }

    //加法
    public static Double add2(Double v1, Double v2, Integer scale) {
        // Going through Double.toString keeps 0.1 as exactly 0.1 instead of its binary expansion;
        // for example add3(1.0, 0.005) sums to 1.005 and rounds half-up to 1.01.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).setScale(scale,RoundingMode.HALF_UP).doubleValue();
    }

    //除法
    public static Double divide2(Double v1, Double v2, Integer scale) {
        // The check covers the scale that divide uses to bound the quotient's digits; a zero
        // divisor makes BigDecimal throw ArithmeticException, and 1.0 / 3.0 at scale 2 gives 0.33.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
    }

    //乘法
    public static Double multiply2(Double v1, Double v2,Integer scale){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).setScale(scale,RoundingMode.HALF_UP).doubleValue();
    }

    //减法
    public static double subtract2(Double v1, Double v2,Integer scale){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).setScale(scale,RoundingMode.HALF_UP).doubleValue();
    }

    //将int、long、double、float格式化成四舍五入的数字
    public static String formatNumber(double data) {
        //如果是整数
        if (Math.round(data) - data == 0) {
            //long型格式化后没有小数点 格式化成long的 去掉0.00
            return formatNumber(Long.valueOf((long) data));
        }
        //不是整数
        return formatNumber(Double.valueOf(data));
    }

    /**
     * A null number yields an empty string. The default instance follows the device locale and
     * keeps at most three fraction digits, so 1.23456 prints as 1.235, and with grouping off 12345
     * prints as 12345 rather than 12,345.
     */
    public static String formatNumber(Number number) {
        if (number == null) {
            return "";
        }
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        return nf.format(number);
    }

}
