package tw.com.quarotor.android;

import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the GeoLib callbacks. geoLib is static, so every instance shares one library
 * object, and it must be assigned before any query method runs.
 */
public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener {
    protected static GeoLib geoLib;

    /**
     * Builds connection and query arguments as JSON strings for geoLib.queryDevice. Returns its
     * request id, or -1 if a JSON put fails.
     */
    public long queryDeviceSetSmbSetting(String szIp, int command_port, String szUser, String szPass, String szSmbHostname, String szSmbPath, String szSmbUsername, String szSmbPassword){
        // 建立連接物件設定的Josn Object
        JSONObject jObj_rArg = new JSONObject();
        try {
            jObj_rArg.put("ip", szIp);
            jObj_rArg.put("command_port", command_port);
            // http_port and camera_index are fixed at 0; only the command port is taken from the
            // caller.
            jObj_rArg.put("http_port", 0);
            jObj_rArg.put("username", szUser);
            jObj_rArg.put("password",szPass);
            jObj_rArg.put("camera_index", 0);

            // A fresh random UUID is generated on every call, so no two requests carry the same
            // device uuid.
            UUID deviceID = UUID.randomUUID();
            jObj_rArg.put("uuid", deviceID.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }

        JSONObject jObj_qArg = new JSONObject();
        try {
            jObj_qArg.put("more_query_flags", GeolibObjectKey.GEO_QUERY_MORE_QUERY_FLAGS.K_GEO_QUERY_MORE_QUERY_FLAGS_SET_SMB_SETTING.value());
            // Always 1, so this method can only enable SMB, never disable it.
            jObj_qArg.put("set_smb_enable", 1);
            // A null value removes the key from the JSON, so null SMB fields are sent as absent.
            jObj_qArg.put("set_smb_hostname", szSmbHostname);
            jObj_qArg.put("set_smb_path", szSmbPath);
            jObj_qArg.put("set_smb_username", szSmbUsername);
            jObj_qArg.put("set_smb_password", szSmbPassword);

            long reqId = geoLib.queryDevice(jObj_rArg.toString(), jObj_qArg.toString());
            return reqId;
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public long queryDeviceSmbHosts(String szIp, int command_port, String szUser, String szPass){
        // 建立連接物件設定的Josn Object
        JSONObject jObj_rArg = new JSONObject();
        try {
            jObj_rArg.put("ip", szIp);
            jObj_rArg.put("command_port", command_port);
            jObj_rArg.put("http_port", 0);
            jObj_rArg.put("username", szUser);
            jObj_rArg.put("password",szPass);
            jObj_rArg.put("camera_index", 0);

            UUID deviceID = UUID.randomUUID();
            jObj_rArg.put("uuid", deviceID.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }

        JSONObject jObj_qArg = new JSONObject();
        try {
            // Only the flag is sent; this query takes no extra arguments.
            jObj_qArg.put("more_query_flags", GeolibObjectKey.GEO_QUERY_MORE_QUERY_FLAGS.K_GEO_QUERY_MORE_QUERY_FLAGS_SMB_HOSTS.value());

            long reqId = geoLib.queryDevice(jObj_rArg.toString(), jObj_qArg.toString());
            return reqId;
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public long queryDeviceSmbPathHosts(String szIp, int command_port, String szUser, String szPass, String szHostName, String szHostUsername, String szHostPassword){
        // 建立連接物件設定的Josn Object
        JSONObject jObj_rArg = new JSONObject();
        try {
            jObj_rArg.put("ip", szIp);
            jObj_rArg.put("command_port", command_port);
            jObj_rArg.put("http_port", 0);
            jObj_rArg.put("username", szUser);
            jObj_rArg.put("password",szPass);
            jObj_rArg.put("camera_index", 0);

            UUID deviceID = UUID.randomUUID();
            jObj_rArg.put("uuid", deviceID.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }

        JSONObject jObj_qArg = new JSONObject();
        try {
            jObj_qArg.put("more_query_flags", GeolibObjectKey.GEO_QUERY_MORE_QUERY_FLAGS.K_GEO_QUERY_MORE_QUERY_FLAGS_SMB_PATH_HOSTS.value());
            jObj_qArg.put("smb_path_hosts_hostname", szHostName);
            jObj_qArg.put("smb_path_hosts_username", szHostUsername);
            jObj_qArg.put("smb_path_hosts_password", szHostPassword);

            long reqId = geoLib.queryDevice(jObj_rArg.toString(), jObj_qArg.toString());
            return reqId;
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

};
