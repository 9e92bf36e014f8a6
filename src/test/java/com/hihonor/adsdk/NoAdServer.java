/*
 * Serves one fixed JSON answer over HTTP on the loopback interface and records each request's
 * method, path and body. The constructor starts the server at once, url() gives the base address
 * for the code under test, and close() stops it, so try-with-resources fits.
 */
package com.hihonor.adsdk;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad server in tests: answers every request on this machine with a fixed body
 * (no ad) and keeps what was asked.
 */
public final class NoAdServer implements AutoCloseable {
    /**
     * Entries read like "GET /": the method, a space, then the path without its query. These are
     * thread-safe lists because the server's thread appends while the test reads.
     */
    public final List<String> paths = new CopyOnWriteArrayList<>();

    public final List<String> bodies = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    public NoAdServer(String answer) throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 uses its default; url() reads the
        // actual port back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                paths.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
                // The whole request body is read and kept before the answer is sent.
                bodies.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is the byte count of the UTF-8 answer, not its character count.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        // Stops at once, without waiting for open exchanges to finish.
        server.stop(0);
    }
}
