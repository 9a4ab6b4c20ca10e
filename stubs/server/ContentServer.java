package server;

import com.belvador.auto.cut.background.changer.Act_Creation;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the app's content server: serves the placeholder files under stubs/server/files by
 * their paths (404 for what it does not hold), on a free loopback port. Tests and the launcher
 * start it and point the content server setting at it.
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
        server.start();
    }

    /** The address with a trailing slash, as the bundled lists' paths expect. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts a server and points the content server setting at it. */
    public static ContentServer startAsSetting() throws IOException {
        ContentServer contentServer = new ContentServer();
        System.setProperty(Act_Creation.CONTENT_SERVER_SETTING, contentServer.address());
        return contentServer;
    }

    /** Stops the server and clears the setting that points at it. */
    public void stop() {
        server.stop(0);
        System.clearProperty(Act_Creation.CONTENT_SERVER_SETTING);
    }
}
