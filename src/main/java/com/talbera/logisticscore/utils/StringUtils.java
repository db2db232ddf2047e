package com.talbera.logisticscore.utils;

import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern IPV4 =
            Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    /**
     * True for one dotted IPv4 address such as "10.0.0.1", with no other text around it.
     */
    public static boolean isIpAddress(String text) {
        return text != null && IPV4.matcher(text).matches();
    }
}
