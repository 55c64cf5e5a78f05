/*
 * Stand-in for the outside servers that the app calls (its own service at api.example and the
 * other hosts named in the pom's standin.hosts), which can't be reached here. One local server
 * answers for all of them: HTTPS on port 443 and plain HTTP on port 80 of the address in the
 * "standin.ip" property, which the build's hosts file gives every one of those names. Each host's
 * replies are computed by its Site from what the test stored and from the request; stored media
 * files are served at their URLs; anything else is a 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer implements Closeable {

    /**
     * Computes a host's replies; null means this site holds nothing for the request, and the next
     * site of the host, if any, is asked (404 when none answers).
     */
    public interface Site {
        Response handle(Request request) throws Exception;
    }

    private final Map<String, List<Site>> sites = new ConcurrentHashMap<>();
    private final Map<String, Response> media = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HttpServer http;
    private final HttpsServer https;

    private StandInServer() throws Exception {
        String ip = System.getProperty("standin.ip", "127.0.0.1");
        char[] password = "standin".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        // Built here, inside the test, with whatever provider the test environment installed.
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", this::exchange);
            server.setExecutor(executor);
            server.start();
        }
    }

    public static StandInServer start() throws Exception {
        return new StandInServer();
    }

    /** Lets site answer for host, after the host's earlier sites; returns it for the test to fill. */
    public <T extends Site> T site(String host, T site) {
        sites.computeIfAbsent(host, h -> new CopyOnWriteArrayList<>()).add(site);
        return site;
    }

    /** Serves body at url (scheme, host and path; the query is ignored) and returns the url. */
    public String media(String url, String contentType, byte[] body) {
        media.put(url.replaceFirst("^https?://", "").replaceFirst("\\?.*", ""), Response.of(200, contentType, body));
        return url;
    }

    @Override
    public void close() {
        http.stop(0);
        https.stop(0);
        executor.shutdownNow();
    }

    private void exchange(HttpExchange exchange) {
        try {
            Request request = new Request(exchange);
            Response response = "GET".equals(request.method) ? media.get(request.host + request.path) : null;
            for (Site site : sites.getOrDefault(request.host, List.of())) {
                if (response == null) {
                    response = site.handle(request);
                }
            }
            if (response == null) {
                // As a real server does, the 404 carries a page: clients such as Volley read one.
                response = Response.text(404, "text/plain", "Not Found");
            }
            response.headers.forEach(header -> exchange.getResponseHeaders().add(header[0], header[1]));
            exchange.getResponseHeaders().set("Content-Type", response.contentType);
            boolean head = "HEAD".equals(request.method);
            exchange.sendResponseHeaders(response.status, head || response.body.length == 0 ? -1 : response.body.length);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(response.body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }
}
