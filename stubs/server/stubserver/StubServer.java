// Stand-in for the app's backend (the real one can't be had): plain HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443,
// for every made-up host that the app names (the build's hosts file points them here). Routes by path; each area's
// routes live in a class of its own and compute their answers from the request and the in-memory state, which is
// seeded from seed.json beside this file.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer implements AutoCloseable {

    /** One request as a route sees it. */
    public static class Req {
        public String method, path, token;
        public final Map<String, String> query = new LinkedHashMap<>();
        public JsonObject body = new JsonObject();
        public byte[] raw = new byte[0];
        public String contentType = "";

        public String p(String name) {
            if (query.containsKey(name)) return query.get(name);
            JsonElement e = body.get(name);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public String p(String name, String dflt) {
            String v = p(name);
            return v == null || v.isEmpty() ? dflt : v;
        }

        public int i(String name, int dflt) {
            try { return Integer.parseInt(p(name).trim()); } catch (Exception e) { return dflt; }
        }
    }

    /** What a route answers: an object that becomes JSON, or raw bytes with a type. */
    public interface Route { Object handle(Req req) throws Exception; }

    public static class Raw {
        final String type; final byte[] bytes;
        public Raw(String type, byte[] bytes) { this.type = type; this.bytes = bytes; }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public final Map<String, Route> routes = new ConcurrentHashMap<>();
    public final State state;
    public final List<String> log = new ArrayList<>();
    private HttpServer http;
    private HttpsServer https;
    /** Requests are served side by side (the state itself is locked per request). */
    private final java.util.concurrent.ExecutorService workers = java.util.concurrent.Executors.newCachedThreadPool();

    public StubServer() {
        state = State.load();
        Account.register(this);
        for (String area : new String[]{"Catalog", "Shop", "Trade", "Dealer", "Release", "Stats", "Demand", "Wallet", "Message", "User"}) {
            try {
                Class.forName("stubserver." + area).getMethod("register", StubServer.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // that area's routes are not written yet
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        Files.register(this);
    }

    public void on(String path, Route r) { routes.put(path, r); }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("message", "成功");
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("message", message);
        m.put("data", null);
        return m;
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public StubServer start() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.http.port", 80)), 0);
        http.createContext("/", this::serve);
        http.setExecutor(workers);
        http.start();
        String ks = System.getProperty("test.tls.keystore");
        if (ks != null) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ks)) { store.load(in, "changeit".toCharArray()); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(store, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.https.port", 443)), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", this::serve);
            https.setExecutor(workers);
            https.start();
        }
        return this;
    }

    @Override
    public void close() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        workers.shutdownNow();
    }

    private void serve(HttpExchange ex) {
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath();
            req.token = ex.getRequestHeaders().getFirst("access-token");
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) parseForm(q, req.query);
            req.raw = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            req.contentType = ct == null ? "" : ct;
            if (req.raw.length > 0 && !req.contentType.startsWith("multipart/")) {
                String text = new String(req.raw, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    req.body = JsonParser.parseString(text).getAsJsonObject();
                } else if (!text.isEmpty() && !text.startsWith("[") && !text.equals("null")) {
                    Map<String, String> form = new LinkedHashMap<>();
                    parseForm(text, form);
                    for (Map.Entry<String, String> e : form.entrySet()) req.body.addProperty(e.getKey(), e.getValue());
                }
            }
            Route r = find(req.path);
            Object out;
            synchronized (state) {
                out = r == null ? fail("未知接口 " + req.path) : r.handle(req);
            }
            synchronized (log) { log.add((ex instanceof HttpsExchange ? "https " : "http ") + req.method + " " + req.path); }
            byte[] bytes;
            String type;
            if (out instanceof Raw) {
                bytes = ((Raw) out).bytes;
                type = ((Raw) out).type;
            } else {
                bytes = (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
                type = out instanceof String && ((String) out).startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                byte[] b = GSON.toJson(fail("服务器错误: " + t)).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, b.length);
                ex.getResponseBody().write(b);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** Exact path first, then the longest registered prefix that ends with '/' (for paths that carry an id). */
    private Route find(String path) {
        Route r = routes.get(path);
        if (r != null) return r;
        String best = null;
        for (String k : routes.keySet()) {
            if (k.endsWith("/") && path.startsWith(k) && (best == null || k.length() > best.length())) best = k;
        }
        return best == null ? routes.get("*") : routes.get(best);
    }

    static void parseForm(String s, Map<String, String> into) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
                into.put(k, v);
            } catch (Exception ignored) {
            }
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    /** Runs the server alone (for a person trying the app from another JVM). */
    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer().start();
        System.out.println("stand-in server up on 127.0.0.1:80/443");
        Thread.currentThread().join();
    }
}
