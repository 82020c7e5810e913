/*
 * Dialog click listener that resets camera data. It empties GeoHostManagement's device list and
 * DbUtil's camera data, reloads the host list, logs a Flurry event with the device count from
 * before the reset, and clears the ez-mode host database on a new thread.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import tw.com.quarotor.gveye.MainApplication;
import tw.com.quarotor.gveye.ezmode.db.EzModeHostDbManage;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement;

class ConfigFragment$7$2 implements DialogInterface.OnClickListener {
    final ConfigFragment$7 this$1;

    ConfigFragment$7$2(ConfigFragment$7 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Map<String, String> hashMap;
        // The count is taken before clearDeviceList runs, so that item_count_b4_delete reports the
        // list as it was.
        int size = GeoHostManagement.getDeviceInfoBeanList().size();
        GeoHostManagement.clearDeviceList();
        DbUtil.clearAllCameraData();
        EzModeHostDbManage hostTableManage = MainApplication.getHostTableManage();
        GeoHostManagement.setHostBeanList(DbUtil.getHostListData(false));
        hashMap = new HashMap<>();
        hashMap.put("item_count_b4_delete", "" + size);
        FlurryAgent.logEvent("config_reset_addressbook", hashMap);
        // The ez-mode clear runs off the UI thread, and this listener returns without waiting for
        // it.
        new Thread(new ConfigFragment$7$2$1(this, hostTableManage)).start();
    }
}
