/*
 * Exercises OkHttpRequest directly against a TestServer, and against raw sockets for broken
 * transport. send() builds a BaseRequest from a URL, the fixed command "api/test", a connect
 * timeout of 5000, the given read timeout, a method code, parameters and files. It passes a
 * TestServer.Call as the HttpRequestCallBack and keeps the returned id in lastId. As the tests use
 * it, method 0 sends a GET with a query string, and method 1 sends a POST with a JSON body, or a
 * multipart body once files are given. The failure tests cover a non-200 status, a refused
 * connection, a read timeout, a truncated body and a rejected URL scheme.
 */
package com.velravex.labor.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velravex.labor.TestServer;
import com.velravex.labor.okhttp.bean.BaseRequest;
import com.velravex.labor.okhttp.callback.HttpRequestCallBack;
import com.velravex.labor.okhttp.impl.OkHttpRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class OkHttpRequestTest {

    private TestServer server;
    /**
     * This keeps the id returned by the latest send(), so finishedCallIsNoLongerTracked can try to
     * cancel it after the call ends.
     */
    private String lastId;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TestServer.Call send(String url, int method, HashMap<String, String> params,
                                 HashMap<String, File> files, int soTimeOut) {
        BaseRequest request = new BaseRequest();
        request.setUrl(url);
        // The command is appended to the URL, which is why the server sees the path "/api/test".
        request.setCommand("api/test");
        request.setConnTimeout(5000);
        request.setSoTimeOut(soTimeOut);
        request.setMethod(method);
        request.setParamsMap(params);
        request.setFileMap(files);
        TestServer.Call call = new TestServer.Call();
        lastId = OkHttpRequest.getInstance().send(request, call.as(HttpRequestCallBack.class));
        // The call is returned without awaiting, so each test decides when to wait.
        return call;
    }

    /**
     * Arguments alternate between key and value. An odd count throws at kv[i + 1]; for example
     * params("a", "1", "b") reads kv[3] when i is 2.
     */
    private static HashMap<String, String> params(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void getSendsParametersAsQueryString() {
        server.reply(200, "{\"code\":\"200\"}");
        TestServer.Call call = send(server.url(), 0, params("name", "a b&c"), null, 5000).await();

        assertEquals("onSuccess", call.method);
        assertEquals("{\"code\":\"200\"}", call.arg(0));
        TestServer.Received r = server.last();
        assertEquals("GET", r.method);
        assertEquals("/api/test", r.path);
        // The value "a b&c" is form-encoded, with the space as + and & as %26, so it is not split
        // into a second parameter.
        assertEquals("name=a+b%26c", r.query);
    }

    @Test
    public void postSendsParametersAsJsonBody() throws Exception {
        TestServer.Call call = send(server.url(), 1, params("pageNo", "1", "account", "lee"), null, 5000).await();

        assertEquals("onSuccess", call.method);
        TestServer.Received r = server.last();
        assertEquals("POST", r.method);
        assertTrue(r.contentType.startsWith("application/json"));
        JSONObject body = new JSONObject(r.body);
        // The body holds exactly the two parameters, with no extra keys added.
        assertEquals(2, body.length());
        assertEquals("1", body.getString("pageNo"));
        assertEquals("lee", body.getString("account"));
    }

    @Test
    public void postEscapesQuotesBackslashesAndNewlines() throws Exception {
        // The note holds a quote, a backslash and a newline. Parsing the body must give the same
        // string back, so each of the three has to be escaped when the JSON is built.
        String note = "say \"hi\" in C:\\tmp\nnext";
        send(server.url(), 1, params("note", note), null, 5000).await();
        assertEquals(note, new JSONObject(server.last().body).getString("note"));
    }

    @Test
    public void finishedCallIsNoLongerTracked() {
        send(server.url(), 0, null, null, 5000).await();
        // Once the call has finished, cancel gives false for its id.
        assertFalse(OkHttpRequest.getInstance().cancel(lastId));
    }

    @Test
    public void fileMapSendsMultipartUpload() throws Exception {
        File file = File.createTempFile("face", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("image-bytes".getBytes("UTF-8"));
        }
        HashMap<String, File> files = new HashMap<>();
        files.put("file", file);
        TestServer.Call call = send(server.url(), 1, params("needCompress", "1"), files, 5000).await();

        assertEquals("onSuccess", call.method);
        TestServer.Received r = server.last();
        assertTrue(r.contentType.startsWith("multipart/form-data"));
        // The non-file parameter becomes its own form part next to the file part, and the file
        // part carries the temp file's name.
        assertTrue(r.body.contains("name=\"needCompress\""));
        assertTrue(r.body.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
        assertTrue(r.body.contains("image-bytes"));
        file.delete();
    }

    @Test
    public void failuresReachOnFailure() throws Exception {
        server.reply(500, "down");
        TestServer.Call non200 = send(server.url(), 0, null, null, 5000).await();
        assertEquals("onFailure", non200.method);
        // The second argument joins the status code and the response body, here "retCode =
        // 500-->down".
        assertEquals("retCode = 500-->down", non200.arg(1));

        int closedPort;
        // The port is found by binding and then closed when the try block ends, so the request
        // below is expected to fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        TestServer.Call unreachable = send("http://127.0.0.1:" + closedPort + "/", 0, null, null, 5000).await();
        assertEquals("onFailure", unreachable.method);

        // the request's own read timeout applies
        server.reply(200, "{}");
        // The server waits 2000 before answering while the read timeout is 300, so the read times
        // out and the failure text names SocketTimeoutException.
        server.delay(2000);
        TestServer.Call slow = send(server.url(), 0, null, null, 300).await();
        assertEquals("onFailure", slow.method);
        // The first argument is assertTrue's failure message, so a failing run shows the actual
        // text.
        assertTrue(String.valueOf(slow.arg(1)), String.valueOf(slow.arg(1)).contains("SocketTimeoutException"));
    }

    @Test
    public void brokenBodyReachesOnFailure() throws Exception {
        // A hand-written server reads the request headers up to the blank line. It then promises
        // 100 bytes of body, sends only 2 and closes the socket, so a 200 status must still end in
        // onFailure.
        try (ServerSocket socket = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket s = socket.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    while (!in.readLine().isEmpty()) {
                    }
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{}".getBytes("UTF-8"));
                } catch (Exception ignored) {
                }
            }).start();
            TestServer.Call call = send("http://127.0.0.1:" + socket.getLocalPort() + "/", 0, null, null, 5000).await();
            assertEquals("onFailure", call.method);
        }
    }

    @Test
    public void rejectedUrlFailsAtOnce() {
        // Only the URL is set here, with no command, timeouts or method.
        TestServer.Call call = new TestServer.Call();
        BaseRequest request = new BaseRequest();
        request.setUrl("ftp://127.0.0.1/");
        String id = OkHttpRequest.getInstance().send(request, call.as(HttpRequestCallBack.class));

        // There is no await: for a rejected URL the callback has already run inside send().
        assertEquals("onFailure", call.method);
        assertEquals("url is null", call.arg(1));
        // For a rejected URL, send returns this fixed id.
        assertEquals("20180501", id);
        // Nothing is sent to the server.
        assertTrue(server.requests.isEmpty());
    }
}
