/*
 * Stand-in for the app's back end, which can't be had here: the school server behind library
 * Constant.HOST, the upgrade host behind Constant.UPGRADE_HOST, and the scan URLs. A plain JDK HTTP
 * server on loopback; Backend does the work from stubs/server/data.json and what the app sends.
 * Start: mvn -B -q compile exec:java -Dexec.mainClass=stubserver.StubServer [-Dexec.args=PORT]
 * (or -Dstubserver.port=PORT; default 8080). Tests: new StubServer().start(0), getBaseUrl(), stop().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    private final Backend backend;
    private HttpServer http;
    private ExecutorService pool;

    public StubServer(Path dataFile) throws IOException {
        backend = new Backend(dataFile);
    }

    public StubServer() throws IOException {
        this(Paths.get(System.getProperty("stubserver.data", "stubs/server/data.json")));
    }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The address the app's host settings take, e.g. http://127.0.0.1:8080/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public Backend backend() {
        return backend;
    }

    private void handle(HttpExchange ex) throws IOException {
        Backend.Reply reply;
        try {
            Backend.Request rq = new Backend.Request();
            rq.method = ex.getRequestMethod();
            rq.path = ex.getRequestURI().getPath();
            rq.query = parseQuery(ex.getRequestURI().getRawQuery());
            rq.token = ex.getRequestHeaders().getFirst("accessToken");
            rq.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            rq.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            try (InputStream in = ex.getRequestBody()) {
                rq.body = in.readAllBytes();
            }
            if (rq.contentType != null && rq.contentType.startsWith("application/x-www-form-urlencoded"))
                rq.query.putAll(parseQuery(new String(rq.body, StandardCharsets.UTF_8)));
            reply = backend.serve(rq);
        } catch (Exception e) {
            reply = Backend.Reply.json(500, Backend.fail("server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stubserver.port", "8080"));
        StubServer server = new StubServer().start(port);
        System.out.println("Stub server on " + server.getBaseUrl() + " (data " + server.backend.dataFile() + ")");
    }
}
