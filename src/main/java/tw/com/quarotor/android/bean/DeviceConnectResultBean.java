/*
 * Collects what a device connection reports: its id, type, ports, MAC, camera names and indexes,
 * I/O and preset names, feature flags, login result, protocol and audio codec details. Numeric
 * fields start at -1 and most lists at empty ArrayLists, so a fresh instance can be read without
 * null checks on those collections until a setter replaces them. The nested IOModules and
 * AudioCodecInfo start with null fields instead. Every member is a plain getter or setter with no
 * validation or copying, and the whole tree implements Serializable so it can be stored inside
 * DeviceInfoBean.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tw.com.quarotor.android.GeolibObjectKey;

public class DeviceConnectResultBean implements Serializable {
    private static final long serialVersionUID = -8460353146755820315L;
    /**
     * deviceId, device_device_type, device_viewlog_port and server_version start at -1 rather than
     * Java's default 0, so an instance whose setters were never called reports -1, not 0, for
     * these four.
     */
    private long deviceId = -1;
    /**
     * Every support flag starts false, so a capability reads as absent until its setter turns it
     * on.
     */
    private boolean device_support_fisheye = false;
    private boolean device_support_ptz = false;
    private boolean device_support_dual_stream = false;
    private boolean device_support_playback = false;
    private boolean device_support_audio_one_way = false;
    private boolean device_support_audio_two_way = false;
    private int device_device_type = -1;
    private int device_viewlog_port = -1;
    private boolean device_support_nas_record = false;
    private boolean device_support_video_portal = false;
    private boolean device_support_alarm_speaker = false;
    private boolean device_support_monitor = false;
    /**
     * An empty string rather than null by default, but setDevice_mac stores whatever it is given,
     * null included.
     */
    private String device_mac = "";
    /**
     * Camera names and camera indexes live in two separate lists; nothing here checks that they
     * have the same length or line up by position, so code that pairs them must set both together.
     */
    private List<String> device_cameras_name = new ArrayList<>();
    private List<Integer> device_cameras_index = new ArrayList<>();
    /**
     * The output, input and preset name lists are declared as ArrayList, so their setters accept
     * only ArrayList, while the camera and IOModules lists accept any List.
     */
    private ArrayList<String> outputNameList = new ArrayList<>();
    private ArrayList<String> inputNameList = new ArrayList<>();
    /**
     * Null until setDevice_login_result is called, unlike connectionProtocolType, which starts at
     * UNKNOWN; readers of the login result must handle null on a fresh instance.
     */
    private GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT device_login_result = null;
    private GeolibObjectKey.ConnectionProtocolType connectionProtocolType = GeolibObjectKey.ConnectionProtocolType.UNKNOWN;
    private ArrayList<String> presetNameList = new ArrayList<>();
    private List<IOModules> ioModulesList = new ArrayList<>();
    /**
     * Null until set, so getAudioCodecInfo returns null on a fresh instance.
     */
    private AudioCodecInfo audioCodecInfo;
    private int server_version = -1;

    public AudioCodecInfo getAudioCodecInfo() {
        return audioCodecInfo;
    }

    public GeolibObjectKey.ConnectionProtocolType getConnectionProtocolType() {
        return connectionProtocolType;
    }

    public long getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the stored list itself: adding to it changes this bean, and a null passed to the
     * setter comes back here as null.
     */
    public List<Integer> getDevice_cameras_index() {
        return device_cameras_index;
    }

    public List<String> getDevice_cameras_name() {
        return device_cameras_name;
    }

    public int getDevice_device_type() {
        return device_device_type;
    }

    public GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT getDevice_login_result() {
        return device_login_result;
    }

    public String getDevice_mac() {
        return device_mac;
    }

    public int getDevice_viewlog_port() {
        return device_viewlog_port;
    }

    public ArrayList<String> getInputNameList() {
        return inputNameList;
    }

    public List<IOModules> getIoModulesList() {
        return ioModulesList;
    }

    public ArrayList<String> getOutputNameList() {
        return outputNameList;
    }

    public ArrayList<String> getPresetNameList() {
        return presetNameList;
    }

    public int getServer_version() {
        return server_version;
    }

    public boolean isDevice_support_alarm_speaker() {
        return device_support_alarm_speaker;
    }

    public boolean isDevice_support_audio_one_way() {
        return device_support_audio_one_way;
    }

    public boolean isDevice_support_audio_two_way() {
        return device_support_audio_two_way;
    }

    public boolean isDevice_support_dual_stream() {
        return device_support_dual_stream;
    }

    public boolean isDevice_support_fisheye() {
        return device_support_fisheye;
    }

    public boolean isDevice_support_monitor() {
        return device_support_monitor;
    }

    public boolean isDevice_support_nas_record() {
        return device_support_nas_record;
    }

    public boolean isDevice_support_playback() {
        return device_support_playback;
    }

    public boolean isDevice_support_ptz() {
        return device_support_ptz;
    }

    public boolean isDevice_support_video_portal() {
        return device_support_video_portal;
    }

    /**
     * Stores the reference as given, so later changes to the passed object are visible through
     * this bean.
     */
    public void setAudioCodecInfo(AudioCodecInfo audioCodecInfo) {
        this.audioCodecInfo = audioCodecInfo;
    }

    public void setConnectionProtocolType(GeolibObjectKey.ConnectionProtocolType connectionProtocolType) {
        this.connectionProtocolType = connectionProtocolType;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Replaces the whole list reference; passing null removes the empty-list default, and the
     * getter then returns null.
     */
    public void setDevice_cameras_index(List<Integer> device_cameras_index) {
        this.device_cameras_index = device_cameras_index;
    }

    public void setDevice_cameras_name(List<String> device_cameras_name) {
        this.device_cameras_name = device_cameras_name;
    }

    public void setDevice_device_type(int device_device_type) {
        this.device_device_type = device_device_type;
    }

    public void setDevice_login_result(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT device_login_result) {
        this.device_login_result = device_login_result;
    }

    public void setDevice_mac(String device_mac) {
        this.device_mac = device_mac;
    }

    public void setDevice_support_alarm_speaker(boolean device_support_alarm_speaker) {
        this.device_support_alarm_speaker = device_support_alarm_speaker;
    }

    public void setDevice_support_audio_one_way(boolean device_support_audio_one_way) {
        this.device_support_audio_one_way = device_support_audio_one_way;
    }

    public void setDevice_support_audio_two_way(boolean device_support_audio_two_way) {
        this.device_support_audio_two_way = device_support_audio_two_way;
    }

    public void setDevice_support_dual_stream(boolean device_support_dual_stream) {
        this.device_support_dual_stream = device_support_dual_stream;
    }

    public void setDevice_support_fisheye(boolean device_support_fisheye) {
        this.device_support_fisheye = device_support_fisheye;
    }

    public void setDevice_support_monitor(boolean device_support_monitor) {
        this.device_support_monitor = device_support_monitor;
    }

    public void setDevice_support_nas_record(boolean device_support_nas_record) {
        this.device_support_nas_record = device_support_nas_record;
    }

    public void setDevice_support_playback(boolean device_support_playback) {
        this.device_support_playback = device_support_playback;
    }

    public void setDevice_support_ptz(boolean device_support_ptz) {
        this.device_support_ptz = device_support_ptz;
    }

    public void setDevice_support_video_portal(boolean device_support_video_portal) {
        this.device_support_video_portal = device_support_video_portal;
    }

    public void setDevice_viewlog_port(int device_viewlog_port) {
        this.device_viewlog_port = device_viewlog_port;
    }

    public void setInputNameList(ArrayList<String> inputNameList) {
        this.inputNameList = inputNameList;
    }

    public void setIoModulesList(List<IOModules> ioModulesList) {
        this.ioModulesList = ioModulesList;
    }

    public void setOutputNameList(ArrayList<String> outputNameList) {
        this.outputNameList = outputNameList;
    }

    public void setPresetNameList(ArrayList<String> presetNameList) {
        this.presetNameList = presetNameList;
    }

    public void setServer_version(int server_version) {
        this.server_version = server_version;
    }

    /**
     * Unlike the outer class, both lists here start null, so their getters return null until set.
     */
    public static class IOModules implements Serializable {
        private static final long serialVersionUID = -1528549337530727377L;
        private List<String> inputNameList;
        private List<String> outputNameList;

        public List<String> getInputNameList() {
            return inputNameList;
        }

        public List<String> getOutputNameList() {
            return outputNameList;
        }

        public void setInputNameList(List<String> inputNameList) {
            this.inputNameList = inputNameList;
        }

        public void setOutputNameList(List<String> outputNameList) {
            this.outputNameList = outputNameList;
        }
    }

    /**
     * All four fields start null; "aud" and "mic" each pair a compression codec with a format, so
     * a complete description needs both pairs set.
     */
    public static class AudioCodecInfo implements Serializable {
        private static final long serialVersionUID = -2924226393491749914L;
        private GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC audCompressCodec;
        private GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM audFormat;
        private GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC micCompressCodec;
        private GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM micFormat;

        public GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC getAudCompressCodec() {
            return audCompressCodec;
        }

        public GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM getAudFormat() {
            return audFormat;
        }

        public GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC getMicCompressCodec() {
            return micCompressCodec;
        }

        public GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM getMicFormat() {
            return micFormat;
        }

        public void setAudCompressCodec(GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC audCompressCodec) {
            this.audCompressCodec = audCompressCodec;
        }

        public void setAudFormat(GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM audFormat) {
            this.audFormat = audFormat;
        }

        public void setMicCompressCodec(GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC micCompressCodec) {
            this.micCompressCodec = micCompressCodec;
        }

        public void setMicFormat(GeolibObjectKey.GEO_DEVICE_AUDIO_FORMAT_ENUM micFormat) {
            this.micFormat = micFormat;
        }
    }
}
