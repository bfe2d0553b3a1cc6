/*
 * Small working replacement of an outside analytics library's log helper (analytics.common).
 */
package analytics.common;

import android.util.Log;

public final class LogUtil {
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
