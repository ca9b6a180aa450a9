/*
 * Stand-in for the insurance backend, which can't be had here. A small HTTP server written from
 * Api.java, FileUploadApi.java and the JSON names of the app's models: it keeps its records in
 * memory, reads its starting data from backend-data.json beside this file, and answers every call
 * in the BaseResponse envelope {"Data": ..., "Messages": ...}. It runs in-process on 127.0.0.1 for
 * the launcher and the tests, or on its own through main.
 */
package lk.amanabank.amana.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BackendServer {

    /** What an endpoint gets: the parsed request and, for token calls, the caller's user name. */
    public static class Request {
        public String method;
        public String path;
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> form = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
        public byte[] body;
        public String user;

        public JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** An endpoint: returns the envelope's Data (a JsonElement, or any object Gson writes). */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** An endpoint that writes its own reply (status, type, body), outside the envelope. */
    public static class Raw {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final Map<String, Endpoint> open = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> secured = new ConcurrentHashMap<>();
    /** Bearer token to user name. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** The starting data, read from backend-data.json; endpoints keep their records in it. */
    public final JsonObject data;

    public BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newFixedThreadPool(4));
        UserEndpoints.register(this);
        AdminEndpoints.register(this);
        DocumentEndpoints.register(this);
        SalesEndpoints.register(this);
        ThirdPartyEndpoints.register(this);
        SuwasiriEndpoints.register(this);
        KruthagunaEndpoints.register(this);
    }

    /**
     * Records a sale of a product ("AIO", "TP", "SW", "KR") by a user for GetPolicySummary, dated
     * today.
     */
    public synchronized void recordSale(String product, String user, double amount) {
        JsonObject sale = new JsonObject();
        sale.addProperty("product", product);
        sale.addProperty("user", user);
        sale.addProperty("amount", amount);
        sale.addProperty("date", java.time.LocalDate.now().toString());
        data.getAsJsonArray("sales").add(sale);
    }

    /**
     * Registers a product's schedule calls over the schedules kept under key:
     * prefix/AddEditCoverNote stores a new schedule or replaces the stored one of its id and answers
     * its id; prefix/AddPayment records the payment of a known schedule (ReferenceId) as a sale of
     * the product, and answers false for an unknown one.
     */
    public void schedules(String prefix, String product, String key) {
        JsonArray schedules = new JsonArray();
        data.add(key, schedules);
        secured(prefix + "/AddEditCoverNote", request -> {
            JsonObject schedule = request.json();
            int id = schedule.get("id").getAsInt();
            synchronized (this) {
                if (id < 1 || id > schedules.size()) {
                    id = schedules.size() + 1;
                    schedule.addProperty("id", id);
                    schedules.add(schedule);
                } else {
                    schedules.set(id - 1, schedule);
                }
            }
            return id;
        });
        secured(prefix + "/AddPayment", request -> {
            JsonObject payment = request.json();
            int id = payment.get("ReferenceId").getAsInt();
            synchronized (this) {
                if (id < 1 || id > schedules.size()) {
                    return false;
                }
                schedules.get(id - 1).getAsJsonObject().add("payment", payment);
                recordSale(product, request.user, payment.get("Amount").getAsDouble());
            }
            return true;
        });
    }

    /** Registers an endpoint that anyone may call. Paths are matched without case. */
    public void open(String path, Endpoint endpoint) {
        open.put(path.toLowerCase(), endpoint);
    }

    /** Registers an endpoint that answers 401 without a bearer token it gave out. */
    public void secured(String path, Endpoint endpoint) {
        secured.put(path.toLowerCase(), endpoint);
    }

    /** Puts another endpoint where one is registered (open or secured); returns the one it replaced. */
    public Endpoint replace(String path, Endpoint endpoint) {
        Map<String, Endpoint> map = open.containsKey(path.toLowerCase()) ? open : secured;
        return map.put(path.toLowerCase(), endpoint);
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getPath().replaceAll("/+", "/").toLowerCase();
            exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
            parse(exchange.getRequestURI().getRawQuery(), request.query);
            request.body = readAll(exchange.getRequestBody());
            String type = request.header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(request.body, StandardCharsets.UTF_8), request.form);
            }
            Endpoint endpoint = open.get(request.path);
            if (endpoint == null) {
                endpoint = secured.get(request.path);
                if (endpoint != null) {
                    String auth = request.header("Authorization");
                    request.user = auth == null ? null : tokens.get(auth.replaceFirst("(?i)^bearer ", ""));
                    if (request.user == null) {
                        send(exchange, 401, "application/json", "{\"Message\":\"Authorization has been denied for this request.\"}".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                }
            }
            if (endpoint == null) {
                send(exchange, 404, "application/json", "{\"Message\":\"No such endpoint\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object result = endpoint.handle(request);
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                send(exchange, raw.status, raw.contentType, raw.body);
                return;
            }
            JsonObject envelope = new JsonObject();
            envelope.add("Data", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
            envelope.add("Messages", null);
            send(exchange, 200, "application/json", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "application/json", GSON.toJson(String.valueOf(e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8083).start();
        System.out.println("backend stand-in at " + server.url());
    }
}
