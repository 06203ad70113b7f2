package catalogue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the call-theme catalogue server (the app's own backend, which cannot be had). Serves, on 127.0.0.1,
 * the catalogue of a folder: videos/CATEGORY/NAME.mp4 with its thumbnail videos/CATEGORY/thum/NAME.jpg, and pictures
 * images/N.jpg (N = 1, 2, ...) with thumbnails images/thum/N.jpg.
 * A POST of {"password", "cache"} answers {"success": 1, "cache", "url", "imgUrl", "imgCnt", "list": {CATEGORY:
 * [thumbnail names]}} when the password is the server's, else {"success": 0}; a GET of a path returns that file.
 * Start: java stubs/catalogue/CatalogueServer.java [folder] [port] [password]
 */
public class CatalogueServer {
    private static final Pattern PASSWORD = Pattern.compile("\"password\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    public static void main(String[] args) throws IOException {
        File root = new File(args.length > 0 ? args[0] : "stubs/catalogue");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8099;
        HttpServer server = start(root, port, args.length > 2 ? args[2] : "catalogue");
        System.out.println("catalogue of " + root + " on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts serving root on the port (0: a free one); the returned server tells the port. */
    public static HttpServer start(File root, int port, String password) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                if ("POST".equals(exchange.getRequestMethod())) {
                    String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    Matcher sent = PASSWORD.matcher(request);
                    boolean allowed = sent.find() && sent.group(1).replaceAll("\\\\(.)", "$1").equals(password);
                    String base = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/";
                    String answer = allowed ? catalogue(root, base) : "{\"success\":0}";
                    send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
                } else {
                    File file = new File(root, exchange.getRequestURI().getPath());
                    if (file.isFile()) {
                        send(exchange, 200, Files.readAllBytes(file.toPath()));
                    } else {
                        send(exchange, 404, new byte[0]);
                    }
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    static String catalogue(File root, String base) {
        StringBuilder list = new StringBuilder();
        int count = 0;
        for (File category : sorted(new File(root, "videos"))) {
            list.append(list.length() == 0 ? "" : ",").append(quote(category.getName())).append(":[");
            File[] thumbnails = sorted(new File(category, "thum"));
            for (int i = 0; i < thumbnails.length; i++) {
                list.append(i == 0 ? "" : ",").append(quote(thumbnails[i].getName()));
            }
            list.append("]");
            count += thumbnails.length;
        }
        int images = 0;
        while (new File(root, "images/" + (images + 1) + ".jpg").isFile()) {
            images++;
        }
        return "{\"success\":1,\"cache\":" + (count + images) + ",\"url\":" + quote(base + "videos") + ",\"imgUrl\":"
                + quote(base + "images/") + ",\"imgCnt\":" + images + ",\"list\":{" + list + "}}";
    }

    static File[] sorted(File folder) {
        File[] files = folder.listFiles(file -> !file.getName().equals("thum"));
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        return files;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
