/*
 * Task that runs AppInitializer.startup with the application context obtained from the given
 * Context, inheriting SafeTask's catch-all so a failing startup only prints its stack trace.
 */
package com.util.core;

import android.content.Context;

final class StartupTask extends SafeTask {
    final AppInitializer owner;
    final Context context;

    StartupTask(AppInitializer owner, Context app) {
        super();
        this.owner = owner;
        this.context = app;
    }

    @Override
    public final void execute() {
        this.owner.startup(this.context.getApplicationContext());
    }
}
