/*
 * Checks that Logger.info and Logger.warn each write one line under the tag "core" with the
 * matching level.
 */
package com.util.core.log;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void infoAndWarnWriteLogLines() {
        Logger.info("level = 3");
        Logger.warn("gameMode = 2");
        // ShadowLog keeps entries in call order, so index 0 is the info line and index 1 the warn
        // line.
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("core").get(0).type);
        assertEquals("level = 3", ShadowLog.getLogsForTag("core").get(0).msg);
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("core").get(1).type);
        assertEquals("gameMode = 2", ShadowLog.getLogsForTag("core").get(1).msg);
    }
}
