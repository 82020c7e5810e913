package tw.com.quarotor.stubs;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: one simulated device as the web server serves it (read from the GeoLib stand-in's data file).
 */
class SimulatedDevice {
    static final String UNIVIEW = "uniview";
    String name, address, user, password, model, mac, firmware, protocol;
    int webPort, rtspPort, modelId, cameraCount;
    boolean ptz, audio;
    List<String> cameraNames = new ArrayList<>(), presets = new ArrayList<>();

    static List<SimulatedDevice> load() {
        return new ArrayList<>();
    }

    static String companyOf(SimulatedDevice d) {
        return "";
    }

    String cameraName(int index) {
        return cameraNames.get(index);
    }

    List<long[]> recordings(int cameraIndex, long begin, long end) {
        return new ArrayList<>();
    }
}
