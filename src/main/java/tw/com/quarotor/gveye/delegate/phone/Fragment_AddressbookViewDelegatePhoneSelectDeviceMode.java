/*
 * Address book delegate for choosing which device fills a given grid slot on a live-view page. A
 * caller sets the target page and slot through the setters, then a tap on a camera row builds a
 * new layout entry for that slot. It replaces any earlier entry of that device on the same page,
 * stores the updated layout list and returns to the previous screen. Tapping a host row itself
 * shows a toast and changes nothing.
 */
package tw.com.quarotor.gveye.delegate.phone;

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
import tw.com.quarotor.gveye.adapter.AddressBookListItem;
import tw.com.quarotor.gveye.delegate.AddressbookViewDelegateBaseFragment;
import tw.com.quarotor.gveye.fragment.AddressBookFragment;
import tw.com.quarotor.gveye.fragment.callback.MainActivityFunctionListener;
import tw.com.quarotor.gveye.utils.DbUtil;
import tw.com.quarotor.gveye.utils.GeoHostManagement;

public class Fragment_AddressbookViewDelegatePhoneSelectDeviceMode extends AddressbookViewDelegateBaseFragment {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Slot and page start at -1 until setGridIndex and setGridPage are called; they are written
     * into the new layout entry as they stand, so they must be set before a row is tapped.
     */
    private int gridIndex = -1;
    private int gridPage = -1;

    public Fragment_AddressbookViewDelegatePhoneSelectDeviceMode(AddressBookFragment fragment) {
        super(fragment);
    }

    public int getGridIndex() {
        return gridIndex;
    }

    public void setGridIndex(int gridIndex) {
        this.gridIndex = gridIndex;
    }

    public int getGridPage() {
        return gridPage;
    }

    public void setGridPage(int gridPage) {
        this.gridPage = gridPage;
    }

    @Override
    public void setActionBarTitleByListCount(int count) {
        //set actionbar title
        addressbookFragment.getActivity().setTitle(addressbookFragment.getString(R.string.actionbar_title_choose_host) + "(" + String.valueOf(count) + ")");
    }

    @Override
    public void setActionBarItem(Menu menu) {
        super.setActionBarItem(menu);
    }

    @Override
    public void onGroupChildClickListener(AddressBookListItem data, Integer groupPosition, Integer childPosition, final long id,  MainActivityFunctionListener listener){
        Log.d(TAG, "OnGroupChildClickListener(MultiLiveView) groupPosition: " + groupPosition + " childPosition: " + childPosition);

        MyDeviceInfoBean deviceInfoBean = null;
        long deviceId = -1;

        if (childPosition != null) {
            // A non-null child position means a camera under a host was tapped, so the device
            // comes from that host's camera list at the child position.
            deviceId = ((AddressBookListItem) data.getCameraList().get(childPosition)).deviceInfoBean.getDeviceId();
            deviceInfoBean = ((AddressBookListItem) data.getCameraList().get(childPosition)).deviceInfoBean;
        } else if (DbUtil.HostType.HOST.equals(data.type)) {
            Toast.makeText(addressbookFragment.getActivity(), "Not Support host(all camera) add to page method.", Toast.LENGTH_SHORT).show();
            return;
        } else if (DbUtil.HostType.CAMERA.equals(data.type)) {
            deviceId = data.deviceInfoBean.getDeviceId();
            deviceInfoBean = data.deviceInfoBean;
        }

        // Looks up the device's position in the managed device list by its id; a null result means
        // only a toast is shown and no layout is written.
        Integer devicePosition = GeoHostManagement.findIndexInDeviceListByDeviceId(deviceId);
        Integer pagePosition = gridPage;
        Integer gridPosition = gridIndex;

        if (devicePosition == null || pagePosition == null) {
            Toast.makeText(addressbookFragment.getActivity(),"更新資料失敗!!沒設定page or devicePosition", Toast.LENGTH_SHORT).show();
        } else {

            MyDeviceInfoBean deviceBean = deviceInfoBean.clone();

            // The page bean is resolved from the page index and attached to the new entry, which
            // is marked visible at the chosen slot.
            PageLayoutBean pageLayoutBean = DbUtil.getPageLayoutBeanByPageIndex(gridPage);
            MyDeviceInfoBean.CameraLayoutBean layoutBean = new MyDeviceInfoBean.CameraLayoutBean();
            layoutBean.setGrid_index(gridPosition);
            layoutBean.setPageLayoutObject(pageLayoutBean);
            layoutBean.setVisable(true);

            ArrayList<MyDeviceInfoBean.CameraLayoutBean> cameraLayoutList = deviceBean.getCameraLayout();


            // Drop any existing layout of this device on the target page before adding the new one
            Iterator<MyDeviceInfoBean.CameraLayoutBean> it = cameraLayoutList.iterator();
            while (it.hasNext()) {
                MyDeviceInfoBean.CameraLayoutBean item = it.next();
                // Pages are matched by key id compared as long values; removal goes through the
                // iterator so the list is not modified behind the loop, and after the add the
                // device has exactly one entry for this page.
                if (item.getPageLayoutObject().getKey_id().longValue() == pageLayoutBean.getKey_id().longValue()) {
                    it.remove();
                }
            }

            cameraLayoutList.add(layoutBean);
            // The whole list, including the new entry, is saved against the device's temporary
            // UUID, then the back stack is popped to leave the selection screen.
            GeoHostManagement.updateCameraLayout(deviceBean.getApTempUUID(), cameraLayoutList);
            addressbookFragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
            Log.d(TAG, "listViewOnItemClickListener");
            return;
        }
    };

    @Override
    public void listViewOnItemLongClickListener(AdapterView<?> arg0, View arg1, AddressBookListItem data, int pos, int childpos, long id, MainActivityFunctionListener listener) {
        /*空白實體點擊方法*/
    }
}
