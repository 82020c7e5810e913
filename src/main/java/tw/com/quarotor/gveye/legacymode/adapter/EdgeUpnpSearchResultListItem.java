/*
 * Plain data for one UPnP search-result row: texts, bitmaps, enabled flags and View visibility
 * constants that EdgeUpnpSearchResultListItemAdapter passes straight to the row's views, plus the
 * bean the row was built from.
 */
package tw.com.quarotor.gveye.legacymode.adapter;

import android.graphics.Bitmap;

import tw.com.quarotor.gveye.legacymode.bean.EdgeUpnpSearchResultBean;

public class EdgeUpnpSearchResultListItem {
	public String itemTitle;
	public String info;
	public Bitmap icon;
	
	public Bitmap image_source;
	public boolean image_status_enable;
	public int image_status_Visibility;
	public int progress_Visibility;
	public int checkbox_Visibility;
	public boolean isCheck;
	
	public int txt_info_Visibility;
	public int txt_hostname_Visibility;
	
	public int image_info_Visibility;
	public boolean image_info_enable;
	public Bitmap info_image;
	
	public EdgeUpnpSearchResultBean edgeUpnpSearchResultBean;
}
