/*
 * Stand-in for the app's back end, which can't be had here: the school server behind library
 * Constant.HOST, the upgrade host behind Constant.UPGRADE_HOST, and the scan URLs. A plain JDK HTTP
 * server on loopback; Backend does the work from stubs/server/data.json and what the app sends.
 * One port speaks http and https (the scanned codes' origin, which HandleQrcodeHelp turns into
 * https://host:port): a connection that opens with a TLS handshake goes to the https server, whose
 * certificate (127.0.0.1, localhost) is in stubs/server/stubserver.p12, password stubserver.
 * Start: mvn -B -q compile exec:java -Dexec.mainClass=stubserver.StubServer [-Dexec.args=PORT]
 * (or -Dstubserver.port=PORT; default 8080). Tests: new StubServer().start(0), getBaseUrl(), stop().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    private static final char[] KEY_STORE_PASSWORD = "stubserver".toCharArray();
    private final Backend backend;
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket front;
    private ExecutorService pool;

    public StubServer(Path dataFile) throws IOException {
        backend = new Backend(dataFile);
    }

    public StubServer() throws IOException {
        this(Paths.get(System.getProperty("stubserver.data", "stubs/server/data.json")));
    }

    public StubServer start(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        front = new ServerSocket(port, 50, loopback);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.setExecutor(pool);
            server.createContext("/", this::handle);
            server.start();
        }
        pool.execute(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    pool.execute(() -> relay(client));
                } catch (IOException e) {
                    // stopped
                }
            }
        });
        return this;
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get("stubs/server/stubserver.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_STORE_PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, KEY_STORE_PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            // The JDK reads its TLS curves once, on first use: here, before Robolectric puts Conscrypt
            // (which refuses some of them) first among the providers.
            tls.createSSLEngine();
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Hands a connection on to the https server if it opens with a TLS handshake (byte 22), else to the http one. */
    private void relay(Socket client) {
        try (Socket in = client; Socket out = new Socket()) {
            PushbackInputStream from = new PushbackInputStream(in.getInputStream());
            int first = from.read();
            if (first < 0) return;
            from.unread(first);
            out.connect((first == 22 ? https : http).getAddress());
            pool.execute(() -> pipe(from, out));
            pipe(out.getInputStream(), in);
        } catch (IOException e) {
            // closed
        }
    }

    private static void pipe(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // closed
        }
    }

    public void stop() {
        if (http != null) {
            try {
                front.close();
            } catch (IOException e) {
                // already closed
            }
            http.stop(0);
            https.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public int getPort() {
        return front.getLocalPort();
    }

    /** The address the app's host settings take, e.g. http://127.0.0.1:8080/ (https on the same port) */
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
            rq.base = (ex instanceof HttpsExchange ? "https://" : "http://") + ex.getRequestHeaders().getFirst("Host") + "/";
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
        System.out.println("Stub server on " + server.getBaseUrl() + " and https (data " + server.backend.dataFile() + ")");
    }
}
