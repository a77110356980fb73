// Stand-in for the app's server, which can't be had here: a JDK HttpServer on a free loopback port
// that answers the app's API (a form post to /<method name>) from in-memory state seeded from
// server-data.json. Each part of the app registers its endpoints from its own class.
package com.valmerix.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ReplacementServer {

    /** One API method: takes the posted form, returns the object sent back as JSON. */
    public interface Endpoint {
        Object handle(Map<String, String> params) throws ApiException;
    }

    /** An error answer: its status and the message that the app shows. */
    public static class ApiException extends Exception {
        final int status;

        public ApiException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public final JsonObject data;
    public final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;

    private ReplacementServer() throws IOException {
        data = read("/server-data.json");
        // Each part of the app may add its own data in server-data-<part>.json beside it: its
        // arrays are appended to the arrays of the same name, its other values added.
        File[] parts = new File(ReplacementServer.class.getResource("/server-data.json").getFile()).getParentFile()
                .listFiles((dir, name) -> name.startsWith("server-data-") && name.endsWith(".json"));
        for (File part : parts == null ? new File[0] : parts) {
            for (Map.Entry<String, JsonElement> entry : read("/" + part.getName()).entrySet()) {
                if (entry.getValue().isJsonArray() && data.has(entry.getKey()))
                    data.getAsJsonArray(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
                else
                    data.add(entry.getKey(), entry.getValue());
            }
        }
        AccountEndpoints.register(this);
        EnrollEndpoints.register(this);
        LearnEndpoints.register(this);
        PaymentEndpoints.register(this);
        ContentEndpoints.register(this);
        AccountScreenEndpoints.register(this);
        CoursesEndpoints.register(this);
        TestEndpoints.register(this);
        TestsHubEndpoints.register(this);
        ResultEndpoints.register(this);
        ProfileEndpoints.register(this);
        DiscussEndpoints.register(this);
        SearchEndpoints.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    private static JsonObject read(String resource) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(
                ReplacementServer.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Starts a server with fresh state and returns it; its base URL is baseUrl(). */
    public static ReplacementServer start() throws IOException {
        ReplacementServer server = new ReplacementServer();
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void register(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** The signed-in user's id for the token in the params; a missing or unknown token is a 401. */
    public int requireUser(Map<String, String> params) throws ApiException {
        Integer userId = tokens.get(String.valueOf(params.get("token")));
        if (userId == null)
            throw new ApiException(401, "Your session has expired. Please sign in again.");
        return userId;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath().substring(1));
            if (endpoint == null)
                throw new ApiException(404, "Unknown API " + exchange.getRequestURI().getPath());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] request = exchange.getRequestBody().readAllBytes();
            // One request at a time: the endpoints share the in-memory state.
            Object result;
            synchronized (this) {
                result = endpoint.handle(contentType != null && contentType.startsWith("multipart/form-data")
                    ? ProfileEndpoints.parseMultipart(contentType, request) : parseForm(new String(request, StandardCharsets.UTF_8)));
                body = result instanceof String ? (String) result : gson.toJson(result);
            }
        } catch (ApiException e) {
            status = e.status;
            body = error(status, e.getMessage());
        } catch (RuntimeException | Error e) {
            e.printStackTrace();
            status = 500;
            body = error(status, "Internal server error: " + e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("statusCode", status);
        error.addProperty("message", message);
        return gson.toJson(error);
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
