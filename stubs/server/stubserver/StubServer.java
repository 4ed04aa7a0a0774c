package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import stubserver.endpoints.Hotfix;
import stubserver.endpoints.MainScreens;
import stubserver.endpoints.PassportAndBilling;
import stubserver.endpoints.Playback;
import stubserver.endpoints.PlayerReportAndImages;
import stubserver.endpoints.SearchAndSettings;
import stubserver.endpoints.Startup;
import stubserver.endpoints.VideoDetail;

/**
 * Stand-in for the app's servers, which can't be had here: one small HTTP server on 127.0.0.1. Each area of the app
 * adds its endpoints in a class of stubserver.endpoints (named by the area) with a static
 * {@code register(StubServer)}; data lives in files under stubs/data. Answers are computed from the request and the
 * data files. Every request is recorded so that a test can read back what the app sent.
 */
public class StubServer {

    /** One request as the server saw it. */
    public static class Req {
        public String method;
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, String> form = new LinkedHashMap<>();
        public Map<String, List<String>> headers;
        public byte[] body = new byte[0];

        /** A parameter from the query string, else from a form body. */
        public String param(String name) {
            String v = query.get(name);
            return v != null ? v : form.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** What a handler returns: a status, a content type and the bytes. */
    public static class Resp {
        public int status = 200;
        public String type = "application/json;charset=utf-8";
        public byte[] bytes;

        public static Resp json(Object o) {
            Resp r = new Resp();
            r.bytes = (o instanceof String ? (String) o : JSON.toJSONString(o)).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Resp raw(int status, String type, byte[] bytes) {
            Resp r = new Resp();
            r.status = status;
            r.type = type;
            r.bytes = bytes;
            return r;
        }
    }

    public interface Handler {
        Resp handle(Req req) throws Exception;
    }

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<Req> received = Collections.synchronizedList(new ArrayList<Req>());
    private final Map<String, Object> state = new ConcurrentHashMap<>();
    private HttpServer http;

    /** The envelope the app parses: {errno, msg, data}; errno "0" is success. */
    public static Resp ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("errno", "0");
        o.put("msg", "ok");
        o.put("data", data);
        return Resp.json(o);
    }

    public static Resp err(String errno, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("errno", errno);
        o.put("msg", msg);
        o.put("data", null);
        return Resp.json(o);
    }

    /** Registers a handler for every request whose path ends with the given suffix (host and prefix free). */
    public void route(String pathSuffix, Handler h) {
        routes.put(pathSuffix, h);
    }

    /** Per-run state that parts keep between requests (users, orders, history ...). */
    public Map<String, Object> state() {
        return state;
    }

    public List<Req> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests received whose path ends with the suffix. */
    public List<Req> received(String pathSuffix) {
        List<Req> out = new ArrayList<>();
        for (Req r : received()) {
            if (r.path.endsWith(pathSuffix)) {
                out.add(r);
            }
        }
        return out;
    }

    public static File dataDir() {
        String dir = System.getProperty("stubs.data");
        if (dir != null) {
            return new File(dir);
        }
        File f = new File("stubs/data");
        return f.isDirectory() ? f : new File("../stubs/data");
    }

    public static String readData(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir(), name).toPath()), StandardCharsets.UTF_8);
    }

    /** The base URL the app is pointed at: http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public StubServer start(int port) throws IOException {
        Hotfix.register(this);
        Startup.register(this);
        MainScreens.register(this);
        SearchAndSettings.register(this);
        PassportAndBilling.register(this);
        PlayerReportAndImages.register(this);
        Playback.register(this);
        VideoDetail.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getRawPath();
        req.headers = ex.getRequestHeaders();
        parse(ex.getRequestURI().getRawQuery(), req.query);
        req.body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct == null || ct.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(req.body, StandardCharsets.UTF_8), req.form);
        }
        received.add(req);
        Handler h = null;
        String best = null;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            if (req.path.endsWith(e.getKey()) && (best == null || e.getKey().length() > best.length())) {
                best = e.getKey();
                h = e.getValue();
            }
        }
        Resp resp;
        try {
            resp = h == null ? Resp.raw(404, "text/plain", ("no route " + req.path).getBytes(StandardCharsets.UTF_8))
                    : h.handle(req);
        } catch (Exception e) {
            resp = Resp.raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.bytes.length == 0 ? -1 : resp.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(resp.bytes);
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                into.put(k, v);
            } catch (Exception e) {
                // a malformed pair is skipped
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server until killed: java stubserver.StubServer [port] */
    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on " + s.baseUrl());
        Thread.currentThread().join();
    }
}
