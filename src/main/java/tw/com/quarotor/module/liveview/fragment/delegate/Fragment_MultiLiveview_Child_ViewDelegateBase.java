package tw.com.quarotor.module.liveview.fragment.delegate;

import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.module.liveview.R;
import tw.com.quarotor.module.liveview.fragment.Fragment_MultiLiveview_Child;
import tw.com.quarotor.module.liveview.myview.listener.LiveViewFunctionListener;

/**
 * Phone or pad behaviour of a grid page: the icon of an empty cell and what a tap on a cell does.
 */
public abstract class Fragment_MultiLiveview_Child_ViewDelegateBase {
    protected final Fragment_MultiLiveview_Child fragment;
    protected int nowPage;
    private int addIcon = R.drawable.ic_add_48x48;

    public Fragment_MultiLiveview_Child_ViewDelegateBase(Fragment_MultiLiveview_Child fragment) {
        this.fragment = fragment;
    }

    public int getAddIcon() {
        return addIcon;
    }

    public void setAddIcon(Integer addIcon) {
        this.addIcon = addIcon;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    /**
     * A tap on cell gridIndex of the page; myDeviceInfoBean is the device placed there, or null.
     */
    public abstract void gridViewOnItemClick(int gridIndex, LiveViewFunctionListener listener, MyDeviceInfoBean myDeviceInfoBean);
}
