/*
 * Formats money amounts rounded to cents, dropping the decimal part for whole values, and joins
 * any mix of values into one builder.
 */
package com.talbera.weipeilogistics.utils;

public class StringUtils {
    public static String getPriceDesc(double price) {
        StringBuilder builder = new StringBuilder();
        builder.append("\uffe5");
        // Rounds to the nearest cent: 1.006 becomes 101 cents and then 1.01, while 12.0 stays 1200
        // cents and prints as 12.
        long valueCents = Math.round(price * 100);

        double ret = valueCents / 100.0;
        int retInt = (int) ret;
        // A whole amount is printed as an int, so 12.0 shows no ".0"; otherwise the double's own
        // text is used, such as 3.5.
        if (ret == retInt) {
            builder.append(retInt);
        } else {
            builder.append(ret);
        }
        return builder.toString();
    }

    /**
     * Same rounding, but prefixed by tip and returned as a builder so callers can keep appending.
     */
    public static StringBuilder getPriceDesc(String tip, double price) {
        StringBuilder builder = new StringBuilder();
        builder.append(tip);
        long valueCents = Math.round(price * 100);

        double ret = valueCents / 100.0;
        int retInt = (int) ret;
        if (ret == retInt) {
            builder.append(retInt);
        } else {
            builder.append(ret);
        }
        return builder;
    }


    public static StringBuilder getTextDesc(Object... text) {
        StringBuilder builder = new StringBuilder();
        for (Object o : text) {
            // Only Double values are reformatted through DecimalFormat.formatFloatNumber; every
            // other object goes in through append, so a null adds "null".
            if (o instanceof Double) {
                o = DecimalFormat.formatFloatNumber((Double) o);
            }
            builder.append(o);
        }
        return builder;
    }
}
