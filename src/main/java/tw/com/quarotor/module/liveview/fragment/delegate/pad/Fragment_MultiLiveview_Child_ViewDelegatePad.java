package tw.com.quarotor.module.liveview.fragment.delegate.pad;

import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.module.liveview.fragment.Fragment_MultiLiveview_Child;
import tw.com.quarotor.module.liveview.fragment.delegate.Fragment_MultiLiveview_Child_ViewDelegateBase;
import tw.com.quarotor.module.liveview.myview.listener.LiveViewFunctionListener;

/**
 * On a pad the address book is beside the grid: a tap marks the cell and the device's address book
 * entry and opens the device as on a phone (an empty cell clears the mark).
 */
public class Fragment_MultiLiveview_Child_ViewDelegatePad extends Fragment_MultiLiveview_Child_ViewDelegateBase {
    public Fragment_MultiLiveview_Child_ViewDelegatePad(Fragment_MultiLiveview_Child fragment) {
        super(fragment);
    }

    @Override
    public void gridViewOnItemClick(int gridIndex, LiveViewFunctionListener listener, MyDeviceInfoBean myDeviceInfoBean) {
        fragment.highlightGridPostition(gridIndex);
        if (myDeviceInfoBean == null) {
            fragment.cancleHighLight_AddressbookItem();
        } else {
            listener.highLightAddressbookItemByDeviceId(myDeviceInfoBean.getDeviceId(), myDeviceInfoBean.getApTempUUID());
            listener.onGridItemClick(nowPage, gridIndex, myDeviceInfoBean);
        }
    }
}
