/*
 * Holds one address-book row for both list adapters. A host item keeps its camera items in
 * cameraList. A camera item carries a deviceInfoBean whose camera index the expandable adapter
 * shows. The remaining fields are the bitmaps, texts and visibility the adapters copy into the row
 * views.
 */
package tw.com.quarotor.gveye.adapter;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.gveye.bean.HostBean;
import tw.com.quarotor.gveye.utils.DbUtil;

public class AddressBookListItem implements Serializable {
    public Bitmap image;
    public String name;
    public String comment;
    /**
     * The empty default gives setText a non-null value when no grid position is set.
     */
    public String positionInGrid = "";
    public HostBean hostBean;
    public MyDeviceInfoBean deviceInfoBean;
    public Bitmap imagestatus;
    public int imagestatus_Visibility;
    public DbUtil.HostType type;
    /**
     * The list starts empty, so getCameraList returns a list that the adapters can call size() on
     * unless setCameraList is given null.
     */
    private List<AddressBookListItem> cameraList = new ArrayList<AddressBookListItem>();
    public Boolean isDemoSite = false;

    public List<AddressBookListItem> getCameraList() {
        return cameraList;
    }

    public void setCameraList(List<AddressBookListItem> cameraList) {
        this.cameraList = cameraList;
    }
}
