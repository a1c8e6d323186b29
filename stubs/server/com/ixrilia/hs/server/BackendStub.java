package com.ixrilia.hs.server;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's server, which can't be had here: an HTTP server on this machine (OkHttp's
 * MockWebServer) that answers each API path from a JSON file the run or test hands it, answers a
 * write it has no file for with a success envelope, and records every request so a test can read
 * what the app sent. It holds no data of its own.
 * <p>
 * A path such as {@code /api/user/info} is answered from {@code <data folder>/api/user/info.json},
 * or from JSON given to {@link #answer(String, String)}, which wins over the folder.
 */
public class BackendStub {

    /**
     * What the app sent: method, path, headers, query parameters and form (or JSON) body.
     */
    public static class Call {
        public final String method;
        public final Headers headers;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final String body;

        Call(String method, Headers headers, String path, Map<String, String> query, Map<String, String> form, String body) {
            this.method = method;
            this.headers = headers;
            this.path = path;
            this.query = query;
            this.form = form;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + query + " " + (form.isEmpty() ? body : form);
        }
    }

    private static final String WRITE_OK = "{\"status\":1,\"info\":\"ok\"}";

    private final MockWebServer server = new MockWebServer();
    private final File dataFolder;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, Integer> answerCodes = new ConcurrentHashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

    /**
     * @param dataFolder folder of JSON answers, one file per path; null for answers given in code only
     */
    public BackendStub(File dataFolder) {
        this.dataFolder = dataFolder;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return respond(request);
            }
        });
    }

    /**
     * Starts on a free port of the loopback address; returns the base URL the app is to use.
     */
    public String start() throws IOException {
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        return server.url("/").toString();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /**
     * Answers {@code path} (with or without its leading slash) with this JSON.
     */
    public BackendStub answer(String path, String json) {
        return answer(path, 200, json);
    }

    /**
     * Answers {@code path} with this HTTP status and JSON.
     */
    public BackendStub answer(String path, int httpCode, String json) {
        answers.put(normalise(path), json);
        answerCodes.put(normalise(path), httpCode);
        return this;
    }

    /**
     * Forgets the answers given in code and the requests recorded.
     */
    public void reset() {
        answers.clear();
        answerCodes.clear();
        calls.clear();
    }

    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /**
     * The requests made to a path, oldest first.
     */
    public List<Call> calls(String path) {
        List<Call> out = new ArrayList<>();
        for (Call call : calls()) {
            if (call.path.equals(normalise(path))) {
                out.add(call);
            }
        }
        return out;
    }

    private MockResponse respond(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = normalise(url.encodedPath());
        Map<String, String> query = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) {
            query.put(name, url.queryParameter(name));
        }
        String body = request.getBody().readUtf8();
        String type = request.getHeader("Content-Type");
        Map<String, String> form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? parseForm(body) : new LinkedHashMap<>();
        calls.add(new Call(request.getMethod(), request.getHeaders(), path, query, form, body));

        String json = answers.get(path);
        if (json == null && dataFolder != null) {
            File file = new File(dataFolder, path + ".json");
            if (file.isFile()) {
                try {
                    json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(500).setBody(e.toString());
                }
            }
        }
        if (json == null && !"GET".equals(request.getMethod())) {
            json = WRITE_OK;
        }
        if (json == null) {
            return new MockResponse().setResponseCode(404)
                    .setHeader("Content-Type", "application/json")
                    .setBody("{\"status\":0,\"info\":\"no data for " + path + "\"}");
        }
        return new MockResponse().setResponseCode(answerCodes.getOrDefault(path, 200))
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(json);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String normalise(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }
}
