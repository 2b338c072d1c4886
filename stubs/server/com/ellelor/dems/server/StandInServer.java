// Test stand-in for the app's web server (http://203.0.113.10:100, which can't be had). It listens on
// 127.0.0.1 and answers by path: /quality/<path> runs the route registered under <path>, /static/<name>
// serves a stored file. Requests may come through the JVM HTTP proxy setting (absolute URI in the
// request line) or directly; both are answered the same way.
package com.ellelor.dems.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    /** The address the app names; the proxy setting brings its requests here. */
    public static final String BASE = "http://203.0.113.10:100";

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Store mStore;
    private final Map<String, Route> mRoutes = new ConcurrentHashMap<>();
    private final Gson mGson = new Gson();

    public static StandInServer start(int port) {
        return start(port, Store.load());
    }

    public static StandInServer start(int port, Store store) {
        StandInServer s = new StandInServer(port, store);
        LoginRoutes.register(s, store);
        CommonRoutes.register(s, store);
        AcceptanceRoutes.register(s, store);
        ReportRoutes.register(s, store);
        WorkbenchRoutes.register(s, store);
        ArchivesRoutes.register(s, store);
        ProgressRoutes.register(s, store);
        s.mServer.start();
        return s;
    }

    private StandInServer(int port, Store store) {
        mStore = store;
        try {
            mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
    }

    /** Registers a route for /quality/<path>, e.g. "client/acceptanceBatch/getPageByStatus". */
    public void route(String path, Route route) {
        mRoutes.put(path, route);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public Store getStore() {
        return mStore;
    }

    /** Points this JVM's HTTP proxy setting (http.proxyHost/http.proxyPort) at this server. */
    public void setProxyProperties() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/static/")) {
                byte[] file = mStore.file(path.substring("/static/".length()));
                if (file == null) {
                    send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(path), file);
                }
                return;
            }
            Route route = path.startsWith("/quality/")
                    ? mRoutes.get(path.substring("/quality/".length()).replaceAll("^/+", "")) : null;
            if (route == null) {
                System.err.println("stand-in: no route for " + ex.getRequestMethod() + " " + path);
                send(ex, 404, "text/plain", "no route".getBytes(StandardCharsets.UTF_8));
                return;
            }
            answer(ex, route, new Request(ex.getRequestHeaders(), raw));
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, Route route, Request req) throws IOException {
        byte[] out;
        String type = "application/json;charset=UTF-8";
        int status = 200;
        Raw raw = null;
        synchronized (mStore) {
            JsonObject reply = new JsonObject();
            try {
                Object data = route.answer(req.body(), req);
                if (data instanceof Raw) {
                    Raw r = (Raw) data;
                    raw = r;
                    status = r.status;
                    type = r.contentType;
                    out = r.bytes;
                    reply = null;
                } else {
                    reply.addProperty("code", "0");
                    reply.addProperty("msg", req.msg());
                    if (data != null) {
                        reply.add("data", data instanceof JsonElement ? (JsonElement) data : mGson.toJsonTree(data));
                    }
                    out = null;
                }
            } catch (Fail f) {
                reply.addProperty("code", f.code);
                reply.addProperty("msg", f.getMessage());
                out = null;
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                type = "text/plain";
                out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                reply = null;
            }
            if (reply != null) {
                out = mGson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        }
        if (raw != null && raw.chunk > 0) {
            sendSlowly(ex, raw);
            return;
        }
        send(ex, status, type, out);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // one answer per connection, so that no client reuses a connection the server has dropped
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    private static void sendSlowly(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.contentType);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        for (int i = 0; i < raw.bytes.length; i += raw.chunk) {
            ex.getResponseBody().write(raw.bytes, i, Math.min(raw.chunk, raw.bytes.length - i));
            ex.getResponseBody().flush();
            try {
                Thread.sleep(raw.tickMs);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8100;
        StandInServer s = start(port);
        System.out.println("Stand-in server listening on 127.0.0.1:" + s.getPort());
        System.out.println("Point the app at it with: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.getPort());
    }
}
