/*
 * Dialog click listener that gives each device accepted by isShow one new camera layout slot after
 * the last slot in use. A first pass over every device's layouts finds the highest page index and
 * the highest grid index on that page. A second pass hands out the following grid positions to the
 * accepted devices in list order, moving to a new page when the current one is full, and sends
 * each device's list to GeoHostManagement.updateCameraLayout under its ApTempUUID.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Iterator;

import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.android.bean.PageLayoutBean;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement;

class ConfigFragment$16$2 implements DialogInterface.OnClickListener {
    final ConfigFragment$16 this$1;

    ConfigFragment$16$2(ConfigFragment$16 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Iterator<MyDeviceInfoBean> it = GeoHostManagement.getDeviceInfoBeanList().iterator();
        int pageIndex = 0;
        int maxGridIndex = -1;
        // find the last used page and the highest grid index in use
        while (it.hasNext()) {
            for (MyDeviceInfoBean.CameraLayoutBean cameraLayoutBean : it.next().getCameraLayout()) {
                // Layouts whose page object has no page index are left out of the scan.
                if (cameraLayoutBean.getPageLayoutObject().getPage_index() != null) {
                    int beanPageIndex = cameraLayoutBean.getPageLayoutObject().getPage_index().intValue();
                    // Only layouts on the same or a later page than the one seen so far can change
                    // pageIndex or maxGridIndex; a later page starts maxGridIndex afresh.
                    if (pageIndex <= beanPageIndex) {
                        int beanGridIndex = cameraLayoutBean.getGrid_index();
                        if (pageIndex < beanPageIndex || beanGridIndex >= maxGridIndex) {
                            maxGridIndex = beanGridIndex;
                        }
                        pageIndex = beanPageIndex;
                    }
                }
            }
        }
        // With no paged layouts at all, pageIndex stays 0 and maxGridIndex stays -1, so placement
        // starts at page 0, grid 0.
        int gridIndex = maxGridIndex + 1;
        for (MyDeviceInfoBean myDeviceInfoBean : GeoHostManagement.getDeviceInfoBeanList()) {
            ArrayList<MyDeviceInfoBean.CameraLayoutBean> arrayList = new ArrayList<>();
            if (this.this$1.this$0.isShow(myDeviceInfoBean)) {
                myDeviceInfoBean.getDeviceId();
                PageLayoutBean pageLayoutBeanByPageIndex = DbUtil.getPageLayoutBeanByPageIndex(pageIndex);
                int gridCount;
                // A page with no stored PageLayoutBean counts as 6 grids; otherwise its size is
                // rows times columns.
                if (pageLayoutBeanByPageIndex == null) {
                    gridCount = 6;
                } else {
                    gridCount = pageLayoutBeanByPageIndex.getRow_num().intValue() * pageLayoutBeanByPageIndex.getColum_num().intValue();
                }
                // Example: a last used slot at page 1, grid 3 gives gridIndex 4; on a 2x2 page
                // gridCount is 4, so this device goes to page 2, grid 0 and the next device to
                // grid 1.
                if (gridCount <= gridIndex) {
                    pageIndex++;
                    pageLayoutBeanByPageIndex = DbUtil.getPageLayoutBeanByPageIndex(pageIndex);
                    gridIndex = 0;
                }
                // Beyond page 5 no layout is built, and the device is updated with an empty list.
                if (pageIndex <= 5) {
                    MyDeviceInfoBean.CameraLayoutBean cameraLayoutBean2 = new MyDeviceInfoBean.CameraLayoutBean();
                    cameraLayoutBean2.setGrid_index(gridIndex);
                    cameraLayoutBean2.setPageLayoutObject(pageLayoutBeanByPageIndex);
                    cameraLayoutBean2.setVisable(true);
                    arrayList.add(cameraLayoutBean2);
                    gridIndex++;
                }
                GeoHostManagement.updateCameraLayout(myDeviceInfoBean.getApTempUUID(), arrayList);
            }
        }
    }
}
