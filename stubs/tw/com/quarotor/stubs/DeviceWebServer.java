/*
 * Answers every request from the SimulatedDevice data alone, with no camera behind it, and a PTZ
 * command is only recorded in a list, so nothing turns.
 */
package tw.com.quarotor.stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the web server of one simulated device, on its web port on loopback:
 * /DeviceInfo.htm (its Company=#...# tells the protocol; none on a Uniview device),
 * /camera-cgi/key.cgi (Uniview devices only) and the Uniview /LAPI/V1.0/ calls behind HTTP digest
 * authentication (a wrong user or password: 401 with StatusCode 50801).
 * PTZ commands a device takes are kept in {@link #ptzCommands()}.
 */
public class DeviceWebServer {
    static final String REALM = "LAPI";
    static final int STATUS_AUTH_ERROR = 50801;

    final SimulatedDevice device;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> nonces = Collections.synchronizedSet(new HashSet<>());
    private final List<int[]> ptzCommands = Collections.synchronizedList(new ArrayList<>());

    private DeviceWebServer(SimulatedDevice device) throws IOException {
        this.device = device;
        server = HttpServer.create(new InetSocketAddress(device.ip, device.webPort), 0);
        server.createContext("/", this::handle);
    }

    static DeviceWebServer start(SimulatedDevice device) throws IOException {
        DeviceWebServer s = new DeviceWebServer(device);
        s.server.start();
        return s;
    }

    void stop() {
        server.stop(0);
    }

    /** The PTZ commands taken, in order, each as {channel id, PTZCmd}. */
    public List<int[]> ptzCommands() {
        return new ArrayList<>(ptzCommands);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean uniview = device.isUniview();
        if (path.equals("/DeviceInfo.htm") && !uniview) {
            StubServer.send(ex, 200, "text/html", "<html><body>Model=#" + device.modelName + "#<br>Company=#"
                    + device.company + "#<br>Name=#" + device.name + "#</body></html>");
        } else if (path.equals("/camera-cgi/key.cgi") && uniview) {
            StubServer.send(ex, 200, "text/plain", "OK");
        } else if (path.startsWith("/LAPI/V1.0/") && uniview) {
            if (!authorized(ex)) {
                ex.getResponseHeaders().add("WWW-Authenticate", "Digest realm=\"" + REALM + "\", qop=\"auth\", nonce=\"" + newNonce() + "\"");
                StubServer.sendJson(ex, 401, response(path, 1, "Not Authorized", STATUS_AUTH_ERROR, null));
            } else {
                lapi(ex, path.substring("/LAPI/V1.0/".length()));
            }
        } else {
            StubServer.send(ex, 404, "text/plain", "not found");
        }
    }

    // ---- digest authentication (MD5, qop auth)

    private String newNonce() {
        String n = new BigInteger(64, random).toString(16);
        nonces.add(n);
        return n;
    }

    private boolean authorized(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Digest ")) return false;
        Map<String, String> p = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))").matcher(header);
        while (m.find()) p.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        if (!device.username.equals(p.get("username")) || !nonces.contains(p.get("nonce"))) return false;
        String ha1 = md5(device.username + ":" + REALM + ":" + device.password);
        String ha2 = md5(ex.getRequestMethod() + ":" + p.get("uri"));
        String expected = p.get("qop") == null ? md5(ha1 + ":" + p.get("nonce") + ":" + ha2)
                : md5(ha1 + ":" + p.get("nonce") + ":" + p.get("nc") + ":" + p.get("cnonce") + ":" + p.get("qop") + ":" + ha2);
        return expected.equals(p.get("response"));
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- LAPI

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static Map<String, Object> response(String url, int code, String text, int status, Object data) {
        return map("Response", map("ResponseURL", url, "ResponseCode", code, "ResponseString", text, "StatusCode", status, "Data", data));
    }

    private void lapi(HttpExchange ex, String call) throws IOException {
        String url = ex.getRequestURI().getPath();
        String[] p = call.split("/");
        Object data = null;
        if (call.equals("System/DeviceInfo")) {
            data = map("DeviceName", device.name, "DeviceModel", device.modelName, "SerialNumber", device.mac, "DeviceType", device.deviceType);
        } else if (call.equals("Channels/System/DeviceInfos")) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < device.cameras.size(); i++) list.add(map("ID", i + 1, "DeviceName", device.cameras.get(i).name, "DeviceModel", device.modelName));
            data = map("Nums", list.size(), "DeviceInfos", list);
        } else if (call.equals("Channels/System/ChannelDetailInfos")) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < device.cameras.size(); i++) {
                // Every channel is reported online (Status 1), whatever the camera's state.
                list.add(map("ID", i + 1, "Name", device.cameras.get(i).name, "Status", 1, "DeviceModel", device.modelName,
                        "AddressInfo", map("Address", device.ip, "Port", device.webPort)));
            }
            data = map("Nums", list.size(), "DetailInfos", list);
        } else if (p.length >= 3 && p[0].equals("Channels") && p[1].matches("\\d+")) {
            int channel = Integer.parseInt(p[1]);
            if (channel >= 1 && channel <= device.cameras.size()) data = channel(ex, channel, Arrays.copyOfRange(p, 2, p.length));
        } else {
            StubServer.send(ex, 404, "text/plain", "not found");
            return;
        }
        StubServer.sendJson(ex, 200, data == null ? response(url, 1, "Failed", 0, null) : response(url, 0, "Succeed", 0, data));
    }

    /** The data of a channel's call, or null when the device cannot answer it. */
    private Object channel(HttpExchange ex, int channel, String[] p) throws IOException {
        String call = String.join("/", p);
        String rtsp = "rtsp://" + device.ip + ":" + device.rtspPort;
        SimulatedDevice.Camera camera = device.cameras.get(channel - 1);
        switch (call) {
            case "Media/Video/Streams/DetailInfos": {
                List<Object> streams = new ArrayList<>();
                for (int s = 0; s <= device.dualStream; s++) {
                    // Each stream reports fixed values, 1920x1080 for stream 0 and 640x360 for any
                    // other, at 25 fps, not the settings of a camera.
                    streams.add(map("ID", s, "Enabled", 1, "MainStreamType", s, "VideoEncodeInfo",
                            map("Resolution", map("Width", s == 0 ? 1920 : 640, "Height", s == 0 ? 1080 : 360), "FrameRate", 25)));
                }
                return map("Num", streams.size(), "VideoStreamInfos", streams);
            }
            case "Media/Video/Streams/RecordURL":
                return map("URL", rtsp + "/c" + channel + "/b" + StubServer.query(ex, "Begin") + "/e" + StubServer.query(ex, "End") + "/replay/s0/");
            case "PTZ/Capabilities":
                return map("IsSupportPTZ", camera.ptz);
            case "PTZ/Presets": {
                List<Object> presets = new ArrayList<>();
                for (int i = 0; i < camera.presets.size(); i++) presets.add(map("ID", i + 1, "Name", camera.presets.get(i)));
                return map("Nums", presets.size(), "PresetInfos", presets);
            }
            case "PTZ/PTZCtrl": {
                if (camera.ptz == 0 || !ex.getRequestMethod().equals("PUT")) return null;
                JsonObject command = StubServer.GSON.fromJson(StubServer.body(ex), JsonObject.class);
                ptzCommands.add(new int[]{channel, command.get("PTZCmd").getAsInt()});
                return map();
            }
            case "Media/Talk":
                return map("URL", rtsp + "/c" + channel + "/talk");
            case "Media/Audio/Input":
                // Mute state, encoding and sample rate are fixed values here, not read from an
                // audio input.
                return map("AudioInputNum", device.audio, "IsMute", 0, "EncodeFormat", 0, "SampleRate", 8000);
            default:
        }
        if (p.length == 5 && call.startsWith("Media/Video/Streams/") && p[3].matches("0|" + device.dualStream)) {
            if (p[4].equals("LiveStreamURL")) return map("URL", rtsp + "/unicast/c" + channel + "/s" + p[3] + "/live");
            if (p[4].equals("Records")) return records(channel, Long.parseLong(StubServer.query(ex, "Begin")), Long.parseLong(StubServer.query(ex, "End")));
        }
        return null;
    }

    /** The device's recorded segments that overlap [begin, end] (seconds), cut to it. */
    private Object records(int channel, long begin, long end) {
        List<Object> list = new ArrayList<>();
        for (long[] r : device.recordings(channel - 1, begin, end)) {
            list.add(map("Begin", Math.max(r[0], begin), "End", Math.min(r[1], end), "FileName",
                    "c" + channel + "_" + r[0] + ".mp4", "RecordType", 0));
        }
        return map("Nums", list.size(), "RecordInfos", list);
    }
}
