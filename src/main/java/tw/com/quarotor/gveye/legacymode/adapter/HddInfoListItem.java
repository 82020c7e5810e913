/*
 * Data for one disk row in HddInfoExpandableListAdapter: an icon, four corner texts, a usage value
 * that sets both the bar's progress and its color, and the source QueryDeviceHddBean.
 */
package tw.com.quarotor.gveye.legacymode.adapter;

import android.graphics.Bitmap;

import tw.com.quarotor.android.bean.QueryDeviceHddBean;

public class HddInfoListItem {
	public Bitmap imgIcon;
	public String topLeftInfo;
	public String topRightInfo;
	public String bottomLeftInfo;
	public String bottomRightInfo;
	public int processValue;
	
	//save queryDeviceHddBean information for final use
	public QueryDeviceHddBean queryDeviceHddBean;
}
