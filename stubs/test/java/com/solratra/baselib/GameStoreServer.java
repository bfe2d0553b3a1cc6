package com.solratra.baselib;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Vector;

/**
 * Stand-in of the game store (gamestore/json/gamelist.jsp) on loopback: records each request line
 * it receives and answers the game list for the requested gameid and vcode as JSON. It holds no
 * games, so the list is empty.
 */
public final class GameStoreServer implements HttpHandler {
    public final List<String> requests = new Vector<String>();
    private HttpServer server;

    /** Starts on a free loopback port and returns the game-list URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gamestore/json/gamelist.jsp", this);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/gamestore/json/gamelist.jsp";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        String gameid = "";
        String vcode = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("gameid=")) {
                gameid = pair.substring(7);
            } else if (pair.startsWith("vcode=")) {
                vcode = pair.substring(6);
            }
        }
        byte[] body = ("{\"gameid\":\"" + gameid + "\",\"vcode\":\"" + vcode + "\",\"list\":[]}").getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
