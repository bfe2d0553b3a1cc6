/*
 * Drives the shared DownloadDispatcher against an in-process HTTP server on loopback and judges it
 * by the messages it reports. Each event reaches the listener as a string in a blocking queue, and
 * await takes the first message with a given prefix, so tests wait on events rather than fixed
 * times. The tests cover the written file, request logging, the stored record, the cap of three
 * concurrent tasks, and failure and cancel clearing the running list.
 */
package com.solratra.baselib.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.solratra.baselib.model.DownloadRecord;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadDispatcherTest {
    /**
     * Paths the server has seen, in arrival order; a Vector because handler threads add to it
     * while the test thread reads its size.
     */
    private final List<String> requests = new Vector<String>();
    private final BlockingQueue<String> messages = new LinkedBlockingQueue<String>();
    /**
     * Opened only once; until then every /slow request blocks in its handler.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private ExecutorService executor;
    private String base;
    private DownloadDispatcher dispatcher;
    private File dir;

    @Before
    public void setUp() throws Exception {
        // Loopback file server: /missing answers 404, /slow* waits for release, the rest answer
        // "file <path>".
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each request its own thread, which three /slow requests blocked at
        // the same time need.
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            if (path.startsWith("/missing")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            try {
                if (path.startsWith("/slow")) {
                    release.await(20, TimeUnit.SECONDS);
                }
                byte[] body = ("file " + path).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            } catch (Exception e) {
                // Reached when the wait is interrupted by shutdownNow or the write fails.
                exchange.close();
            }
        });
        server.start();
        // Port 0 lets the system pick a free port, so the base URL is built from the port actually
        // bound.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        dir = RuntimeEnvironment.getApplication().getCacheDir();
        // getInstance returns one dispatcher shared by all tests, so each setUp wires the listener
        // and starts it again.
        dispatcher = DownloadDispatcher.getInstance();
        dispatcher.init(RuntimeEnvironment.getApplication());
        dispatcher.setListener(messages::add);
        dispatcher.start();
    }

    @After
    public void tearDown() {
        release.countDown();
        server.stop(0);
        executor.shutdownNow();
        // The singleton's client outlives the test, so the log config set by the first test is
        // cleared here.
        dispatcher.client.logConfig = null;
    }

    @Test
    public void downloadsIntoFileLogsRequestAndRecordsOneRowPerUrlAndPath() throws Exception {
        LogConfig logConfig = new LogConfig();
        logConfig.tag = "download";
        logConfig.level = Log.INFO;
        dispatcher.client.logConfig = logConfig;
        File file = new File(dir, "a.txt");
        // The same URL and path twice. The file ends up with one body, two INFO log lines appear
        // (one per request), and the store holds a single record in state 0 for the pair.
        for (int i = 0; i < 2; i++) {
            dispatcher.addDownload(base + "/a", file.getPath());
            await("finish " + base + "/a");
        }
        assertEquals("file /a", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals(2, ShadowLog.getLogsForTag("download").size());
        assertTrue(ShadowLog.getLogsForTag("download").get(0).msg.startsWith("download request: GET "));
        int rows = 0;
        for (Object o : DownloadStore.loadDownloads()) {
            DownloadRecord record = (DownloadRecord) o;
            if (record.getUrl().equals(base + "/a") && record.getLocalPath().equals(file.getAbsolutePath())) {
                rows++;
                assertEquals(0, record.getState());
            }
        }
        assertEquals(1, rows);
        assertTrue(dispatcher.running.isEmpty());
    }

    @Test
    public void runsAtMostThreeAtOnce() throws Exception {
        for (int i = 1; i <= 4; i++) {
            dispatcher.addDownload(base + "/slow" + i, new File(dir, "slow" + i).getPath());
        }
        long end = System.currentTimeMillis() + 15000;
        while (requests.size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // The queue looks again every second: the fourth still waits.
        Thread.sleep(2500);
        // After 2.5 s, which covers at least two of those one-second looks, the server and the
        // running list still count three.
        assertEquals(3, requests.size());
        assertEquals(3, dispatcher.running.size());
        release.countDown();
        // One finish message per download; await skips every other message, such as the fourth
        // task's start.
        for (int i = 0; i < 4; i++) {
            await("finish ");
        }
        assertEquals(4, requests.size());
        assertTrue(dispatcher.running.isEmpty());
    }

    @Test
    public void failureAndCancelReachTheDispatcherAndEndTheirTasks() throws Exception {
        dispatcher.addDownload(base + "/missing", new File(dir, "missing").getPath());
        // The 404 reaches the listener inside the failure message as the exception text.
        assertTrue(await("failure ").contains("HttpResponseException: status code: 404"));
        assertTrue(dispatcher.running.isEmpty());

        dispatcher.addDownload(base + "/slow", new File(dir, "slow").getPath());
        await("start ");
        long end = System.currentTimeMillis() + 15000;
        // Two requests means /missing and now /slow, so the slow one is blocked in the server when
        // it is cancelled.
        while (requests.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        ((DownloadTask) dispatcher.running.get(0)).cancel();
        assertEquals("cancel " + base + "/slow -> " + new File(dir, "slow").getPath(), await("cancel "));
        assertTrue(dispatcher.running.isEmpty());
    }

    /**
     * Polls in 100 ms steps for up to 15 s and drops any message without the prefix, so a message
     * skipped here is lost to later calls.
     */
    private String await(String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            String message = messages.poll(100, TimeUnit.MILLISECONDS);
            if (message != null && message.startsWith(prefix)) {
                return message;
            }
        }
        throw new AssertionError("no message " + prefix);
    }
}
