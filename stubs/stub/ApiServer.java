// Replacement for the app's web API (the server at AppUtils.baseUrl cannot be had here): an HTTP
// server on 127.0.0.1 that answers ApiService's form POSTs under /api/ from stub/api-data.tsv, in
// pages of 20, and serves the images its answers point at.
package stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    public static final int PAGE_SIZE = 20;
    public final List<String[]> rows = new ArrayList<>();
    public final HttpServer server;
    public final String url;

    /** Serves on that port of 127.0.0.1, or on a free one for 0. */
    public ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("api-data.tsv")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    rows.add(line.split("\t", -1));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/api/")) {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Object answer = answer(name, form);
            if (answer != null) {
                send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
                return;
            }
        } else if (path.startsWith("/images/") || path.startsWith("/vi/") && videoRow(path.split("/")[2]) != null) {
            // Any video the data knows gets the same thumb.png, sent as image/png, whatever file
            // name follows its id, whereas YouTube's /vi/<id>/mqdefault.jpg gives each video its
            // own JPEG.
            InputStream image = ApiServer.class.getResourceAsStream("images/" + (path.startsWith("/vi/") ? "thumb.png" : name));
            if (image != null) {
                send(exchange, 200, "image/png", image.readAllBytes());
                return;
            }
        }
        send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    /** The answer to one endpoint, or null for an unknown one. */
    public Object answer(String endpoint, Map<String, String> form) {
        String catId = form.get("cat_id");
        Map<String, Object> answer = new LinkedHashMap<>();
        List<Map<String, String>> items = new ArrayList<>();
        int page;
        try {
            page = Integer.parseInt(form.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (catId == null || page < 1) {
            answer.put("status", "0");
            answer.put("message", catId == null ? "cat_id is required" : "page must be a number from 1");
            return answer;
        }
        switch (endpoint) {
            case "subcategories.php":
                for (String[] row : rows) {
                    if (row[0].equals("sub") && row[1].equals(catId)) {
                        items.add(item("subcatId", row[2], "title", row[3], "searchQuery", row[4],
                                "imageUrl", row[5].isEmpty() ? "" : url + "images/" + row[5]));
                    }
                }
                break;
            case "images.php":
                for (String[] row : rows) {
                    if (row[0].equals("img") && row[1].equals(catId)) {
                        items.add(item("imageUrl", url + "images/" + row[2]));
                    }
                }
                break;
            case "videos.php":
                for (String[] row : rows) {
                    if (row[0].equals("vid") && row[1].equals(catId) && row[2].equals(form.get("query"))) {
                        items.add(video(row));
                    }
                }
                break;
            default:
                return null;
        }
        int from = Math.min(items.size(), (page - 1) * PAGE_SIZE);
        answer.put("status", "1");
        answer.put(endpoint.equals("videos.php") ? "videos" : "categories",
                endpoint.equals("subcategories.php") ? items : items.subList(from, Math.min(items.size(), from + PAGE_SIZE)));
        return answer;
    }

    public Map<String, String> video(String[] row) {
        return item("id", row[3], "videoId", row[4], "title", row[5], "duration", row[6], "channel", row[7],
                "description", row[8], "url", "https://www.youtube.com/watch?v=" + row[4],
                "thumbnail", url + "vi/" + row[4] + "/mqdefault.jpg");
    }

    public String[] videoRow(String videoId) {
        for (String[] row : rows) {
            if (row[0].equals("vid") && row[4].equals(videoId)) {
                return row;
            }
        }
        return null;
    }

    public static Map<String, String> item(String... keysAndValues) {
        Map<String, String> item = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            item.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return item;
    }

    public static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
