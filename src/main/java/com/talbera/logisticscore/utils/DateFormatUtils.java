package com.talbera.logisticscore.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtils {
    /**
     * Turns an HTTP Date header ("Tue, 15 Nov 1994 08:12:31 GMT") into milliseconds since the
     * epoch. A header that does not parse gives the device's current time.
     */
    public static long timeFormat(String gmtTime) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(gmtTime).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }
}
