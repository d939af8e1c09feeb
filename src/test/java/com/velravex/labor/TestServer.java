/*
 * Runs a JDK HttpServer on a free loopback port. Its handler records every request and answers
 * with the status and body last given to reply(), after an optional delay. Handler threads come
 * from a cached pool while tests set reply and delay and read requests from the test thread, so
 * those fields are volatile and the list is locked. The static await idles the Android main looper
 * until a condition holds, and Call builds proxy listeners that capture their first callback so a
 * test can wait for it.
 */
package com.velravex.labor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Local HTTP server for the tests: records each request and answers with the reply set last.
 * Also waits on the main looper, where OkHttpRequest posts its callbacks, and records listener calls.
 */
public class TestServer {

    /**
     * One recorded request; query is the raw, undecoded query string.
     */
    public static class Received {
        public String method;
        public String path;
        public String query;
        public String contentType;
        public String body;
    }

    /**
     * Locked on itself: the handler adds from server threads, so reads outside last() need the
     * same lock.
     */
    public final List<Received> requests = new ArrayList<>();
    private final HttpServer server;
    private volatile int status = 200;
    private volatile String reply = "{}";
    private volatile long delayMs;

    public TestServer() throws IOException {
        // Port 0 lets the system choose a free port; url() reads the real one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Daemon threads keep a server that was never stopped from holding the JVM open.
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Applies to every request handled after the call, until it is called again.
     */
    public void reply(int status, String body) {
        this.status = status;
        this.reply = body;
    }

    public void delay(long ms) {
        delayMs = ms;
    }

    /**
     * Throws IndexOutOfBoundsException when no request has been recorded yet.
     */
    public Received last() {
        synchronized (requests) {
            return requests.get(requests.size() - 1);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Received r = new Received();
        r.method = exchange.getRequestMethod();
        r.path = exchange.getRequestURI().getPath();
        r.query = exchange.getRequestURI().getRawQuery();
        r.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        r.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (requests) {
            requests.add(r);
        }
        // The delay comes after recording, so a test can already see the request while its reply
        // is held back.
        try {
            Thread.sleep(delayMs);
        } catch (InterruptedException ignored) {
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        // Sends the UTF-8 byte count rather than the character count, so multi-byte text is not
        // cut short.
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void await(BooleanSupplier done) {
        // A condition that already holds returns without idling. Otherwise each pass idles the
        // main looper, where the callbacks are posted, and sleeps 10 ms so the network threads can
        // progress, failing once ten seconds have passed.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no callback in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Records the first onSuccess, onFail, onException or onFailure that a listener or callback gets.
     */
    public static class Call {
        public volatile String method;
        public volatile List<Object> args;

        @SuppressWarnings("unchecked")
        public <T> T as(Class<T> type) {
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                    (proxy, m, a) -> {
                        // Only the first on* call is kept and onPrepare is skipped. Every call
                        // returns null, so the proxy answers void or object-returning methods.
                        if (m.getName().startsWith("on") && !m.getName().equals("onPrepare") && method == null) {
                            // A call with no arguments records an empty list, so args is never
                            // null once method is set.
                            args = a == null ? new ArrayList<>() : Arrays.asList(a);
                            method = m.getName();
                        }
                        return null;
                    });
        }

        /**
         * Uses the static await, so it fails after ten seconds if no on* callback has been
         * recorded.
         */
        public Call await() {
            TestServer.await(() -> method != null);
            return this;
        }

        public Object arg(int i) {
            return args.get(i);
        }
    }
}
