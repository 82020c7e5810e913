/*
 * Runnable that switches the fragment to demo mode. It calls DbUtil.changeVisableGroupByGroupId
 * with id 0, sets the demo-mode UI, and reloads the host list into GeoHostManagement.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.app.ProgressDialog;

import tw.com.quarotor.gveye.legacymode.utils.DbUtil;
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement;

class ConfigFragment$25$1 implements Runnable {
    final ConfigFragment$25 this$1;
    final ProgressDialog val$mProgressDialog;

    ConfigFragment$25$1(ConfigFragment$25 outer, ProgressDialog progressDialog) {
        this.this$1 = outer;
        this.val$mProgressDialog = progressDialog;
    }

    @Override
    public void run() {
        DbUtil.changeVisableGroupByGroupId(0L);
        this.this$1.this$0.setDemoModeUI(true);
        GeoHostManagement.setHostBeanList(DbUtil.getHostListData(false));
        // The confirmation is posted only after the host list reload has returned, so the progress
        // dialog stays up until all three steps are done.
        this.this$1.this$0.getActivity().runOnUiThread(new ConfigFragment$25$1$1(this));
    }
}
