package tw.com.quarotor.android;

import android.os.Bundle;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses receive GeoLib callbacks; the query methods here only build a JSON command and return
 * the id that GeoLib assigns to it.
 */
public abstract class GeoUtilityLib implements GeoLib.GeoLibCallbacklistener {
    /**
     * This flag is shared by every instance and is read each time a V2 command is built, so
     * changing it affects only commands sent afterwards.
     */
    protected static boolean IS_USE_STAGING_CLOUD_SERVER;
    /** 為取得GeoLib的實體 */
    protected static GeoLib geoLib;

    /**
     * Passes null for shouldReadDeviceFW, which leaves "read_info" out of the command.
     */
    public long queryEventListFromGvVSMServer(long connectionID, String[] hostIdList, String[] filterType, Long startTime, Long endTime, int accessType, int syncLimit, String lastKey, Boolean isInitialQuery) {
        return queryEventListFromGvVSMServer(connectionID, hostIdList, filterType, startTime, endTime, accessType, syncLimit, lastKey, isInitialQuery, null);
    }

    /**
     * @param hostIdList         the list of hostId
     * @param startTime          nullable, milliseconds
     * @param endTime            nullable, milliseconds
     * @param accessType         0 for alarm, 1 for normal, anything else for all
     * @param syncLimit          number of events to get in one call, not sent if not positive
     * @param lastKey            null if it's the first call
     * @param isInitialQuery     true if it's the first call, false if it's the continuous call
     * @param shouldReadDeviceFW should read vsm device firware version, nullable
     * @return the command id, or 0 on failure
     */
    public long queryEventListFromGvVSMServer(long connectionID, String[] hostIdList, String[] filterType, Long startTime, Long endTime, int accessType, int syncLimit, String lastKey, Boolean isInitialQuery, Boolean shouldReadDeviceFW) {
        // Any exception below, including a NullPointerException when geoLib is unset, is caught,
        // so this 0 is the failure result.
        long cmd_id = 0;

        JSONObject commandObj = new JSONObject();
        try {
            commandObj.put("command", "query_event_list_from_vsm_server");
            // A null or empty hostIdList leaves the key out rather than sending an empty array.
            if (hostIdList != null && hostIdList.length > 0) {
                JSONArray setQueryHostIdList = new JSONArray();
                for (String hostId : hostIdList) {
                    setQueryHostIdList.put(hostId);
                }

                if (setQueryHostIdList.length() > 0) {
                    commandObj.put("set_query_host_id_list", setQueryHostIdList);
                }
            }

            if (filterType != null && filterType.length > 0) {
                JSONArray setFilterTypeList = new JSONArray();
                for (String hostId : filterType) {
                    setFilterTypeList.put(hostId);
                }

                if (setFilterTypeList.length() > 0) {
                    commandObj.put("set_query_filter_type_list", setFilterTypeList);
                }
            }

            if (startTime != null) {
                commandObj.put("set_query_start_time", startTime.longValue());
            }
            if (endTime != null) {
                commandObj.put("set_query_end_time", endTime.longValue());
            }
            // 0 maps to "alarm" and 1 to "normal"; any other value, such as 2 or -1, maps to
            // "all".
            commandObj.put("set_query_event_type", (accessType == 0) ? "alarm" : (accessType == 1) ? "normal" : "all");
            // A syncLimit of 0 or less omits the limit, so the query carries no count.
            if (syncLimit > 0) {
                commandObj.put("set_query_limit", syncLimit);
            }

            if (lastKey != null) {
                commandObj.put("set_query_last_key", lastKey);
            }
            // JSONObject.put with a null value removes the name, so a null isInitialQuery leaves
            // this key out.
            commandObj.put("set_query_is_initial_query", isInitialQuery);
            if (shouldReadDeviceFW != null) {
                commandObj.put("read_info", shouldReadDeviceFW); // 是否讀取device firware version
            }
            // V1 sends the command over an existing connection identified by connectionID.
            cmd_id = geoLib.queryEventListFromGvVSMServer(connectionID, commandObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmd_id;
    }

    /**
     * V2 has no isInitialQuery parameter, so "set_query_is_initial_query" is never sent on this
     * path.
     */
    public long queryEventListFromGvVSMServerV2(String userId, String session_id, String[] hostIdList, String[] filterType, Long startTime, Long endTime, int accessType, int syncLimit, String lastKey) {
        return queryEventListFromGvVSMServerV2(userId, session_id, hostIdList, filterType, startTime, endTime, accessType, syncLimit, lastKey, null);
    }

    /**
     * @param session_id         session id, sent as X-Auth-Token
     * @param hostIdList         the list of hostId
     * @param startTime          nullable, milliseconds
     * @param endTime            nullable, milliseconds
     * @param accessType         0 for alarm, 1 for normal, anything else for all
     * @param syncLimit          number of events to get in one call, not sent if not positive
     * @param lastKey            null if it's the first call
     * @param shouldReadDeviceFW should read vsm device firware version, nullable
     * @return the command id, or 0 on failure
     */
    public long queryEventListFromGvVSMServerV2(String user_id, String session_id, String[] hostIdList, String[] filterType, Long startTime, Long endTime, int accessType, int syncLimit, String lastKey, Boolean shouldReadDeviceFW) {
        long cmd_id = 0;

        // send query event list from vsm server v2
        JSONObject commandObj = new JSONObject();
        try {
            commandObj.put("command", "query_event_list_from_vsm_server");
            // The user id and token travel inside the JSON command. A null user_id or session_id
            // leaves that key out.
            commandObj.put("user_id", user_id);
            commandObj.put("X-Auth-Token", session_id);
            commandObj.put("is_use_stage_server", IS_USE_STAGING_CLOUD_SERVER);

            if (hostIdList != null && hostIdList.length > 0) {
                JSONArray setQueryHostIdList = new JSONArray();
                for (String hostId : hostIdList) {
                    setQueryHostIdList.put(hostId);
                }
                if (setQueryHostIdList.length() > 0) {
                    commandObj.put("set_query_host_id_list", setQueryHostIdList);
                }
            }

            if (filterType != null && filterType.length > 0) {
                JSONArray setFilterTypeList = new JSONArray();
                for (String hostId : filterType) {
                    setFilterTypeList.put(hostId);
                }

                if (setFilterTypeList.length() > 0) {
                    commandObj.put("set_query_filter_type_list", setFilterTypeList);
                }
            }

            if (startTime != null) {
                commandObj.put("set_query_start_time", startTime.longValue());
            }
            if (endTime != null) {
                commandObj.put("set_query_end_time", endTime.longValue());
            }
            commandObj.put("set_query_event_type", (accessType == 0) ? "alarm" : (accessType == 1) ? "normal" : "all");
            if (syncLimit > 0) {
                commandObj.put("set_query_limit", syncLimit);
            }

            if (lastKey != null) {
                commandObj.put("set_query_last_key", lastKey);
            }
            if (shouldReadDeviceFW != null) {
                commandObj.put("read_info", shouldReadDeviceFW); // 是否讀取device firware version
            }
            // V2 takes no connection id; GeoLib routes the command using the fields in the JSON.
            cmd_id = geoLib.sendDeviceHttpCommmandV2(commandObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmd_id;
    }

    public Bundle queryEventListFromGvVSMServerV2WithBlocking(String user_id, String session_id, String[] hostIdList, String[] filterType, Long startTime, Long endTime, int accessType, int syncLimit, String lastKey) throws InterruptedException, ExecutionException, TimeoutException {
        return queryEventListFromGvVSMServerV2WithBlocking(user_id, session_id, hostIdList, filterType, startTime, endTime, accessType, syncLimit, lastKey, null);
    }

    /**
     * Blocks the calling thread while waiting for the reply to cmd_id. A failed build still passes
     * 0 on to the wait.
     */
    public Bundle queryEventListFromGvVSMServerV2WithBlocking(String user_id, String session_id, String[] hostIdList, String[] filterType, Long startTime, Long endTime, int accessType, int syncLimit, String lastKey, Boolean shouldReadDeviceFW) throws InterruptedException, ExecutionException, TimeoutException {
        // send query event list from vsm server v2
        long cmd_id = queryEventListFromGvVSMServerV2(user_id, session_id, hostIdList, filterType, startTime, endTime, accessType, syncLimit, lastKey, shouldReadDeviceFW);
        // wait blocking device http from server
        return waitBlockingRequest(cmd_id);
    }
}
