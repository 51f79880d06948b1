// Part of the replacement server that stands in for the app's own server (which cannot be
// reached here) in tests and the start command.
package com.telrovex.stubserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

/** Starts and stops the replacement server and routes its HTTP requests. */
public final class StubServer {

    private static final Map<String, String> CONTENT_TYPES = Map.of(
            "png", "image/png",
            "jpg", "image/jpeg",
            "jpeg", "image/jpeg",
            "ttf", "font/ttf",
            "html", "text/html; charset=utf-8",
            "json", "application/json; charset=utf-8");

    private static HttpServer server;
    private static ExecutorService pool;
    private static String baseUrl;
    private static volatile Path workDir;
    private static volatile Api api;

    private StubServer() {
    }

    /** Starts the server on a free local port (once) and answers its base URL. */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        try {
            load();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubServer::handle);
            pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(pool);
            server.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("telrovex.baseUrl", baseUrl);
        return baseUrl;
    }

    /** Reloads the data folder, dropping uploads and sessions; the port stays the same. */
    public static synchronized void reset() {
        if (server == null) {
            start();
            return;
        }
        try {
            load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stops the server and removes its working folder. */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        pool.shutdownNow();
        server = null;
        baseUrl = null;
        System.clearProperty("telrovex.baseUrl");
        deleteTree(workDir);
        workDir = null;
        api = null;
    }

    /** Copies the data folder into a fresh working folder and loads it. */
    private static void load() throws IOException {
        Path source = Paths.get(System.getProperty("stubserver.data", "stubs/server/data")).toAbsolutePath();
        Path dir = Files.createTempDirectory("stubserver");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path from : (Iterable<Path>) files::iterator) {
                Path to = dir.resolve(source.relativize(from).toString());
                if (Files.isDirectory(from)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(from, to);
                }
            }
        }
        Files.createDirectories(dir.resolve("upload"));
        Api fresh = new Api(dir);
        Path old = workDir;
        workDir = dir;
        api = fresh;
        deleteTree(old);
    }

    private static void deleteTree(Path dir) {
        if (dir == null) {
            return;
        }
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) {
                Files.deleteIfExists(p);
            }
        } catch (IOException e) {
            // A leftover temp folder is harmless.
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            boolean post = ex.getRequestMethod().equals("POST");
            boolean get = ex.getRequestMethod().equals("GET");
            if (post && path.equals("/api")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                sendJson(ex, api.call(parseForm(body)));
            } else if (post && (path.equals("/fileupload") || path.equals("/fileuploadnochange"))) {
                upload(ex);
            } else if (post && path.equals("/excel")) {
                excel(ex);
            } else if (get && path.startsWith("/file/")) {
                sendFile(ex, path.substring("/file/".length()));
            } else if (get && path.equals("/teaching.html")) {
                sendFile(ex, "teaching.html");
            } else {
                sendText(ex, 404, "Not found");
            }
        } catch (RuntimeException e) {
            sendText(ex, 500, "Server error: " + e);
        }
    }

    /** Stores the uploaded file under upload/ and answers its relative URL. */
    private static void upload(HttpExchange ex) throws IOException {
        Multipart.Part file;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            file = Multipart.parse(body, ex.getRequestHeaders().getFirst("Content-Type")).stream()
                    .filter(part -> part.filename() != null)
                    .findFirst().orElse(null);
        } catch (IllegalArgumentException e) {
            sendJson(ex, Api.answer("1", e.getMessage(), JsonNull.INSTANCE, 0));
            return;
        }
        if (file == null) {
            sendJson(ex, Api.answer("1", "No file in the upload", JsonNull.INSTANCE, 0));
            return;
        }
        String name = UUID.randomUUID().toString().replace("-", "") + extension(file.filename(), true);
        Files.write(workDir.resolve("upload").resolve(name), file.data());
        JsonObject data = new JsonObject();
        data.addProperty("file_url", "upload/" + name);
        sendJson(ex, Api.answer("0", "ok", data, 0));
    }

    /** Reads the uploaded spreadsheet, stores its rows for the user and answers them. */
    private static void excel(HttpExchange ex) throws IOException {
        List<Multipart.Part> parts;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            parts = Multipart.parse(body, ex.getRequestHeaders().getFirst("Content-Type"));
        } catch (IllegalArgumentException e) {
            sendJson(ex, Api.answer("1", e.getMessage(), JsonNull.INSTANCE, 0));
            return;
        }
        Multipart.Part file = parts.stream().filter(part -> part.filename() != null).findFirst().orElse(null);
        if (file == null) {
            sendJson(ex, Api.answer("1", "No file in the upload", JsonNull.INSTANCE, 0));
            return;
        }
        List<List<String>> rows;
        try {
            rows = Excel.read(extension(file.filename(), false), file.data());
        } catch (IOException | RuntimeException e) {
            sendJson(ex, Api.answer("1", "Cannot read the spreadsheet: " + e.getMessage(), JsonNull.INSTANCE, 0));
            return;
        }
        String name = file.filename();
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        sendJson(ex, api.addExcel(field(parts, "session_id"), field(parts, "userId"), name, rows));
    }

    /** The text of a plain multipart field, or "". */
    private static String field(List<Multipart.Part> parts, String name) {
        return parts.stream()
                .filter(part -> part.filename() == null && name.equals(part.name()))
                .map(part -> new String(part.data(), StandardCharsets.UTF_8).trim())
                .findFirst().orElse("");
    }

    /** Sends a file of the working folder, honouring "Range: bytes=N-". */
    private static void sendFile(HttpExchange ex, String relative) throws IOException {
        if (relative.contains("..")) {
            sendText(ex, 403, "Forbidden");
            return;
        }
        Path dir = workDir;
        Path file = dir.resolve(relative).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            sendText(ex, 404, "Not found");
            return;
        }
        long size = Files.size(file);
        long start = 0;
        long end = size - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] bounds = range.substring("bytes=".length()).split("-", -1);
            start = Long.parseLong(bounds[0]);
            if (start >= size) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            if (!bounds[1].isEmpty()) {
                end = Math.min(end, Long.parseLong(bounds[1]));
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + size);
        }
        String type = CONTENT_TYPES.getOrDefault(extension(relative, false), "application/octet-stream");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long length = end - start + 1;
        ex.sendResponseHeaders(status, length > 0 ? length : -1);
        try (InputStream in = Files.newInputStream(file); OutputStream out = ex.getResponseBody()) {
            in.skipNBytes(start);
            byte[] buffer = new byte[8192];
            while (length > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, length));
                if (n < 0) {
                    break;
                }
                out.write(buffer, 0, n);
                length -= n;
            }
        }
    }

    /** The lower-case extension of a file name, with or without its dot; "" if none. */
    private static String extension(String name, boolean withDot) {
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        int dot = base.lastIndexOf('.');
        String ext = dot < 0 ? "" : base.substring(dot + 1).toLowerCase(Locale.ROOT);
        if (!ext.matches("[a-z0-9]{1,10}")) {
            return "";
        }
        return withDot ? "." + ext : ext;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json);
    }

    private static void sendText(HttpExchange ex, int status, String text) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", text);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
