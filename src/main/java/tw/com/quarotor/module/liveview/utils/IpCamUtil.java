package tw.com.quarotor.module.liveview.utils;

/**
 * Device kinds by model ID: recorders (600, 601, 605, 610, 1607, 1608), access controllers
 * (300-306) and face-recognition servers (613, 615) are not cameras; compact DVRs and video
 * servers (202-249, 401-499) are cameras that may carry several channels.
 */
public class IpCamUtil {

    public static boolean isIpcamDevice(int modelId) {
        switch (modelId) {
            case 600: case 601: case 605: case 610: case 1607: case 1608: case 613: case 615:
                return false;
            default:
                return modelId < 300 || modelId > 306;
        }
    }

    public static boolean isCompactDVRorVideoserver(int modelId) {
        return (modelId >= 202 && modelId <= 249) || (modelId >= 401 && modelId <= 499);
    }
}
