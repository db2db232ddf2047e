package com.talbera.logisticscore.utils;

import java.util.logging.Level;

/**
 * Debug log of the REST client. The library has no Android dependency, so it writes to
 * java.util.logging at FINE level, which is off unless a handler asks for it.
 */
public class Logger {
    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("logisticscore");

    public static void e(String msg) {
        LOG.log(Level.FINE, msg);
    }
}
