/*
 * Stand-in for the recommendation server (the maker's backend, not to be had here): serves the
 * files of a data folder over HTTP on this machine. In JSON files, ${base} becomes the server's own
 * base URL, so that the preview addresses point back at it.
 *
 * Run: java stubs/server/RecommendServer.java PORT DATA_DIR
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class RecommendServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Serving " + args[1] + " at http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts serving dataDir on the port (0: a free one). */
    public static HttpServer start(int port, final Path dataDir) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Path file = dataDir.resolve(exchange.getRequestURI().getPath().substring(1));
                if (!Files.isRegularFile(file)) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(file);
                if (file.toString().endsWith(".json")) {
                    String base = "http://localhost:" + server.getAddress().getPort() + "/";
                    body = new String(body, StandardCharsets.UTF_8).replace("${base}", base)
                            .getBytes(StandardCharsets.UTF_8);
                }
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }
}
