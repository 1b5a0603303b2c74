package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on loopback that the app
 * reaches through its own HTTP proxy setting (MMKV http_proxy_*). {@link ProxyFront} takes the proxy
 * port: plain requests go to the HTTP server, CONNECT to the release host goes to the HTTPS server,
 * whose certificate the build makes (target/stub-server.p12) and the test JVM trusts.
 * Every answer uses the app's envelope {code, message, data}; the data lives in {@link Store},
 * seeded from stubs/server/data.json.
 *
 * Run alone: mvn -B test-compile org.codehaus.mojo:exec-maven-plugin:3.1.0:java -Dexec.mainClass=stubserver.StubServer
 *            -Dexec.classpathScope=test -Dexec.args=8888
 */
public final class StubServer {

    /** The host the app's release build calls; the certificate is made for it. */
    public static final String RELEASE_HOST = "api.estate-cloud.example";
    public static final String KEYSTORE = "target/stub-server.p12";
    public static final String KEYSTORE_PASSWORD = "stubserver";
    public static final String DATA_FILE = "stubs/server/data.json";

    /** An endpoint: works on the request and returns the envelope's data, or throws {@link ApiError}. */
    public interface Endpoint {
        Object handle(Request request) throws ApiError;
    }

    /** A failure answered as {code, message} with no data. */
    public static final class ApiError extends Exception {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer sent as it is, without the envelope: uploaded files, the WebView pages. */
    public static final class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public static Raw html(String html) {
            return new Raw("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** What an endpoint sees of a request. */
    public static final class Request {
        public final String method;
        public final String path;
        /** The {name} parts of the route's path. */
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        /** A JSON body, or the text fields of a multipart body. */
        public final JSONObject body;
        /** The file parts of a multipart body, by part name (a name may repeat). */
        public final Map<String, List<byte[]>> files;
        /** The customer behind the Usertoken header, or null. */
        public final JSONObject user;
        public final String userToken;
        public final String deviceCode;
        /** Scheme and host the app called, e.g. "https://api.estate-cloud.example/". */
        public final String baseUrl;

        Request(String method, String path, JSONObject body, Map<String, List<byte[]>> files,
                JSONObject user, String userToken, String deviceCode, String baseUrl) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.files = files;
            this.user = user;
            this.userToken = userToken;
            this.deviceCode = deviceCode;
            this.baseUrl = baseUrl;
        }

        public String str(String key) {
            String value = body.getString(key);
            return value == null ? "" : value;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Endpoint endpoint;

        Route(String method, String template, Endpoint endpoint) {
            this.method = method;
            this.parts = template.split("/");
            this.endpoint = endpoint;
        }

        boolean matches(String method, String[] path, Map<String, String> params) {
            if (!this.method.equals(method) || path.length != parts.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    params.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private HttpsServer https;
    private ProxyFront front;

    public StubServer(Store store) {
        this.store = store;
        Endpoints.register(this);
        // Uploaded images come back from here (the URLs Store.saveFiles answers).
        route("GET", "/files/{id}", request -> {
            byte[] bytes = store.file(request.pathParams.get("id"));
            if (bytes == null) {
                throw new ApiError("20002", "文件不存在");
            }
            boolean png = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
            return new Raw(png ? "image/png" : "image/jpeg", bytes);
        });
    }

    /** Adds a route; "{name}" parts of the template match one path segment each. */
    public void route(String method, String template, Endpoint endpoint) {
        routes.add(new Route(method, template, endpoint));
    }

    /** Starts the servers on loopback and the proxy front on proxyPort (0: any free port). */
    public int start(int proxyPort) throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpHandler handler = this::serve;
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", handler);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", handler);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        front = new ProxyFront(proxyPort, http.getAddress().getPort(), https.getAddress().getPort());
        return front.port();
    }

    public void stop() {
        front.close();
        http.stop(0);
        https.stop(0);
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String answer;
        Object result = null;
        try {
            // Some URLs come with a double slash: route on the normalised path. Without a scheme,
            // "//auth/..." would read as a host, so the whole scheme-specific part is taken.
            java.net.URI uri = exchange.getRequestURI();
            String path = (uri.getScheme() == null ? uri.getSchemeSpecificPart().split("\\?")[0] : uri.getPath())
                    .replaceAll("/+", "/");
            byte[] raw = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JSONObject body = new JSONObject();
            Map<String, List<byte[]>> files = new LinkedHashMap<>();
            if (type != null && type.startsWith("multipart/")) {
                Multipart.parse(raw, type, body, files);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                // The forms of the WebView pages (suggestion page) post this way.
                for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (!kv[0].isEmpty()) {
                        body.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                    }
                }
            } else if (raw.length > 0) {
                Object parsed = JSON.parse(new String(raw, StandardCharsets.UTF_8));
                if (parsed instanceof JSONObject) {
                    body = (JSONObject) parsed;
                }
            }
            String token = exchange.getRequestHeaders().getFirst("Usertoken");
            String baseUrl = (exchange instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://")
                    + exchange.getRequestHeaders().getFirst("Host") + "/";
            Request request = new Request(exchange.getRequestMethod(), path, body, files,
                    store.userByToken(token), token, exchange.getRequestHeaders().getFirst("Devicecode"), baseUrl);
            result = dispatch(request);
            answer = JSON.toJSONString(result, SerializerFeature.WriteMapNullValue,
                    SerializerFeature.DisableCircularReferenceDetect);
        } catch (RuntimeException e) {
            answer = envelope("30000", String.valueOf(e), null);
        }
        if (result instanceof Raw) {
            Raw raw = (Raw) result;
            exchange.getResponseHeaders().set("Content-Type", raw.contentType);
            exchange.sendResponseHeaders(200, raw.bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(raw.bytes);
            }
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the matching endpoint and wraps its result in the envelope ({@link Raw} results go as they are). */
    Object dispatch(Request request) {
        String[] path = request.path.split("/");
        for (Route route : routes) {
            request.pathParams.clear();
            if (route.matches(request.method, path, request.pathParams)) {
                try {
                    if (request.path.startsWith("/auth/") && request.user == null) {
                        throw new ApiError("20401", "登录已失效，请重新登录");
                    }
                    synchronized (store) {
                        Object data = route.endpoint.handle(request);
                        return data instanceof Raw ? data : envelopeMap("20000", "success", data);
                    }
                } catch (ApiError e) {
                    return envelopeMap(e.code, e.getMessage(), null);
                }
            }
        }
        return envelopeMap("40004", "接口不存在: " + request.path, null);
    }

    private static Map<String, Object> envelopeMap(String code, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("message", message);
        map.put("data", data);
        return map;
    }

    private static String envelope(String code, String message, Object data) {
        return JSON.toJSONString(envelopeMap(code, message, data), SerializerFeature.WriteMapNullValue);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8888;
        StubServer server = new StubServer(Store.load(DATA_FILE));
        System.out.println("stub server: HTTP proxy on 127.0.0.1:" + server.start(port));
    }
}
