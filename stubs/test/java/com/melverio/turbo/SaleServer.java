package com.melverio.turbo;

/*
 * Stand-in of the game's sale server (the "discountSell2" query that DiscountFetchTask sends): a
 * plain HTTP server on loopback that holds one sale (start and end in seconds, rate, errorCode,
 * HTTP status) and serves the sale's notice image itself. open() points the system property
 * turbo.sale.url, which DiscountFetchTask reads, at it.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

public final class SaleServer {
    public volatile long start;
    public volatile long end;
    public volatile int rate;
    public volatile int errorCode;
    public volatile int status = 200;
    public volatile int saleRequests;
    public volatile int noticeRequests;
    public final String url;
    private final HttpServer server;
    private final byte[] notice;

    private SaleServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        url = base + "/turbo/game/Main.php";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(200, 60, BufferedImage.TYPE_INT_ARGB), "png", png);
        notice = png.toByteArray();
        final String noticeUrl = base + "/notice.png";
        server.createContext("/turbo/game/Main.php", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                saleRequests++;
                String query = ex.getRequestURI().getQuery();
                String body;
                if (query == null || !query.contains("function=discountSell2")) {
                    body = "{\"errorCode\":1,\"tips\":\"unknown function\"}";
                } else if (errorCode != 0) {
                    body = "{\"errorCode\":" + errorCode + ",\"tips\":\"no sale\"}";
                } else {
                    body = "{\"errorCode\":0,\"start\":" + start + ",\"end\":" + end
                            + ",\"serverTime\":" + System.currentTimeMillis() / 1000 + ",\"rate\":" + rate
                            + ",\"noticeUrl\":\"" + noticeUrl + "\"}";
                }
                send(ex, status, body.getBytes("UTF-8"));
            }
        });
        server.createContext("/notice.png", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                noticeRequests++;
                send(ex, 200, notice);
            }
        });
        server.start();
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Starts a server with no sale (rate 0) and points turbo.sale.url at it. */
    public static SaleServer open() throws IOException {
        SaleServer s = new SaleServer();
        System.setProperty("turbo.sale.url", s.url);
        return s;
    }

    public void close() {
        server.stop(0);
    }
}
