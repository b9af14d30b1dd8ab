/*
 * Division and multiplication helpers that round through BigDecimal to a fixed number of
 * significant digits, not decimal places, before converting to a primitive. Every division by zero
 * throws ArithmeticException.
 */
package com.belririo.ergosportive.second.utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class BigDecimalUtils {
    /**
     * new BigDecimal(float) keeps each float's exact binary value, then rounds to 2 significant
     * digits: 1f/3f gives 0.33, and 200f/3f gives 67.0.
     */
    public static double divide(float num1, float num2) {
        BigDecimal bigDecimal1 = new BigDecimal(num1);
        BigDecimal bigDecimal2 = new BigDecimal(num2);
        MathContext mathContext = new MathContext(2, RoundingMode.HALF_UP);
        return bigDecimal1.divide(bigDecimal2,mathContext).doubleValue();
    }

    /**
     * Two significant digits with MathContext's default HALF_UP, then intValue truncates: 7/3
     * gives 2.3 and then 2, while 1000/3 gives 3.3E+2 and so 330, not 333.
     */
    public static int divide2(int dividend, int divisor) {
        BigDecimal bigDecimal1 = new BigDecimal(dividend);
        BigDecimal bigDecimal2 = new BigDecimal(divisor);
        MathContext mathContext = new MathContext(2);
        return bigDecimal1.divide(bigDecimal2, mathContext).intValue();
    }

    /**
     * Four significant digits, so 1/3 gives 0.3333f.
     */
    public static float divide3(int dividend, int divisor) {
        BigDecimal bigDecimal1 = new BigDecimal(dividend);
        BigDecimal bigDecimal2 = new BigDecimal(divisor);
        MathContext mathContext = new MathContext(4, RoundingMode.HALF_UP);
        return bigDecimal1.divide(bigDecimal2, mathContext).floatValue();
    }

    /**
     * One significant digit, so 25/3 gives 8f and 100/3 gives 3E+1, that is 30f.
     */
    public static float divide4(int dividend, int divisor) {
        BigDecimal bigDecimal1 = new BigDecimal(dividend);
        BigDecimal bigDecimal2 = new BigDecimal(divisor);
        MathContext mathContext = new MathContext(1, RoundingMode.HALF_UP);
        return bigDecimal1.divide(bigDecimal2, mathContext).floatValue();
    }

    /**
     * Parses both strings, where a malformed string throws NumberFormatException, and rounds the
     * product half-up to a whole number: "2.5" times "3" is 7.5, giving 8.
     */
    public static int multiply(String multiplicand, String multiplier) {
        BigDecimal bigDecimal1 = new BigDecimal(multiplicand);
        BigDecimal bigDecimal2 = new BigDecimal(multiplier);
        BigDecimal multiplicationResult = bigDecimal1.multiply(bigDecimal2);
        return multiplicationResult.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     * Two significant digits as a float, so 2/3 gives 0.67f.
     */
    public static float divide5(int dividend, int divisor) {
        BigDecimal bigDecimal1 = new BigDecimal(dividend);
        BigDecimal bigDecimal2 = new BigDecimal(divisor);
        MathContext mathContext = new MathContext(2, RoundingMode.HALF_UP);
        return bigDecimal1.divide(bigDecimal2, mathContext).floatValue();
    }
}
