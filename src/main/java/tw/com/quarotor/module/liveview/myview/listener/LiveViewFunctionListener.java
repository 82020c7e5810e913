package tw.com.quarotor.module.liveview.myview.listener;

import java.util.UUID;

/**
 * Implemented by the activity that hosts the legacy grid pages.
 */
public interface LiveViewFunctionListener {
    void highLightAddressbookItemByDeviceId(long deviceId, UUID apTempUUID);

    void refreshListView();
}
