package tw.com.quarotor.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the servers the app calls, on this machine's loopback: the relay API
 * ({@code gvrelayapi.GvRelayApi}) under /relay/, the camera-list backup file server of ConfigFragment
 * under /backup/, and the web endpoints of the simulated devices (DeviceInfo.htm, key.cgi, Uniview
 * LAPI), each device on its own web port.
 * Run: {@code StubServer [port]} (0 or none: a free port). The app takes the two base URLs it prints
 * from the settings read by ConfigSharedPreferencesUtil.getRelayApiUrl and getBackupServerUrl.
 */
public class StubServer {
    static final String HOST = "127.0.0.1";
    static final Gson GSON = new Gson();

    private final HttpServer server;
    private final RelayApiServer relay = new RelayApiServer();
    private final BackupFileServer backup = new BackupFileServer();
    private final List<DeviceWebServer> devices = new ArrayList<>();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        server.createContext(RelayApiServer.PATH, relay);
        server.createContext(BackupFileServer.PATH, backup);
    }

    /** Starts the relay and backup servers on the given port (0: a free one) and every device's web server. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.server.start();
        try {
            for (SimulatedDevice d : SimulatedDevice.load()) s.devices.add(DeviceWebServer.start(d));
        } catch (IOException e) {
            s.stop();
            throw e;
        }
        return s;
    }

    public void stop() {
        server.stop(0);
        for (DeviceWebServer d : devices) d.stop();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String relayApiBaseUrl() {
        return "http://" + HOST + ":" + port() + RelayApiServer.PATH;
    }

    public String backupServerBaseUrl() {
        return "http://" + HOST + ":" + port() + BackupFileServer.PATH;
    }

    public RelayApiServer relay() {
        return relay;
    }

    /** The web server of the device listening on this web port, or null. */
    public DeviceWebServer device(int webPort) {
        for (DeviceWebServer d : devices) if (d.device.webPort == webPort) return d;
        return null;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("relay API: " + s.relayApiBaseUrl());
        System.out.println("backup server: " + s.backupServerBaseUrl());
        for (DeviceWebServer d : s.devices) System.out.println("device web: http://" + HOST + ":" + d.device.webPort + "/ " + d.device.name);
    }

    // ---- helpers shared by the parts

    static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** The decoded value of a query parameter, or null. */
    static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return null;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && pair.substring(0, i).equals(name)) return URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    static void send(HttpExchange ex, int code, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void sendJson(HttpExchange ex, int code, Object answer) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(answer));
    }
}
