package com.solratra.baselib;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The download demo's start (host part): runs MainActivity under Robolectric the way Android would
 * (create, start, resume) with the setting baselib.gamelist.url pointed at GameStoreServer on
 * loopback, and prints the activity's log lines, the request the stand-in received, the
 * dispatcher's messages (through MainDownloadListener) and the toast.
 */
public final class DownloadDemo {

    public static void main(String[] args) throws Exception {
        GameStoreServer server = new GameStoreServer();
        System.setProperty("baselib.gamelist.url", server.start());
        Result result = JUnitCore.runClasses(Run.class);
        for (String request : server.requests) {
            System.out.println("game store received: " + request);
        }
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.out.flush();
        // loopj's pool threads would keep the JVM alive for a minute after the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            ShadowLog.stream = System.out;
            final PrintStream console = System.out;
            final ByteArrayOutputStream seen = new ByteArrayOutputStream();
            System.setOut(new PrintStream(console, true, "UTF-8") {
                @Override
                public void write(byte[] b, int off, int len) {
                    super.write(b, off, len);
                    synchronized (seen) {
                        seen.write(b, off, len);
                    }
                }
            });
            try {
                Robolectric.buildActivity(MainActivity.class).setup();
                // The game-list answer and the dispatcher's messages arrive on other threads; the
                // answer is handed to the main looper.
                long end = System.currentTimeMillis() + 20000;
                while (System.currentTimeMillis() < end && !ended(seen)) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                }
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            } finally {
                System.setOut(console);
            }
        }

        private static boolean ended(ByteArrayOutputStream seen) throws Exception {
            synchronized (seen) {
                String s = seen.toString("UTF-8");
                return s.contains("add down sucess = finish") || s.contains("add down sucess = failure")
                        || s.contains("add down sucess = cancel");
            }
        }
    }
}
