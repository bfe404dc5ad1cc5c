// Stand-in for the app's feed backend, which cannot be had: a static file server over stubs/feeds
// (the JSON feeds and the covers they name), HTTPS on 127.0.0.1:443 with the self-signed key beside
// it. The app's host names reach it through stubs/hosts (see README).
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StaticServer {
    private StaticServer() {}

    /**
     * Starts the server once per JVM (Robolectric may load this class in several sandboxes).
     * Runs in a child JVM: inside the Robolectric JVM, Conscrypt is security provider #1 and breaks
     * the JDK's own TLS (SunJSSE) there.
     */
    public static synchronized void ensureStarted() throws Exception {
        if (System.getProperty("feeds.server.started") != null) return;
        String javaBin = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        Process p = new ProcessBuilder(javaBin, "-cp", "target/test-classes", StaticServer.class.getName(),
                "stubs/feeds", "stubs/feed-server/server.p12")
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        BufferedReader r = new BufferedReader(
                new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
        String line;
        while ((line = r.readLine()) != null) {
            System.out.println(line);
            if (line.startsWith("[server] serving")) break;
        }
        if (line == null) throw new IllegalStateException("server process exited: " + p.waitFor());
        Thread pump = new Thread(() -> {
            try { String l; while ((l = r.readLine()) != null) System.out.println(l); } catch (IOException ignored) { }
        }, "server-log");
        pump.setDaemon(true);
        pump.start();
        System.setProperty("feeds.server.started", "true");
    }

    /** Child-JVM entry: args = root keystore. Exits when its stdin closes (the test JVM ended). */
    public static void main(String[] args) throws Exception {
        start(Paths.get(args[0]), Paths.get(args[1]));
        while (System.in.read() != -1) { /* wait for parent to go away */ }
        System.exit(0);
    }

    static void start(Path rootDir, Path keystore) throws Exception {
        Path root = rootDir.toAbsolutePath();
        char[] pass = "changeit".toCharArray();

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        https.createContext("/", ex -> serve(root, ex));
        https.setExecutor(Executors.newFixedThreadPool(4, daemon()));
        https.start();
        System.out.println("[server] serving " + root + " on https://127.0.0.1:443");
    }

    private static java.util.concurrent.ThreadFactory daemon() {
        return r -> { Thread t = new Thread(r, "static-server"); t.setDaemon(true); return t; };
    }

    private static void serve(Path root, HttpExchange ex) throws IOException {
        try {
            Path file = root.resolve(ex.getRequestURI().getPath().replaceFirst("^/+", "")).normalize();
            System.out.println("[server] " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                    + ex.getRequestURI());
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            String name = file.getFileName().toString();
            String type = name.endsWith(".png") ? "image/png"
                    : name.endsWith(".txt") || name.endsWith(".json") ? "application/json" : "application/octet-stream";
            byte[] body = Files.readAllBytes(file);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        } finally {
            ex.close();
        }
    }
}
