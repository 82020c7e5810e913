package tw.com.quarotor.module.liveview.fragment.delegate.phone;

import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.module.liveview.fragment.Fragment_MultiLiveview_Child;
import tw.com.quarotor.module.liveview.fragment.delegate.Fragment_MultiLiveview_Child_ViewDelegateBase;
import tw.com.quarotor.module.liveview.myview.listener.LiveViewFunctionListener;

/**
 * On a phone the grid fills the screen: a tap marks the cell and hands it to the host, which opens
 * the cell's camera or, for an empty cell, the address book to pick one.
 */
public class Fragment_MultiLiveview_Child_ViewDelegatePhone extends Fragment_MultiLiveview_Child_ViewDelegateBase {
    public Fragment_MultiLiveview_Child_ViewDelegatePhone(Fragment_MultiLiveview_Child fragment) {
        super(fragment);
    }

    @Override
    public void gridViewOnItemClick(int gridIndex, LiveViewFunctionListener listener, MyDeviceInfoBean myDeviceInfoBean) {
        fragment.highlightGridPostition(gridIndex);
        listener.onGridItemClick(nowPage, gridIndex, myDeviceInfoBean);
    }
}
