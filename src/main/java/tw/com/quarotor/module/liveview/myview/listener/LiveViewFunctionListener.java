package tw.com.quarotor.module.liveview.myview.listener;

import java.util.UUID;

import tw.com.quarotor.android.bean.MyDeviceInfoBean;

/**
 * Implemented by the activity that hosts the legacy grid pages.
 */
public interface LiveViewFunctionListener {
    void highLightAddressbookItemByDeviceId(long deviceId, UUID apTempUUID);

    void refreshListView();

    /**
     * A tap on cell gridIndex of page pageIndex, on a phone: myDeviceInfoBean is the camera placed
     * there, or null for an empty cell.
     */
    void onGridItemClick(int pageIndex, int gridIndex, MyDeviceInfoBean myDeviceInfoBean);
}
