// Stand-in for the game's web server: news feed and account-appeal request, on this machine.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/**
 * Stand-in for the game's web server: the news feed (/news.ws?game=N, three lines an entry) and the
 * account-appeal login request (m=accountappeal/login.ws, an 8-byte session id, 0 for none).
 * Properties: server.world (0; port 1099 + world + 7000, as NewsFeed derives it), standin.web.port,
 * standin.bind (loopback).
 */
public final class WebServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("standin.web.port", 1099 + Integer.getInteger("server.world", 0) + 7000);
        String bind = System.getProperty("standin.bind");
        InetAddress address = bind == null ? InetAddress.getLoopbackAddress() : InetAddress.getByName(bind);
        HttpServer http = HttpServer.create(new InetSocketAddress(address, port), 0);
        http.createContext("/", WebServer::handle);
        http.start();
        System.out.println("[web] web server stand-in on " + address.getHostAddress() + ":" + port);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath(), query = exchange.getRequestURI().getQuery();
        System.out.println("[web] " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
        exchange.getRequestBody().readAllBytes();
        if (path.equals("/news.ws")) {
            String game = query != null && query.startsWith("game=") ? query.substring(5) : "0";
            String today = LocalDate.now().toString();
            reply(exchange, 200, "text/plain; charset=ISO-8859-1", String.join("\n",
                    "Stand-in server running", today, "The local stand-ins serve the lobby, the world and this feed (game " + game + ").",
                    "Logging in", today, "Any non-empty user name and password logs in; an empty one is refused.",
                    "Console", today, "In the world, 'logout' and 'lobby' end the session; other commands are echoed.")
                    .getBytes(StandardCharsets.ISO_8859_1));
        } else if (path.endsWith("accountappeal/login.ws"))
            reply(exchange, 200, "application/octet-stream", new byte[8]);
        else
            reply(exchange, 404, "text/plain", "not served by the stand-in\n".getBytes(StandardCharsets.US_ASCII));
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
