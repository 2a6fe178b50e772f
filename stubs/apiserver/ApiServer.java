package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Stand-in for the app's HTTP API server, which can't be had here: a plain HTTP server on
 * 127.0.0.1 that keeps its state in memory and answers each path from that state, in the reply
 * shape the app's ServiceResult/RxHelper parse: {"code": 200, "message": "success", "data": ...},
 * or {"code": n, "message": "..."} on a failure.
 * <p>
 * Each area adds its paths in a file of its own in this package: a class named *Routes with a
 * static {@code register(ApiServer)} method (CoreRoutes, ...); {@link #start()} registers them all.
 * The port is the system property {@code onichat.api.port} (0, the default, picks a free one).
 */
public final class ApiServer {

    /** Answers one path: returns the reply's data, or throws {@link Fail}. */
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    /** A failed reply with its code. */
    public static final class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply sent as it is (a file's bytes), not wrapped in the code/message/data shape. */
    public static final class Raw {
        final byte[] bytes;
        final String contentType;

        public Raw(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    /**
     * One request: its path and its parameters (query and form body together; a JSON body as
     * "body"), and the files of a multipart body by part name.
     */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        /** The form body's fields alone: what the app must not put in the URL (a password). */
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final ApiServer server;

        Call(ApiServer server, String method, String path, Map<String, String> params) {
            this.server = server;
            this.method = method;
            this.path = path;
            this.params = params;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String require(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Fail(400, "missing " + name);
            }
            return value;
        }

        /** A field the form body must hold, as {@link #require} does for any parameter. */
        public String requireForm(String name) {
            String value = form.get(name);
            if (value == null || value.isEmpty()) {
                throw new Fail(400, "missing " + name + " in the form body");
            }
            return value;
        }

        public long longParam(String name, long def) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? def : Long.parseLong(value);
        }

        public int intParam(String name, int def) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? def : Integer.parseInt(value);
        }
    }

    private static ApiServer running;

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Object> state = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    private ApiServer(HttpServer http) {
        this.http = http;
    }

    /**
     * Starts the server once (later calls return the same one) and returns its base URL,
     * "http://127.0.0.1:PORT/".
     */
    public static synchronized String start() {
        if (running == null) {
            try {
                int port = Integer.getInteger("onichat.api.port", 0);
                HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                ApiServer server = new ApiServer(http);
                server.registerAreas();
                http.createContext("/", server::handle);
                http.start();
                running = server;
            } catch (IOException | ReflectiveOperationException e) {
                throw new IllegalStateException("API stand-in did not start", e);
            }
        }
        return running.baseUrl();
    }

    /** The running server (started if it is not yet). */
    public static ApiServer get() {
        start();
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Registers a path; one ending in "/*" answers every path under it. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A piece of the server's state, made on first use. */
    @SuppressWarnings("unchecked")
    public <T> T state(String key, Supplier<T> create) {
        return (T) state.computeIfAbsent(key, k -> create.get());
    }

    public Gson gson() {
        return gson;
    }

    private void registerAreas() throws IOException, ReflectiveOperationException {
        URL dir = ApiServer.class.getResource("");
        String[] names = dir != null && "file".equals(dir.getProtocol())
                ? new File(URLDecoder.decode(dir.getPath(), "UTF-8")).list() : null;
        if (names == null) {
            return;
        }
        for (String name : names) {
            if (name.endsWith("Routes.class")) {
                Class.forName("apiserver." + name.substring(0, name.length() - 6))
                        .getMethod("register", ApiServer.class).invoke(null, this);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Call call = new Call(this, exchange.getRequestMethod(), path, new HashMap<>());
        parse(exchange.getRequestURI().getRawQuery(), call.params);
        try (InputStream in = exchange.getRequestBody()) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = in.readAllBytes();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), call.form);
                call.params.putAll(call.form);
            } else if (type != null && type.startsWith("application/json")) {
                call.params.put("body", new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), call);
            }
        }
        // The app's requests name the signed-in user in the pubUid and pubTicket headers
        // (ParamsInterceptor); a path that asks for no uid or ticket of its own reads those.
        String pubUid = exchange.getRequestHeaders().getFirst("pubUid");
        String pubTicket = exchange.getRequestHeaders().getFirst("pubTicket");
        if (pubUid != null && !pubUid.isEmpty()) call.params.putIfAbsent("uid", pubUid);
        if (pubTicket != null && !pubTicket.isEmpty()) call.params.putIfAbsent("ticket", pubTicket);
        // and the app's language in Accept-Language ("en-US"): its language part is the locale of an account made
        String language = exchange.getRequestHeaders().getFirst("Accept-Language");
        if (language != null && !language.isEmpty()) call.params.putIfAbsent("locale", language.split("-")[0]);
        if (language != null) call.params.putIfAbsent("Accept-Language", language); // its region: a new account's country code
        JsonObject reply = new JsonObject();
        Route route = routes.get(path);
        for (int slash = path.lastIndexOf('/'); route == null && slash > 0; slash = path.lastIndexOf('/', slash - 1)) {
            route = routes.get(path.substring(0, slash) + "/*");
        }
        int status = 200;
        if (route == null) {
            status = 404;
            reply.addProperty("code", 404);
            reply.addProperty("message", "no such path: " + path);
        } else {
            try {
                Object data = route.answer(call);
                if (data instanceof Raw) {
                    send(exchange, 200, ((Raw) data).contentType, ((Raw) data).bytes);
                    return;
                }
                reply.addProperty("code", 200);
                reply.addProperty("message", "success");
                reply.add("data", gson.toJsonTree(data));
            } catch (Fail fail) {
                reply.addProperty("code", fail.code);
                reply.addProperty("message", fail.getMessage());
            } catch (Exception e) {
                reply.addProperty("code", 500);
                reply.addProperty("message", String.valueOf(e));
            }
        }
        reply.addProperty("timestamp", System.currentTimeMillis());
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Splits a multipart body: text parts into params, file parts into files. */
    private static void parseMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote("--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                call.files.put(name.group(1), bytes);
            } else {
                call.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }
}
