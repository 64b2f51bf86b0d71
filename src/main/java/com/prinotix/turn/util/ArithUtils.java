/*
 * Performs double arithmetic through BigDecimal, then converts back to double, so decimal inputs
 * are added, subtracted, multiplied, divided and rounded as written rather than as their binary
 * approximations. Each double is first turned into text with Double.toString, so 0.1 becomes
 * exactly 0.1 and add2(0.1, 0.2) returns 0.3 instead of 0.30000000000000004.
 */
package com.prinotix.turn.util;

import java.math.BigDecimal;

/**
 * Simple class which enables more accurate math operations on doubles.
 */
public class ArithUtils {

    // Default division scale
    private static final int DEFAULT_SCALE = 10;

    /**
     * Add two doubles together
     */
    public static double add2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * Parses both strings as decimals and returns -1, 0 or 1. Scale is ignored, so "1.0" against
     * "1.00" gives 0. Text that is not a number throws NumberFormatException.
     */
    public static int compare(String amount, String targetValue) {
        BigDecimal big1 = new BigDecimal(amount);
        BigDecimal big2 = new BigDecimal(targetValue);
        return big1.compareTo(big2);
    }

    public static double divideWithDefaultScale(double v1, double v2) {
        // Divides at ten decimal places, so 1 / 3 yields 0.3333333333.
        return divideWithScale(v1, v2, DEFAULT_SCALE).doubleValue();
    }

    public static Double divideWithScale(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds half up at the given scale. A zero divisor throws ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static Double multiply2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal dividend = new BigDecimal(Double.toString(v));
        BigDecimal divisor = new BigDecimal("1");
        // Dividing by one at the requested scale is what performs the half-up rounding, e.g.
        // round(2.345, 2) gives 2.35.
        return dividend.divide(divisor, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double subtract2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    public static double subtractStrings(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).doubleValue();
    }


}
