/*
 * Address book behaviour for picking a camera to place into one cell of a live-view page. A caller
 * first stores the target page and cell through setGridPage and setGridIndex. A later group or
 * child click then finds the chosen camera and rewrites its layout list so it holds one entry for
 * that page, pointing at the cell. The list is saved through GeoHostManagement, and the screen
 * pops back to the previous one. Whole hosts are refused with a toast.
 */
package tw.com.quarotor.gveye.legacymode.delegate.phone;

import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.android.bean.PageLayoutBean;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.adapter.AddressBookListItem;
import tw.com.quarotor.gveye.legacymode.delegate.AddressbookViewDelegateBaseFragment;
import tw.com.quarotor.gveye.legacymode.fragment.AddressBookFragment;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement;

public class Fragment_AddressbookViewDelegatePhoneSelectDeviceMode extends AddressbookViewDelegateBaseFragment {
    private final String TAG = getClass().getSimpleName();

    /**
     * Target cell within the page; it is -1 until setGridIndex is called.
     */
    private int gridIndex = -1;
    /**
     * Target page index, later passed to DbUtil.getPageLayoutBeanByPageIndex; it is -1 until
     * setGridPage is called.
     */
    private int gridPage = -1;

    public Fragment_AddressbookViewDelegatePhoneSelectDeviceMode(AddressBookFragment addressbookFragment) {
        super(addressbookFragment);
    }

    /**
     * get gridIndex
     *
     * @return gridIndex
     */
    public int getGridIndex() {
        return this.gridIndex;
    }

    /**
     * set gridIndex
     *
     * @param gridIndex
     */
    public void setGridIndex(int gridIndex) {
        this.gridIndex = gridIndex;
    }

    /**
     * get gridPage
     *
     * @return gridPage
     */
    public int getGridPage() {
        return this.gridPage;
    }

    /**
     * set gridPage
     *
     * @param gridPage
     */
    public void setGridPage(int gridPage) {
        this.gridPage = gridPage;
    }

    @Override
    public void setActionBarTitleByListCount(int count) {
        // The title is the choose-host string plus the count, e.g. "(4)" for four entries.
        addressbookFragment.getActivity().setTitle(addressbookFragment.getString(R.string.actionbar_title_choose_host) + "(" + String.valueOf(count) + ")");
    }

    @Override
    public void setActionBarItem(Menu menu) {
        // Only the base items are set up; selection mode adds no extra action-bar item here.
        super.setActionBarItem(menu);
    }

    @Override
    public void onGroupChildClickListener(AddressBookListItem item, Integer clickGroupPosition, Integer clickChildPosition, long id
            , MainActivityFunctionListener mainActivityFunctionListener) {
        Log.d(TAG, "OnGroupChildClickListener(MultiLiveView) groupPosition: " + clickGroupPosition + " childPosition: " + clickChildPosition);
        Long deviceId = -1l;
        MyDeviceInfoBean deviceInfoBean = null;
        // A child position means a camera row under a host was clicked; without one, the group row
        // itself was clicked and its type decides what happens.
        if (clickChildPosition != null) {
            deviceId = item.getCameraList().get(clickChildPosition).deviceInfoBean.getDeviceId();
            deviceInfoBean = item.getCameraList().get(clickChildPosition).deviceInfoBean;
        } else {
            // A host group cannot be placed as a whole, so the click ends here with no layout
            // change and no navigation.
            if (DbUtil.HostType.HOST.equals(item.type)) {
                Toast.makeText(addressbookFragment.getActivity(), "Not Support host(all camera) add to page method.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (DbUtil.HostType.CAMERA.equals(item.type)) {
                deviceId = item.deviceInfoBean.getDeviceId();
                deviceInfoBean = item.deviceInfoBean;
            }
        }
        // The device id is mapped to a position in the shared device list; the update branch below
        // needs this lookup to return an index.
        Integer findDevicePositionInList = GeoHostManagement.findIndexInDeviceListByDeviceId(deviceId);

        Integer tempPage = gridPage;

        Integer cameraPageIndex = gridIndex;


        if (findDevicePositionInList != null && tempPage != null) {
            // The edits are made on a clone of the selected bean. The layout list taken from the
            // clone is the one handed to updateCameraLayout, keyed by the clone's apTempUUID.
            MyDeviceInfoBean tempItemDeviceInfoBean = deviceInfoBean.clone();
            PageLayoutBean pageLayoutBeanByPageIndex = DbUtil.getPageLayoutBeanByPageIndex(gridPage);
            // The new entry carries the stored cell, the page layout of the stored page, and a
            // visible flag set to true.
            MyDeviceInfoBean.CameraLayoutBean cameraLayoutBean = new MyDeviceInfoBean.CameraLayoutBean();
            cameraLayoutBean.setGrid_index(cameraPageIndex);
            cameraLayoutBean.setPageLayoutObject(pageLayoutBeanByPageIndex);
            cameraLayoutBean.setVisable(true);
            ArrayList<MyDeviceInfoBean.CameraLayoutBean> orgCameraLayoutList = tempItemDeviceInfoBean.getCameraLayout();

            // An explicit Iterator is used so entries can be removed during the walk without a
            // ConcurrentModificationException.
            Iterator<MyDeviceInfoBean.CameraLayoutBean> iterator = orgCameraLayoutList.iterator();

            //to remove the old layout save in deviceInfoBean.
            while (iterator.hasNext()) {
                MyDeviceInfoBean.CameraLayoutBean next = iterator.next();
                // Pages are matched on the value of their key id through longValue, not on Long
                // references. Example: with entries for key ids 5 and 7, a target page with key id
                // 7 and cell 2 drops the old 7 entry and adds a new (7, cell 2) entry, leaving 5
                // and the new 7.
                if (next.getPageLayoutObject().getKey_id().longValue() == pageLayoutBeanByPageIndex.getKey_id().longValue()) {
                    iterator.remove();
                }
            }
            orgCameraLayoutList.add(cameraLayoutBean);
            GeoHostManagement.updateCameraLayout(tempItemDeviceInfoBean.getApTempUUID(), orgCameraLayoutList);
            // Once the layout is saved, the screen returns to the one that opened this selector.
            addressbookFragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
            Log.d(TAG, "listViewOnItemClickListener");
        } else {
            // Neither the layout nor the navigation changes, so the user stays on the list.
            Toast.makeText(addressbookFragment.getActivity(), "更新資料失敗!!沒設定page or devicePosition", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void listViewOnItemLongClickListener(AdapterView<?> arg0, View arg1, AddressBookListItem item, int groupPostion

            , int childPosition, long id, MainActivityFunctionListener mainActivityFunctionListener) {
    }

}
