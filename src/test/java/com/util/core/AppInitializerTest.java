/*
 * Checks that Analytics.init finishes its work on another thread and that SafeTask.run absorbs an
 * exception thrown by execute.
 */
package com.util.core;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.util.core.analytics.Analytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {

    @Test
    public void initStartsTheCoreOnABackgroundThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File cacheDir = new File(context.getFilesDir(), ".um");
        Analytics.init(context);
        long end = System.currentTimeMillis() + 5000;
        // The .um directory under filesDir appears from a background thread, so it is polled every
        // 20 ms for up to 5 s.
        while (!cacheDir.isDirectory() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(cacheDir.isDirectory());
    }

    @Test
    public void safeTaskKeepsAFailureFromLeavingTheThread() {
        // There is no assertion: the test passes only if run returns normally even though execute
        // throws.
        new SafeTask() {
            @Override
            public void execute() {
                throw new IllegalStateException("start-up failed");
            }
        }.run();
    }
}
