/*
 * Keeps each upload only in a map for the life of the process, under a random eight-digit id, so
 * an id from an earlier run gives fail.
 */
package tw.com.quarotor.stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the camera-list backup file server of ConfigFragment, kept in memory:
 * POST setfile/ with {file_data, device_info, app_version, device_type} stores file_data under a new
 * file_id; GET getfile/&lt;file_id&gt;/ gives it back as file_base64_string.
 */
public class BackupFileServer implements HttpHandler {
    static final String PATH = "/backup/";

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> files = new HashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().substring(PATH.length()).split("/");
        Map<String, String> answer = new LinkedHashMap<>();
        if (parts[0].equals("setfile") && ex.getRequestMethod().equals("POST")) {
            String data = null;
            try {
                JsonObject upload = StubServer.GSON.fromJson(StubServer.body(ex), JsonObject.class);
                if (upload != null && upload.has("file_data")) data = upload.get("file_data").getAsString();
            } catch (RuntimeException notJson) {
                data = null;
            }
            if (data == null || data.isEmpty()) {
                answer.put("result", "fail");
                answer.put("reulst_detail", "no file_data");
            } else {
                answer.put("result", "success");
                answer.put("reulst_detail", "");
                answer.put("file_id", store(data));
            }
        } else if (parts[0].equals("getfile") && parts.length == 2) {
            String data;
            synchronized (this) {
                data = files.get(parts[1]);
            }
            answer.put("result", data == null ? "fail" : "success");
            answer.put("result_detail", data == null ? "no such file" : "");
            answer.put("file_id", parts[1]);
            if (data != null) answer.put("file_base64_string", data);
        } else {
            StubServer.send(ex, 404, "text/plain", "not found");
            return;
        }
        StubServer.sendJson(ex, 200, answer);
    }

    private synchronized String store(String data) {
        String id;
        do {
            id = String.valueOf(10000000 + random.nextInt(90000000));
        } while (files.containsKey(id));
        files.put(id, data);
        return id;
    }
}
