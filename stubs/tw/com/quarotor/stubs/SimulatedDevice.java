package tw.com.quarotor.stubs;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in data: one simulated device of the GeoLib stand-in's data file (stubs/devices.json, or
 * the path in the system property geolib.devices), the fields its web server serves.
 */
class SimulatedDevice {
    static final int PROTOCOL_UNIVIEW = 3;

    static class Camera {
        String name;
        int ptz;
        List<String> presets = new ArrayList<>();
    }

    static class Recording {
        @SerializedName("camera_index") int cameraIndex;
        String time;
        long seconds;
    }

    /** The data file: {"devices": [...]}. */
    static class Data {
        List<SimulatedDevice> devices;
    }

    String name, ip, username, password, company, mac;
    @SerializedName("web_port") int webPort;
    @SerializedName("rtsp_port") int rtspPort;
    @SerializedName("device_type") int deviceType;
    @SerializedName("model_name") String modelName;
    @SerializedName("relay_uid") String relayUid;
    @SerializedName("dual_stream") int dualStream;
    int protocol, audio;
    List<Camera> cameras = new ArrayList<>();
    List<Recording> recordings = new ArrayList<>();

    /**
     * The devices of the data file that are on this machine (a loopback address), and the Uniview
     * devices reached only by relay, whose web port the relay forwards for the host names
     * UID.relay-host.example and UID.ccrelay.… (the test JVM's hosts file, src/test/hosts, puts them
     * on this machine).
     */
    static List<SimulatedDevice> load() throws IOException {
        List<SimulatedDevice> local = new ArrayList<>();
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("geolib.devices", "stubs/devices.json")), StandardCharsets.UTF_8)) {
            for (SimulatedDevice d : StubServer.GSON.fromJson(in, Data.class).devices) {
                if (d.ip.isEmpty() && d.isUniview() && d.relayUid != null && !d.relayUid.isEmpty()) d.ip = StubServer.HOST;
                if (d.ip.matches("127\\.\\d+\\.\\d+\\.\\d+")) local.add(d);
            }
        }
        return local;
    }

    boolean isUniview() {
        return protocol == PROTOCOL_UNIVIEW;
    }

    /**
     * The recorded segments {begin, end} (seconds) of a camera that overlap [begin, end]: each
     * recording of the data file recurs daily at its local time.
     */
    List<long[]> recordings(int cameraIndex, long begin, long end) {
        List<long[]> found = new ArrayList<>();
        ZoneId zone = ZoneId.systemDefault();
        LocalDate last = LocalDate.ofEpochDay(Math.floorDiv(end, 86400) + 1);
        for (LocalDate day = LocalDate.ofEpochDay(Math.floorDiv(begin, 86400) - 1); !day.isAfter(last); day = day.plusDays(1)) {
            for (Recording r : recordings) {
                long start = day.atTime(LocalTime.parse(r.time)).atZone(zone).toEpochSecond();
                if (r.cameraIndex == cameraIndex && start < end && start + r.seconds > begin) found.add(new long[]{start, start + r.seconds});
            }
        }
        found.sort((a, b) -> Long.compare(a[0], b[0]));
        return found;
    }
}
