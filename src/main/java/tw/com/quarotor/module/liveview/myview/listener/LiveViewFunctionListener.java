package tw.com.quarotor.module.liveview.myview.listener;

/**
 * Implemented by the activity that hosts the legacy grid pages.
 */
public interface LiveViewFunctionListener {
    void highLightAddressbookItemByDeviceId(long deviceId, String apTempUUID);

    void refreshListView();
}
