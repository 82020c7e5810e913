/*
 * Row data shared by both address book adapters: a host item holds its cameras as further
 * AddressBookListItem objects in cameraList, and each camera item carries its device info, from
 * which the expandable adapter reads the camera index.
 */
package tw.com.quarotor.gveye.legacymode.adapter;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.gveye.legacymode.bean.HostBean;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;

public class AddressBookListItem implements Serializable {
	public Bitmap image;
	public Bitmap imagestatus;
	public String name;
	public String comment;
	public DbUtil.HostType type;
	public int imagestatus_Visibility;
	public String positionInGrid = "";
	public HostBean hostBean;
	public MyDeviceInfoBean deviceInfoBean;
	/**
	 * Starts empty, so a host with no cameras has zero children; setCameraList stores the given
	 * list reference in place of this one.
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
