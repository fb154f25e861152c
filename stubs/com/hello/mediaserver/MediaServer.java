// Stand-in for the media server the app calls at http://media.example/ (no such server is
// reachable here). It answers ApiService's two requests from a catalog file and serves the
// placeholder clips the play urls name. Clients reach it as an HTTP proxy: with the JVM properties
// http.proxyHost=127.0.0.1 and http.proxyPort=<its port>, which OkHttp and HttpURLConnection
// follow, so the host name media.example stays in the app's code.
//
//   GET /video/details?pid=<pid>  {"code":200,"data":{"search_lists":[{id,status,title,desc,vid,pid,badge}...]}}
//   GET /video/url?vid=<vid>      {"code":200,"data":"http://media.example/files/<vid>"}
//   GET /files/<vid>              the clip of that video (video/mp4)
// An unknown pid or vid answers HTTP 200 with {"code":404,...}; an unknown file HTTP 404.
//
// The catalog (stubs/media-catalog.json) lists lessons by pid, each with its videos and the clip
// file (relative to the catalog's folder) that stands for each video. It is read from the file
// named by the system property media.catalog, else stubs/media-catalog.json under the working
// folder.
package com.hello.mediaserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MediaServer {

    public static final String HOST = "media.example";
    public static final String CATALOG_PROPERTY = "media.catalog";
    public static final String DEFAULT_CATALOG = "stubs/media-catalog.json";
    public static final int DEFAULT_PORT = 8089;

    private static final String FILES_PATH = "/files/";

    /** pid -> the lesson's videos, as the details answer lists them. */
    private final Map<String, List<Map<String, Object>>> mLessons = new LinkedHashMap<>();
    /** vid -> the bytes of its clip. */
    private final Map<String, byte[]> mClips = new HashMap<>();
    private final Gson mGson = new Gson();
    private HttpServer mServer;
    private ExecutorService mExecutor;

    /**
     * Usage: MediaServer [port [catalog file]]; port 0 picks a free one. Runs until the process
     * is stopped.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        MediaServer server = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("Media server for http://" + HOST + "/ listening on 127.0.0.1:" + server.getPort()
                + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort() + ")");
        Thread.currentThread().join();
    }

    /**
     * Starts a server on 127.0.0.1 at port (0 for a free one) with the catalog that media.catalog
     * names, else the default one.
     */
    public static MediaServer start(int port) throws IOException {
        String property = System.getProperty(CATALOG_PROPERTY);
        return start(port, new File(property != null && !property.isEmpty() ? property : DEFAULT_CATALOG));
    }

    /**
     * Starts a server on 127.0.0.1 at port (0 for a free one) with the given catalog file.
     */
    public static MediaServer start(int port, File catalog) throws IOException {
        if (!catalog.isFile()) {
            throw new FileNotFoundException("No media catalog at " + catalog.getAbsolutePath());
        }
        MediaServer server = new MediaServer();
        server.load(catalog.getAbsoluteFile());
        server.listen(port);
        return server;
    }

    private MediaServer() {
    }

    /** The port it listens on. */
    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /**
     * Reads the catalog file and the clips it names.
     */
    private void load(File catalog) throws IOException {
        byte[] catalogBytes = Files.readAllBytes(catalog.toPath());
        JsonObject root = mGson.fromJson(new String(catalogBytes, StandardCharsets.UTF_8), JsonObject.class);
        Map<String, byte[]> clipsByName = new HashMap<>();
        for (JsonElement lessonElement : root.getAsJsonArray("lessons")) {
            JsonObject lesson = lessonElement.getAsJsonObject();
            String pid = lesson.get("pid").getAsString();
            List<Map<String, Object>> videos = new ArrayList<>();
            JsonArray videoArray = lesson.getAsJsonArray("videos");
            for (JsonElement videoElement : videoArray) {
                JsonObject video = videoElement.getAsJsonObject();
                String vid = video.get("vid").getAsString();
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", video.get("id").getAsInt());
                item.put("status", video.get("status").getAsInt());
                item.put("title", video.get("title").getAsString());
                item.put("desc", video.get("desc").getAsString());
                item.put("vid", vid);
                item.put("pid", pid);
                item.put("badge", video.get("badge").getAsString());
                videos.add(item);
                String clip = video.get("clip").getAsString();
                byte[] bytes = clipsByName.get(clip);
                if (bytes == null) {
                    bytes = Files.readAllBytes(new File(catalog.getParentFile(), clip).toPath());
                    clipsByName.put(clip, bytes);
                }
                mClips.put(vid, bytes);
            }
            mLessons.put(pid, videos);
        }
    }

    private void listen(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mExecutor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "media-server");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            if (!HOST.equalsIgnoreCase(requestHost(exchange))) {
                sendText(exchange, 502, "This server answers only for " + HOST);
                return;
            }
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendText(exchange, 405, "Only GET");
                return;
            }
            String path = uri.getPath();
            Map<String, String> query = parseQuery(uri.getRawQuery());
            if ("/video/details".equals(path)) {
                sendDetails(exchange, query.get("pid"));
            } else if ("/video/url".equals(path)) {
                sendPlayUrl(exchange, query.get("vid"));
            } else if (path != null && path.startsWith(FILES_PATH)) {
                sendClip(exchange, path.substring(FILES_PATH.length()));
            } else {
                sendText(exchange, 404, "Not found");
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The host of an absolute request uri (as proxies receive it), else of the Host header.
     */
    private static String requestHost(HttpExchange exchange) {
        String host = exchange.getRequestURI().getHost();
        if (host == null) {
            host = exchange.getRequestHeaders().getFirst("Host");
            if (host != null && host.indexOf(':') >= 0) {
                host = host.substring(0, host.indexOf(':'));
            }
        }
        return host;
    }

    private void sendDetails(HttpExchange exchange, String pid) throws IOException {
        List<Map<String, Object>> videos = pid == null ? null : mLessons.get(pid);
        Map<String, Object> body = new LinkedHashMap<>();
        if (videos == null) {
            body.put("code", 404);
            body.put("msg", "unknown pid " + pid);
        } else {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("search_lists", videos);
            body.put("code", 200);
            body.put("data", data);
        }
        sendJson(exchange, body);
    }

    private void sendPlayUrl(HttpExchange exchange, String vid) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        if (vid == null || !mClips.containsKey(vid)) {
            body.put("code", 404);
            body.put("msg", "unknown vid " + vid);
        } else {
            body.put("code", 200);
            body.put("data", "http://" + HOST + FILES_PATH + vid);
        }
        sendJson(exchange, body);
    }

    private void sendClip(HttpExchange exchange, String vid) throws IOException {
        byte[] clip = mClips.get(vid);
        if (clip == null) {
            sendText(exchange, 404, "No file " + vid);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        exchange.sendResponseHeaders(200, clip.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(clip);
        }
    }

    private void sendJson(HttpExchange exchange, Object body) throws IOException {
        byte[] bytes = mGson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }
}
