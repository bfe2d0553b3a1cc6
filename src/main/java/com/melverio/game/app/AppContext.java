package com.melverio.game.app;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * The application context, kept once the activity starts, for code that loads assets off the UI.
 */
public final class AppContext {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static AssetManager getAssets() {
        return context.getAssets();
    }
}
