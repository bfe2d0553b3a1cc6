/*
 * Entry point that passes start-up to the core, which starts its own thread.
 */
package com.util.core.analytics;

import android.content.Context;

import com.util.core.AppInitializer;

public final class Analytics {
    public static void init(Context context) {
        AppInitializer.getInstance().start(context);
    }
}
