package com.zenvovel.asdk.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executors;

/**
 * Stand-in for the two servers that the SDK talks to and this machine cannot reach: the framework
 * server (under /asdk/, FrameworkStandIn) and the channel server (under /mhh/, ChannelStandIn), on
 * one JDK HttpServer on 127.0.0.1. State is held in memory and each answer is computed from the
 * request and that state. The tests, and the example game's run, start it before the game.
 */
public class StandInServer {
    public static final int PORT = 18080;

    public final ChannelStandIn channel = new ChannelStandIn();
    public final FrameworkStandIn framework = new FrameworkStandIn(channel);
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/asdk/", framework);
        server.createContext("/mhh/", channel);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Puts the settings back to their defaults and empties the logs and queues; accounts, sessions
     * and orders stay, so a test makes its own.
     */
    public void reset() {
        channel.reset();
        framework.reset();
    }

    static String readBody(HttpExchange exchange) throws IOException {
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            params.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static void sendJson(HttpExchange exchange, int status, JSONObject json) throws IOException {
        send(exchange, status, "application/json", json.toString());
    }

    static void sendHtml(HttpExchange exchange, String title, String body) throws IOException {
        send(exchange, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>");
    }
}
