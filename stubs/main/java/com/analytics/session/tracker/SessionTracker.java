/*
 * Stand-in for an outside analytics service's session tracker: there is no analytics server here,
 * so it only logs the session's pauses and resumes.
 */
package com.analytics.session.tracker;

import android.app.Activity;
import android.util.Log;

public final class SessionTracker {
    public static void onPause(Activity activity) {
        Log.d("SessionTracker", "onPause " + activity.getClass().getSimpleName());
    }

    public static void onResume(Activity activity) {
        Log.d("SessionTracker", "onResume " + activity.getClass().getSimpleName());
    }
}
