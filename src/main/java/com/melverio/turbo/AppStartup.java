package com.melverio.turbo;

import com.util.core.analytics.Analytics;

/**
 * The game's start of the analytics core.
 */
final class AppStartup {
    static void init(GameActivity activity) {
        Analytics.init(activity);
    }
}
