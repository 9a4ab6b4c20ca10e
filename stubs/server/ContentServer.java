package server;

import com.belvador.auto.cut.background.changer.Act_Creation;
import com.sun.net.httpserver.HttpServer;
import com.velvavo.helpers.PixabayLoader;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's content server and the Pixabay API: serves the placeholder files under
 * stubs/server/files by their paths (404 for what it does not hold), and answers searches under
 * /api/, on a free loopback port. Tests and the launcher start it and point the settings at it.
 */
public class ContentServer {
    public static final File FILES = new File("stubs/server/files");

    private final HttpServer server;

    public ContentServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(FILES, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() && file.getCanonicalPath().startsWith(FILES.getCanonicalPath())
                    ? Files.readAllBytes(file.toPath()) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.createContext("/api/", exchange -> {
            byte[] body = search(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            exchange.close();
        });
        server.start();
    }

    /**
     * Answers a Pixabay search (q, per_page, page) from the pictures in files/Pixabay whose names
     * hold one of the query's words, in the fields the app reads.
     */
    private String search(String rawQuery) {
        // The key parameter is never read, though the real Pixabay API requires one.
        Map<String, String> params = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String[] words = params.getOrDefault("q", "").toLowerCase(Locale.ROOT).split("\\s+");
        List<String> found = new ArrayList<>();
        String[] names = new File(FILES, "Pixabay").list();
        Arrays.sort(names);
        for (String name : names) {
            for (String word : words) {
                if (!word.isEmpty() && name.toLowerCase(Locale.ROOT).contains(word)) {
                    found.add(name);
                    break;
                }
            }
        }
        // Takes any per_page, while the real API accepts only 3 to 200.
        int perPage = Integer.parseInt(params.getOrDefault("per_page", "20"));
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        StringBuilder hits = new StringBuilder();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            String picture = address() + "Pixabay/" + found.get(i);
            // Each hit has only an id, made from its position, and the three picture addresses,
            // while real hits also carry tags, sizes and user data.
            hits.append(hits.length() == 0 ? "" : ",").append("{\"id\":").append(i + 1)
                    .append(",\"previewURL\":\"").append(picture).append("\",\"webformatURL\":\"").append(picture)
                    .append("\",\"largeImageURL\":\"").append(picture).append("\"}");
        }
        // totalHits always equals total here, while the real API caps it at 500 by default.
        return "{\"total\":" + found.size() + ",\"totalHits\":" + found.size() + ",\"hits\":[" + hits + "]}";
    }

    /** The address with a trailing slash, as the bundled lists' paths expect. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts a server and points the content server and Pixabay settings at it. */
    public static ContentServer startAsSetting() throws IOException {
        ContentServer contentServer = new ContentServer();
        System.setProperty(Act_Creation.CONTENT_SERVER_SETTING, contentServer.address());
        System.setProperty(PixabayLoader.API_SETTING, contentServer.address() + "api/");
        return contentServer;
    }

    /** Stops the server and clears the setting that points at it. */
    public void stop() {
        server.stop(0);
        System.clearProperty(Act_Creation.CONTENT_SERVER_SETTING);
        System.clearProperty(PixabayLoader.API_SETTING);
    }
}
