/*
 * Stand-in for the short-video feed server, which can't be reached from here. It serves the folder
 * www/ over HTTP on 127.0.0.1, at the port of the setting feed.port (8089 by default): a request
 * naming a folder answers the JSON list of the videos (.mp4) in it, each with the thumbnail (.jpg)
 * of the same name, as URLs on the host that was asked; a request naming a file answers its bytes.
 * Run on its own: java -Dfeed.port=8089 stubs/feed-server/src/feedserver/FeedServer.java
 */
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class FeedServer {

    public static final File ROOT = new File(System.getProperty("feed.root", "stubs/feed-server/www"));

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", FeedServer::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        File file = new File(ROOT, path).getCanonicalFile();
        int status = 200;
        String type = "application/json";
        byte[] body;
        if (!file.toPath().startsWith(ROOT.getCanonicalFile().toPath()) || !file.exists()) {
            status = 404;
            type = "text/plain";
            body = "not found".getBytes(StandardCharsets.UTF_8);
        } else if (file.isDirectory()) {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + (path.endsWith("/") ? path : path + "/");
            String[] names = file.list((dir, name) -> name.endsWith(".mp4"));
            Arrays.sort(names);
            StringBuilder json = new StringBuilder("[");
            for (String name : names) {
                String thumb = name.substring(0, name.length() - 4) + ".jpg";
                json.append(json.length() > 1 ? "," : "")
                        .append("{\"videourl\":\"").append(base).append(name)
                        .append("\",\"thumbnail_original\":\"").append(base).append(thumb).append("\"}");
            }
            body = json.append("]").toString().getBytes(StandardCharsets.UTF_8);
        } else {
            type = file.getName().endsWith(".mp4") ? "video/mp4" : "image/jpeg";
            body = Files.readAllBytes(file.toPath());
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("feed.port", 8089);
        start(port);
        System.out.println("Feed server on http://127.0.0.1:" + port + "/ serving " + ROOT.getAbsolutePath());
    }
}
