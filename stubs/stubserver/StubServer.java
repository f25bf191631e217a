package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the app's backend, which cannot be had: a small HTTP server on this machine, on the
 * address of the app's config file (src/main/assets/config.properties). Its state is seeded from
 * data.json beside it; each endpoint answers from that state and from what the app sent, and
 * every request is kept so that tests can see what the app sent.
 */
public class StubServer {
    /** One endpoint: the request's parameters in, the JSON answer (or a picture's bytes) out. */
    interface Endpoint {
        Object answer(Map<String, String> params);
    }

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    final JsonObject data;

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        on("/interest/tags", params -> ok("data", data.get("interest_tags")));
        on("/stats/online", params -> ok());
        ChannelEndpoints.register(this);
        BonusEndpoints.register(this);
        RanksEndpoints.register(this);
        ArticleEndpoints.register(this);
        TaskEndpoints.register(this);
        InviteEndpoints.register(this);
        VideoEndpoints.register(this);
        UserEndpoints.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the port of the app's API host. */
    public static StubServer start() throws IOException {
        Properties config = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/config.properties")) {
            config.load(in);
        }
        return new StubServer(URI.create(config.getProperty("api_host")).getPort());
    }

    /** Each part of the app has its endpoints registered here. */
    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public void stop() {
        server.stop(0);
    }

    /** The parameters of each request the app sent to this path, oldest first. */
    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> requests = received.get(path);
        return requests == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(requests);
    }

    static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("stat", 0);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            answer.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return answer;
    }

    static Map<String, Object> error(int stat, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("stat", stat);
        answer.put("msg", message);
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        Endpoint endpoint = endpoints.get(path);
        byte[] body;
        int status;
        Object answer;
        synchronized (this) {
            received.computeIfAbsent(path, p -> new ArrayList<>()).add(params);
            status = endpoint == null ? 404 : 200;
            answer = endpoint == null ? new HashMap<>() : endpoint.answer(params);
            body = answer instanceof byte[] ? (byte[]) answer : answer instanceof String ? ((String) answer).getBytes(StandardCharsets.UTF_8)
                    : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        // a String answer is a web page, bytes a picture or (RIFF) a sound
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? (body[0] == 'R' ? "audio/wav" : "image/png")
                : (answer instanceof String ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
