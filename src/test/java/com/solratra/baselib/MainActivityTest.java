/*
 * Launches MainActivity under Robolectric with its game list request pointed at a local
 * GameStoreServer and System.out captured. It then checks the layout, the startup toast and logs,
 * the single list request, and the download results the activity prints.
 */
package com.solratra.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsSendsGameListRequestAndQueuesItsDownload() throws Exception {
        GameStoreServer server = new GameStoreServer();
        // The property is set before the activity is built, so the request asserted below reaches
        // this server.
        System.setProperty("baselib.gamelist.url", server.start());
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush and UTF-8 let the polling loop read each printed line, Chinese paths included,
        // as soon as it is written.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertNotNull(activity.findViewById(R.id.tv));
            assertNotNull(activity.findViewById(R.id.list));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("sd ka = "));
            assertEquals(Log.ERROR, ShadowLog.getLogsForTag("TAG").get(0).type);
            assertTrue(ShadowLog.getLogsForTag("TAG").get(0).msg.startsWith("cpu = "));
            assertTrue(ShadowLog.getLogsForTag("TAG").get(1).msg.startsWith("sd = false|FILE PATH = "));

            // The placeholder download ("下载地址") names no host, so the dispatcher reports a failure.
            long end = System.currentTimeMillis() + 15000;
            // Waits up to 15 s. Idling the main looper runs what the activity posted there, and
            // each 50 ms sleep gives the download threads time to report.
            while (System.currentTimeMillis() < end
                    && (server.requests.isEmpty() || !out.toString("UTF-8").contains("add down sucess = failure 下载地址"))) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // Exactly one request was made, carrying gameid=1 and vcode=1.
            assertEquals("[GET /gamestore/json/gamelist.jsp?gameid=1&vcode=1]", server.requests.toString());
            assertTrue(out.toString("UTF-8").contains("add down sucess = queued 下载地址 -> 保存地址"));
            assertTrue(out.toString("UTF-8").contains("add down sucess = failure 下载地址"));
        } finally {
            // Restores stdout, the property and the server even when an assertion fails, so later
            // tests in the same JVM see none of them.
            System.setOut(console);
            System.clearProperty("baselib.gamelist.url");
            server.stop();
        }
    }
}
