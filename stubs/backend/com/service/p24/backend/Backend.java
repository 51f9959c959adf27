// Stand-in for the app's backend server: a small HTTP server on 127.0.0.1 (free port) that
// answers every path a Config constant names. Requests are POSTs with a form body; replies are
// JSON. Each area of endpoints registers itself in start() with on(path, needsLogin, endpoint).
package com.service.p24.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {

    /** One endpoint. user is the caller checked by UserId+LoginCode, or null for an endpoint without login. */
    public interface Endpoint {
        Object handle(Map<String, String> params, Store.User user);
    }

    /** Folder holding seed.json and images/; relative to the working directory (the project's root under Maven). */
    public static final Path HOME = Paths.get(System.getProperty("p24.backend.dir", "stubs/backend"));

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static class Route {
        final boolean login;
        final Endpoint endpoint;

        Route(boolean login, Endpoint endpoint) {
            this.login = login;
            this.endpoint = endpoint;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Store store;
    private HttpServer server;

    private Backend(Store store) {
        this.store = store;
    }

    public static Backend start() {
        Backend b = new Backend(Store.load(HOME.resolve("seed.json")));
        Core.register(b);
        Registration.register(b);
        GooglePlay.register(b);
        MicroAtm.register(b);
        AddMoney.register(b);
        Dth.register(b);
        Settlement.register(b);
        Packages.register(b);
        Profile.register(b);
        Recharges.register(b);
        Dmt.register(b);
        Reports.register(b);
        b.listen();
        return b;
    }

    /** Registers path (as after BASE_URL, e.g. "wallet_amount"). needsLogin: check UserId+LoginCode first. */
    public void on(String path, boolean needsLogin, Endpoint endpoint) {
        if (routes.put(path, new Route(needsLogin, endpoint)) != null) {
            throw new IllegalStateException("Endpoint registered twice: " + path);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    /** A JSON object reply in the given key order: json("status", "success", "msg", text). */
    public static Map<String, Object> json(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private void listen() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        // The server's dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.out.println("Backend stand-in at " + baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            System.out.println("[backend] " + ex.getRequestMethod() + " /" + path);
            if (path.startsWith("images/")) {
                image(ex, path.substring("images/".length()));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = params(ex);
            Store.User user = route.login ? store.loggedIn(params.get("UserId"), params.get("LoginCode")) : null;
            Object reply = route.login && user == null
                    ? json("status", "error", "statusMsg", "Invalid login")
                    : route.endpoint.handle(params, user);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void image(HttpExchange ex, String name) throws IOException {
        Path file = HOME.resolve("images").resolve(name);
        if (name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "image/png", Files.readAllBytes(file));
        }
    }

    /** Form body (application/x-www-form-urlencoded) and query string parameters. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return p;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
