/*
 * Formats a timestamp given in seconds with a caller-supplied pattern, in the default time zone.
 */
package com.talbera.weipeilogistics.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataFormatUtil {

    public static String formatData(String dataFormat, long timeStamp){
        String timeString = "";
        // Zero means no time and yields an empty string.
        if(timeStamp==0L){
            return timeString;
        }else {
            SimpleDateFormat format;
            format = new SimpleDateFormat(dataFormat);
            // Seconds times 1000, since Date takes milliseconds.
            return format.format(new Date(timeStamp * 1000));
        }
    }
}
