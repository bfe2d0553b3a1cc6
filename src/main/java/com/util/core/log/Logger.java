/*
 * Writes info and warning messages to Android's log under the tag "core".
 */
package com.util.core.log;

import android.util.Log;

public final class Logger {
    private static final String TAG = "core";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
