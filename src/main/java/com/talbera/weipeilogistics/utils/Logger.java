package com.talbera.weipeilogistics.utils;

import android.util.Log;

/**
 * The app's debug log, under one tag.
 */
public class Logger {
    private static final String TAG = "weipeilogistics";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
