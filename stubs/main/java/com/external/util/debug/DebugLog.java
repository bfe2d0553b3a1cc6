/*
 * Stand-in for an outside debug-log library (com.external.util.debug): writes the line to logcat.
 */
package com.external.util.debug;

import android.util.Log;

public final class DebugLog {
    public static void log(String msg) {
        Log.d("DebugLog", msg);
    }
}
