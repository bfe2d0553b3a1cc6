/*
 * Tests DiscountSale against a local SaleServer, which answers with a sale window (start, end,
 * rate) and counts the sale and notice requests it gets. Each test opens the server, sets up
 * SaveStorage and clears DiscountSale's static fields. fetch() runs a DiscountFetchTask
 * synchronously on the test thread, while requestSale() finishes in the background and has to be
 * polled. Saved values are read back under Oend and Orate.
 */
package com.melverio.turbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiscountSaleTest {
    private SaleServer server;
    private long now;

    @Before
    public void setUp() throws Exception {
        server = SaleServer.open();
        // Sale times are in seconds, so every window below is set relative to now in seconds.
        now = System.currentTimeMillis() / 1000;
        SaveStorage.init(RuntimeEnvironment.getApplication());
        // DiscountSale's state is static and would otherwise carry over from one test to the next
        // in the same process.
        DiscountSale.rate = 0;
        DiscountSale.serverTime = 0;
        DiscountSale.noticeUrl = null;
        DiscountSale.noticeImage = null;
        DiscountSale.noticeChanged = true;
        DiscountSale.noticeReady = false;
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void fetch() {
        Map<String, String> request = new HashMap<String, String>();
        request.put("function", "discountSell2");
        request.put("deviceid", "test");
        new DiscountFetchTask(DiscountSale.create(), request).run();
    }

    @Test
    public void startQuerySavesRunningSaleAndFetchesNoticeOnce() throws Exception {
        server.start = now - 60;
        server.end = now + 3600;
        server.rate = 30;
        DiscountSale.create().requestSale();
        // requestSale returns before the notice arrives; 200 polls of 50 ms give it up to 10
        // seconds.
        for (int i = 0; i < 200 && !DiscountSale.noticeReady; i++) {
            Thread.sleep(50);
        }
        assertTrue(DiscountSale.noticeReady);
        assertNotNull(DiscountSale.noticeImage);
        assertTrue(DiscountSale.isSaleActive());
        assertEquals(30, DiscountSale.getRate());
        assertEquals(now + 3600, SaveStorage.getLong("Oend"));
        assertEquals(30, SaveStorage.getInt("Orate"));

        fetch();
        // One sale request each from requestSale and fetch, but the notice image is requested only
        // once.
        assertEquals(2, server.saleRequests);
        assertEquals(1, server.noticeRequests);
    }

    @Test
    public void expiredSaleIsSavedButNotActive() {
        server.start = now - 7200;
        server.end = now - 60;
        server.rate = 30;
        fetch();
        // The end time is saved even though it has passed, yet the sale does not count as active.
        assertEquals(now - 60, SaveStorage.getLong("Oend"));
        assertFalse(DiscountSale.isSaleActive());
    }

    @Test
    public void errorAnswerBadStatusOrNoAnswerKeepSavedSale() {
        server.start = now - 60;
        server.end = now + 3600;
        server.rate = 20;
        fetch();
        server.rate = 50;
        server.errorCode = 3;
        fetch();
        server.errorCode = 0;
        server.status = 500;
        fetch();
        // With the server closed the fourth fetch cannot connect, so the server counts only three
        // requests.
        server.close();
        fetch();
        assertEquals(3, server.saleRequests);
        assertEquals(20, SaveStorage.getInt("Orate"));
        // Rate 20 comes from the first answer. The error code, the 500 status and the missing
        // answer each left the saved sale in place.
        DiscountSale.create().requestSale();
        assertEquals(20, DiscountSale.getRate());
        assertTrue(DiscountSale.isSaleActive());
    }
}
