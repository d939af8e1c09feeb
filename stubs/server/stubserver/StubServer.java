/*
 * Local stand-in for the app's HTTP backend (R.string.requestURL): the JDK HTTP server answering
 * every endpoint the app calls from in-memory data seeded by stubs/server/seed.json. Not the real
 * backend. Start: see README, "Backend replacement".
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    private final HttpServer http;
    private final Api api;

    private StubServer(HttpServer http, Api api) {
        this.http = http;
        this.api = api;
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the data of the seed file. */
    public static StubServer start(int port) throws IOException {
        String seed = System.getProperty("stubserver.seed", "stubs/server/seed.json");
        Api api = new Api(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer server = new StubServer(http, api);
        http.createContext("/", server::exchange);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend replacement listening on http://127.0.0.1:" + server.port() + "/");
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                byte[] file = api.file(URLDecoder.decode(path.substring(6), "UTF-8"));
                if (file == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, Api.contentType(path), file);
                }
                return;
            }
            Api.Req req = new Api.Req();
            req.path = path;
            req.host = ex.getRequestHeaders().getFirst("Host");
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            req.token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            query(req, ex.getRequestURI().getRawQuery());
            body(req, ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
            JsonObject reply;
            synchronized (api) {
                reply = api.handle(req);
            }
            if (reply == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    private static void query(Api.Req req, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                req.p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern KEY = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"");

    private static void body(Api.Req req, String type, byte[] body) {
        if (body.length == 0) {
            return;
        }
        Matcher b = BOUNDARY.matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/") && b.find()) {
            multipart(req, body, ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1));
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        try {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().forEach(e -> req.p.put(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
                return;
            }
        } catch (RuntimeException malformed) {
            // the app does not escape its values: fall back to reading {"k":"v",...} by its keys
        }
        if (!text.startsWith("{") || !text.endsWith("\"}")) {
            return;
        }
        Matcher m = KEY.matcher(text);
        int keyStart = -1;
        String key = null;
        while (m.find()) {
            if (m.start() != 1 && !text.startsWith("\",", m.start() - 2)) {
                continue;
            }
            if (key != null) {
                req.p.put(key, text.substring(keyStart, m.start() - 2));
            }
            key = m.group(1);
            keyStart = m.end();
        }
        if (key != null) {
            req.p.put(key, text.substring(keyStart, text.length() - 2));
        }
    }

    private static void multipart(Api.Req req, byte[] body, byte[] delimiter) {
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (file.find()) {
                    req.file = content;
                    req.fileName = file.group(1);
                } else if (name.find()) {
                    req.p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
