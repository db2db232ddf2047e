package com.talbera.weipeilogistics.utils;

import java.math.BigDecimal;

/**
 * Money sums without the binary rounding of double arithmetic (0.1 + 0.2 gives 0.3).
 */
public class DecimalFormat {
    public static double add(double... values) {
        BigDecimal sum = BigDecimal.ZERO;
        for (double value : values) {
            sum = sum.add(BigDecimal.valueOf(value));
        }
        return sum.doubleValue();
    }

    public static double sub(double minuend, double subtrahend) {
        return BigDecimal.valueOf(minuend).subtract(BigDecimal.valueOf(subtrahend)).doubleValue();
    }

    /**
     * At most two decimals, without trailing zeros: 12.0 gives "12", 3.456 gives "3.46".
     */
    public static String formatFloatNumber(double value) {
        return new java.text.DecimalFormat("0.##").format(value);
    }
}
