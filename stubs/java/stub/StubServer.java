/*
 * Stand-in for the servers the code talks to (the app's backend /api/v2 and /api/v3, and later the SDKs' servers):
 * one local server on 127.0.0.1, HTTPS on :443 with the build's key (target/tls.jks) and HTTP on :80, routing by
 * method and path whatever the host. It keeps its state in memory (StubState) and computes each reply from it and
 * the request.
 */
package stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** A route's answer: the HTTP status and the JSON object sent. */
    public static class Reply {
        final int status;
        final Object body;
        /** Extra response headers (e.g. Content-Range, Content-Type). */
        public final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /** One request as the routes see it: query and form fields together, and the signed-in user if any. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        /** Request headers, first value each (e.g. "Range"). */
        public final Map<String, String> headers = new HashMap<>();
        public final StubState.User user;
        /** The request's body as it came (multipart uploads). */
        public byte[] body = new byte[0];

        Request(String method, String path, StubState.User user) {
            this.method = method;
            this.path = path;
            this.user = user;
        }

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int getInt(String key) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public interface Route {
        Reply handle(Request request);
    }

    private static StubServer instance;
    private static final Gson GSON = new Gson();

    public final StubState state = new StubState();
    private final Map<String, Route> routes = new java.util.concurrent.ConcurrentHashMap<>();
    private final HttpsServer https;
    private final HttpServer http;

    /** Starts the server once per process and gives it back. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (Exception e) {
                throw new IllegalStateException("StubServer could not start", e);
            }
        }
        return instance;
    }

    private StubServer() throws Exception {
        AppRoutes.register(this);
        ContentRoutes.register(this);
        UserRoutes.register(this);
        SignRoutes.register(this);
        CashRoutes.register(this);
        ReadRoutes.register(this);
        JdRoutes.register(this);
        PangrowthRoutes.register(this);
        VoiceRoutes.register(this);
        String store = System.getProperty("javax.net.ssl.trustStore", "target/tls.jks");
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pass);
        SSLContext sc = SSLContext.getInstance("TLS");
        sc.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sc));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer s : new HttpServer[]{https, http}) {
            s.createContext("/", this::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "StubServer");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
    }

    /** Adds a route; the path is taken without its /api/v2 prefix, /v3/... paths keep theirs. */
    public void on(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    public static Reply ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status_code", 200);
        body.put("data", data);
        return new Reply(200, body);
    }

    /** A file's bytes as they are (downloads). */
    public static Reply file(byte[] bytes) {
        return new Reply(200, bytes);
    }

    /** An app's installer as this server makes it: a zip whose AndroidManifest.xml names the package and its label
     *  (the device reads them when it installs the file). */
    public static byte[] apk(String packageName, String label) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
            // Unlike a real Android installer, this zip holds AndroidManifest.xml as plain-text
            // XML and carries no signature. A real installer stores the manifest as binary XML and
            // must be signed to install, so only a reader that takes this plain form gets the
            // package and label from it.
            zip.write(("<manifest package=\"" + packageName + "\" label=\"" + label + "\"/>").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public static Reply fail(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        return new Reply(code == 401 ? 401 : 422, body);
    }

    /** A map from alternating keys and values. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/api/v2/")) {
                path = path.substring("/api/v2".length());
            } else if (path.startsWith("/api/")) {
                path = path.substring("/api".length());
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            StubState.User user = auth != null && auth.startsWith("Bearer ") ? state.byToken(auth.substring(7)) : null;
            Request request = new Request(ex.getRequestMethod(), path, user);
            ex.getRequestHeaders().forEach((k, v) -> request.headers.put(k, v.get(0)));
            parse(ex.getRequestURI().getRawQuery(), request.params);
            request.body = ex.getRequestBody().readAllBytes();
            parse(new String(request.body, StandardCharsets.UTF_8), request.params);
            Route route = routes.get(request.method + " " + path);
            if (route == null) {
                reply = new Reply(404, map("code", 404, "message", "no route " + request.method + " " + path));
            } else {
                synchronized (state) {
                    reply = route.handle(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, map("code", 500, "message", String.valueOf(e)));
        }
        boolean raw = reply.body instanceof byte[];
        byte[] out = raw ? (byte[]) reply.body : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        System.out.println("[StubServer] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", raw ? "application/octet-stream" : "application/json; charset=utf-8");
        reply.headers.forEach(ex.getResponseHeaders()::set);
        ex.sendResponseHeaders(reply.status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Reads a=b&c=d; values may be URL-encoded or raw (the app sends both). A JSON object body gives its fields. */
    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        if (form.startsWith("{")) {
            com.google.gson.JsonParser.parseString(form).getAsJsonObject().entrySet().forEach(e -> into.put(e.getKey(),
                    e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                v = URLDecoder.decode(v, "UTF-8");
            } catch (IllegalArgumentException | IOException ignored) {
                // a raw value that is not URL-encoded stays as it came
            }
            into.put(k, v);
        }
    }
}
