/*
 * Stand-in for the school backend of the teacher app, which can't be had here: a small in-memory
 * replacement on the JDK's HTTP server (com.sun.net.httpserver), bound to 127.0.0.1.
 *
 * The store is a JSON object of named collections (arrays of documents) plus a "settings" object,
 * seeded from seed.json (system property backend.seed, else stubs/server/seed.json relative to the
 * working directory); its "files" map (path -> base64) seeds the media served under /cdn/.
 * Routes live in a table: route(method, pattern, open, handler). A pattern segment "{name}"
 * matches one path segment, a trailing "*" matches the rest. Routes that are not open answer 401
 * without a valid Authorization token (see Req.session / Req.user). Errors the app reads come
 * with status 400 (Reply.error). Each area of the app adds its routes in its own class, called
 * from the constructor (StartLoginApi for the start and login part).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean open;
        final boolean exact;
        final Handler handler;

        Route(String method, String pattern, boolean open, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/", -1);
            this.open = open;
            this.exact = !pattern.contains("{") && !pattern.endsWith("*");
            this.handler = handler;
        }

        /** Path parameters when the path matches, else null. */
        Map<String, String> match(String path) {
            String[] p = path.split("/", -1);
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("*") && i == parts.length - 1) {
                    params.put("*", String.join("/", java.util.Arrays.copyOfRange(p, Math.min(i, p.length), p.length)));
                    return i <= p.length ? params : null;
                }
                if (i >= p.length) return null;
                if (parts[i].startsWith("{") && parts[i].endsWith("}") && !p[i].isEmpty()) {
                    params.put(parts[i].substring(1, parts[i].length() - 1), p[i]);
                } else if (!parts[i].equals(p[i])) {
                    return null;
                }
            }
            return p.length == parts.length ? params : null;
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();
    private final JsonObject store;
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private boolean verbose;

    private BackendServer(int port) throws IOException {
        JsonObject seed;
        try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("backend.seed", "stubs/server/seed.json")), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        JsonElement seedFiles = seed.remove("files");
        if (seedFiles != null) {
            for (Map.Entry<String, JsonElement> e : seedFiles.getAsJsonObject().entrySet()) {
                files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
            }
        }
        store = seed;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread t = new Thread(runnable, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);

        // Media: uploads are stored and served back under /cdn/ (the app's CDN_URL points there).
        route("POST", "/v1/assets", false, this::upload);
        route("POST", "/v2/assets", false, this::upload);
        route("GET", "/cdn/*", true, req -> {
            byte[] data = files.get("/" + req.pathParam("*"));
            return data == null ? Reply.notFound() : Reply.bytes(contentType(req.path), data);
        });
        // The H5 pages the app opens in its web views (Constants.H5_*; the route after "#" stays
        // in the browser).
        route("GET", "/h5-teacher/*", true, req -> Reply.html(page("教师中心")));
        route("GET", "/wechat-censor/*", true, req -> Reply.html(page("活动与作业")));

        StartLoginApi.register(this);
        AccountApi.register(this);
        MainApi.register(this);
        ClubsApi.register(this);
        AttendanceApi.register(this);
        TasksApi.register(this);
        ReportsApi.register(this);
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** host:port/cdn without a scheme, as vcSetting hands it out. */
    public String cdnHost() {
        return "127.0.0.1:" + http.getAddress().getPort() + "/cdn";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The live store: named collections and "settings". */
    public JsonObject store() {
        return store;
    }

    /** The named collection, created empty when missing. */
    public JsonArray collection(String name) {
        if (!store.has(name) || !store.get(name).isJsonArray()) store.add(name, new JsonArray());
        return store.getAsJsonArray(name);
    }

    public JsonObject settings() {
        if (!store.has("settings")) store.add("settings", new JsonObject());
        return store.getAsJsonObject("settings");
    }

    /** A stored media file by its path under /cdn (e.g. "/upload/x.jpg"), or null. */
    public byte[] file(String path) {
        return files.get(path);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.verbose = true;
        System.out.println(server.url());
    }

    // ---------------------------------------------------------------- route table

    public void route(String method, String pattern, boolean open, Handler handler) {
        routes.add(new Route(method, pattern, open, handler));
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            Req req = new Req(this, ex, body);
            synchronized (this) {
                reply = dispatch(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, message(500, 500, String.valueOf(e)));
        }
        if (verbose) System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(Req req) throws Exception {
        Route found = null;
        for (int pass = 0; pass < 2 && found == null; pass++) {
            for (Route r : routes) {
                if ((pass == 0) != r.exact || !r.method.equals(req.method)) continue;
                Map<String, String> params = r.match(req.path);
                if (params != null) {
                    found = r;
                    req.pathParams = params;
                    break;
                }
            }
        }
        if (found == null) return Reply.notFound();
        if (!found.open && req.session() == null) {
            return Reply.json(401, message(401, 100005, "登录已失效，请重新登录"));
        }
        return found.handler.handle(req);
    }

    // ---------------------------------------------------------------- store helpers

    /** Documents of a collection whose fields equal the given values; a null or empty value, or a
     *  field the document lacks, does not filter. Values compare as strings. */
    public List<JsonObject> filter(String collection, String... fieldValuePairs) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : collection(collection)) {
            JsonObject doc = e.getAsJsonObject();
            boolean ok = true;
            for (int i = 0; i + 1 < fieldValuePairs.length && ok; i += 2) {
                String value = fieldValuePairs[i + 1];
                if (value == null || value.isEmpty() || !doc.has(fieldValuePairs[i]) || doc.get(fieldValuePairs[i]).isJsonNull()) continue;
                ok = str(doc, fieldValuePairs[i]).equals(value);
            }
            if (ok) out.add(doc);
        }
        return out;
    }

    /** The first document whose field equals the value, or null. */
    public JsonObject find(String collection, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : collection(collection)) {
            JsonObject doc = e.getAsJsonObject();
            if (doc.has(field) && !doc.get(field).isJsonNull() && str(doc, field).equals(value)) return doc;
        }
        return null;
    }

    /** Adds a document with a fresh _id (unless it has one) and a creation time "c" in ms. */
    public JsonObject insert(String collection, JsonObject doc) {
        if (!doc.has("_id")) doc.addProperty("_id", newId());
        if (!doc.has("c")) doc.addProperty("c", System.currentTimeMillis());
        collection(collection).add(doc);
        return doc;
    }

    public boolean remove(String collection, JsonObject doc) {
        return collection(collection).remove(doc);
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    /** A field as a string ("" when missing or null). */
    public static String str(JsonObject doc, String field) {
        JsonElement e = doc == null ? null : doc.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static JsonArray array(List<JsonObject> docs) {
        JsonArray a = new JsonArray();
        docs.forEach(a::add);
        return a;
    }

    public static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** {code, msg, error_code, error_msg}: the fields the app reads from an error. */
    public static JsonObject message(int code, int errorCode, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", text);
        o.addProperty("error_code", errorCode);
        o.addProperty("error_msg", text);
        return o;
    }

    // ---------------------------------------------------------------- media

    /** Stores the bytes under /upload/<id>.<ext> and returns that path (the app prefixes CDN_URL). */
    public String saveFile(String fileName, byte[] data) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String path = "/upload/" + newId() + (dot >= 0 ? fileName.substring(dot).toLowerCase() : "");
        files.put(path, data);
        return path;
    }

    /** Multipart upload: every file part is stored; the reply names them url, url1, url2, … in the
     *  order of their parts (data, data1, data2, …), as the callers read it. */
    private Reply upload(Req req) {
        JsonObject reply = new JsonObject();
        int n = 0;
        for (Part part : req.parts()) {
            if (part.fileName == null) continue;
            String url = saveFile(part.fileName, part.data);
            JsonObject asset = new JsonObject();
            asset.addProperty("url", url);
            asset.addProperty("name", part.fileName);
            asset.addProperty("field", part.name);
            asset.addProperty("size", part.data.length);
            asset.addProperty("type", req.param("type"));
            asset.addProperty("module", req.param("module"));
            asset.addProperty("uploader", str(req.user(), "_id"));
            insert("assets", asset);
            reply.addProperty(n == 0 ? "url" : "url" + n, url);
            n++;
        }
        return n == 0 ? Reply.error(0, "没有上传文件") : Reply.json(reply);
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".amr")) return "audio/amr";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        String t = URLConnection.guessContentTypeFromName(p);
        return t == null ? "application/octet-stream" : t;
    }

    private static String page(String title) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p id=\"route\"></p>"
                + "<script>document.getElementById('route').textContent = location.hash;</script></body></html>";
    }

    // ---------------------------------------------------------------- request and reply

    public static final class Part {
        public final String name, fileName, contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public static final class Req {
        public final String method, path;
        public final byte[] body;
        private final BackendServer server;
        private final HttpExchange ex;
        private final Map<String, String> params = new LinkedHashMap<>();
        private Map<String, String> pathParams = new LinkedHashMap<>();
        private List<Part> parts;
        private JsonElement json;

        Req(BackendServer server, HttpExchange ex, byte[] body) {
            this.server = server;
            this.ex = ex;
            this.body = body;
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            parseForm(ex.getRequestURI().getRawQuery());
            String type = header("Content-Type").toLowerCase();
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                for (Part p : parts()) {
                    if (p.fileName == null) params.put(p.name, new String(p.data, StandardCharsets.UTF_8));
                }
            }
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        public String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        /** A query or form parameter, "" when missing. */
        public String param(String name) {
            return params.getOrDefault(name, "");
        }

        public Map<String, String> params() {
            return params;
        }

        public String pathParam(String name) {
            return pathParams.getOrDefault(name, "");
        }

        /** The JSON body (an empty object when there is none). */
        public JsonObject json() {
            JsonElement e = jsonBody();
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        public JsonElement jsonBody() {
            if (json == null && body.length > 0) {
                try {
                    json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    json = null;
                }
            }
            return json;
        }

        /** A JSON body field, else a query or form parameter, as a string. */
        public String field(String name) {
            JsonObject o = json();
            return o.has(name) ? str(o, name) : param(name);
        }

        public String token() {
            return header("Authorization").trim();
        }

        /** The session of the Authorization token ({token, userId, aId, deviceId, c}), or null. */
        public JsonObject session() {
            return token().isEmpty() ? null : server.find("sessions", "token", token());
        }

        /** The signed-in teacher, or null. */
        public JsonObject user() {
            JsonObject s = session();
            return s == null ? null : server.find("teachers", "_id", str(s, "userId"));
        }

        /** The school the session signed in to. */
        public String schoolId() {
            return str(session(), "aId");
        }

        public List<Part> parts() {
            if (parts == null) parts = parseMultipart(header("Content-Type"), body);
            return parts;
        }
    }

    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(JsonElement e) {
            return json(200, e);
        }

        public static Reply json(int status, JsonElement e) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        /** {code:200, msg, data}: the wrapped form several endpoints answer in. */
        public static Reply ok(JsonElement data) {
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.addProperty("msg", "成功");
            o.add("data", data);
            return json(o);
        }

        /** Status 400 with {code:400, msg, error_code, error_msg}. */
        public static Reply error(int errorCode, String text) {
            return json(400, message(400, errorCode, text));
        }

        public static Reply notFound() {
            return json(404, message(404, 404, "not found"));
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply bytes(String type, byte[] data) {
            return new Reply(200, type, data);
        }
    }

    // ---------------------------------------------------------------- multipart

    private static List<Part> parseMultipart(String contentType, byte[] body) {
        List<Part> out = new ArrayList<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) return out;
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = null, fileName = null, type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            out.add(new Part(name, fileName, type, data));
            pos = next;
        }
        return out;
    }

    private static String attribute(String line, String key) {
        for (String piece : line.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
