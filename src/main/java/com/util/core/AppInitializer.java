package com.util.core;

import android.content.Context;
import android.util.Log;

/**
 * Starts the analytics core: its start-up runs on a background thread through StartupTask.
 */
public final class AppInitializer {
    private static final AppInitializer instance = new AppInitializer();
    private FileCache cache;

    public static AppInitializer getInstance() {
        return instance;
    }

    public final void start(Context context) {
        new Thread(new StartupTask(this, context)).start();
    }

    final void startup(Context app) {
        this.cache = new FileCache(app);
        Log.i("core", "started, cached reports: " + this.cache.hasFiles());
    }
}
