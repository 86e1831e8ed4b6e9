/*
 * Tests HttpUrlClient's play-info request against a local HTTPS server. One case sets
 * PlayInfoRequest.host; the other uses default hosts whose first entry refuses connections. A
 * self-signed key made with keytool backs both the server and the JVM-wide HttpsURLConnection
 * socket factory. startServer swaps that factory in, and stopServer restores it and resets the
 * request's static host fields. Results arrive on a callback, and fetch waits on a latch for them.
 */
package com.tencent.liteav.txcvodplayer.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PlayInfoFetchTest {
    /**
     * Captured before startServer replaces it, so stopServer can put it back for other tests.
     */
    private final SSLSocketFactory systemFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private HttpsServer server;
    private String served;
    /**
     * Written on the server's handler thread and read on the test thread.
     */
    private volatile String query;

    // Collects what the client hands to the callback.
    static class Result implements HttpUrlClient.HttpCallback {
        /**
         * Counts down on success and on failure alike, so fetch wakes for either outcome.
         */
        final CountDownLatch done = new CountDownLatch(1);
        String body;
        Map<String, String> headers;
        /**
         * A counter, not a flag, so a second failure report would show as 2.
         */
        int failures;

        public void onSuccess(String body, Map<String, String> headers) {
            this.body = body;
            this.headers = headers;
            done.countDown();
        }

        public void onFailure() {
            failures++;
            done.countDown();
        }
    }

    @Before
    public void startServer() throws Exception {
        // A self-signed key for 127.0.0.1, made for this test; the client forces https.
        File store = new File(java.nio.file.Files.createTempDirectory("tls").toFile(), "k.p12");
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "EC",
                "-alias", "k", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret")
                .inheritIO().start().waitFor();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(new FileInputStream(store), "secret".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "secret".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Trusting the same keystore makes the client accept the self-signed certificate.
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // HttpsURLConnections opened after this use the test context.
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        server.createContext("/", ex -> {
            // getQuery gives null when there is no query, which records as "?null".
            query = ex.getRequestURI().getPath() + "?" + ex.getRequestURI().getQuery();
            // CRLF and no final newline; the client's output becomes "{\"code\":0}\nline2\n", so
            // lines end in \n, including the last.
            byte[] body = "{\"code\":0}\r\nline2".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("X-test", "v");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        served = "127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(systemFactory);
        // Static fields outlive the test instance, so later tests would inherit them.
        PlayInfoRequest.host = null;
        PlayInfoRequest.defaultHosts = new String[0];
    }

    private Result fetch(PlayInfoRequest request) throws InterruptedException {
        Result result = new Result();
        new HttpUrlClient().sendRequest(request, result);
        // Fails instead of hanging if neither callback comes within 20 seconds.
        assertTrue(result.done.await(20, TimeUnit.SECONDS));
        return result;
    }

    private static String deadHost() throws Exception {
        // The port is closed on return, so nothing listens there and a connection is expected to
        // be refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "127.0.0.1:" + socket.getLocalPort();
        }
    }

    @Test
    public void fetchesPlayInfoFromTheSetHost() throws Exception {
        PlayInfoRequest.host = served;
        Result result = fetch(new PlayInfoRequest(new PlayInfoRequest.Info(1500, "f01", "sig")));
        assertEquals("{\"code\":0}\nline2\n", result.body);
        assertEquals("v", result.headers.get("X-test"));
        // The two ciphered values are matched by shape only: 64 hex digits each.
        assertTrue(query, query.matches("/getplayinfo/v4/1500/f01\\?subversion=1&psign=sig"
                + "&cipheredOverlayKey=[0-9a-f]{64}&cipheredOverlayIv=[0-9a-f]{64}&keyId=2"));
    }

    @Test
    public void failsOverToTheNextHostThenFails() throws Exception {
        PlayInfoRequest.defaultHosts = new String[] {deadHost(), served};
        PlayInfoRequest request = new PlayInfoRequest(new PlayInfoRequest.Info(1500, "f01", null));
        Result result = fetch(request);
        assertEquals("{\"code\":0}\nline2\n", result.body);
        // Index 1 shows the request moved past the dead first host.
        assertEquals(1, request.hostIndex);
        // A null psign leaves the request with no query string.
        assertEquals("/getplayinfo/v4/1500/f01?null", query);

        PlayInfoRequest.defaultHosts = new String[] {deadHost(), deadHost()};
        result = fetch(new PlayInfoRequest(new PlayInfoRequest.Info(1500, "f01", null)));
        // Gives time for any second onFailure, which the count of 1 would catch.
        Thread.sleep(200);
        assertEquals(1, result.failures);
        assertEquals(null, result.body);
    }
}
