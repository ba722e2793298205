/* Backend replacement: stands for the app's remote API, which cannot be had here. A small HTTP
 * server with in-memory state and one handler per path that the app posts to; every answer is
 * computed from that state. Replies are {"code":0,"msg":"","data":...,"count":n}; an error has a
 * non-zero code and a message, which the app's TypedCallback turns into "code=X&msg=Y". */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    /** Answers one request from its form parameters, or throws an ApiError. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** An error reply: the app shows the message, and codes -1 to -5 log the user out. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply with a total count beside its data, for the app's paged lists. */
    public static class Counted {
        final Object data;
        final int count;

        public Counted(Object data, int count) {
            this.data = data;
            this.count = count;
        }
    }

    /** The form parameters of one request and, on /auth paths, the signed-in account. */
    public static class Request {
        public final Map<String, String> params;
        public State.Account account;

        Request(Map<String, String> params) {
            this.params = params;
        }

        public String get(String name) {
            return params.get(name);
        }

        /** The parameter, or an error reply naming it when it is missing or empty. */
        public String require(String name) throws ApiError {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(1, "缺少参数 " + name);
            }
            return value;
        }
    }

    private static final Gson GSON = new Gson();

    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final State state = new State();
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        Accounts.register(this);
        Reports.register(this);
        Cards.register(this);
        Members.register(this);
        Home.register(this);
        Settings.register(this);
        http.start();
    }

    /** Starts a server on the loopback address; port 0 takes a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("/cos/")) {
            serveFile(exchange, path, body);
            return;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        Handler handler = routes.get(path);
        if (handler == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        try {
            Request request = new Request(parseForm(new String(body, StandardCharsets.UTF_8)));
            if (path.startsWith("/auth/")) {
                request.account = state.signedIn(request.get("accountId"), request.get("token"));
            }
            Object data;
            synchronized (state) {
                data = handler.handle(request);
            }
            reply.put("code", 0);
            reply.put("msg", "");
            if (data instanceof Counted) {
                reply.put("data", ((Counted) data).data);
                reply.put("count", ((Counted) data).count);
            } else {
                reply.put("data", data);
            }
        } catch (ApiError e) {
            reply.put("code", e.code);
            reply.put("msg", e.getMessage());
        }
        send(exchange, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** Cloud-storage stand-in: a POST stores the body under its path, a GET gives it back. */
    private void serveFile(HttpExchange exchange, String path, byte[] body) throws IOException {
        if ("POST".equals(exchange.getRequestMethod()) || "PUT".equals(exchange.getRequestMethod())) {
            files.put(path, body);
            send(exchange, 200, new byte[0], "text/plain");
        } else if (files.containsKey(path)) {
            send(exchange, 200, files.get(path), "application/octet-stream");
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
        return params;
    }

    /** Runs the server until the process ends: {@code java backend.BackendServer [port]}. */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend replacement at " + server.baseUrl());
    }
}
