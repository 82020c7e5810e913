/*
 * Holds the data for one storage setting row: a source image, title and path texts with the View
 * visibility values to apply to them, a status icon visibility and a layout type; it has no
 * behavior and, unlike the other row items, is not Serializable.
 */
package tw.com.quarotor.gveye.legacymode.adapter;

import android.graphics.Bitmap;

import tw.com.quarotor.gveye.legacymode.fragment.EdgeStorageSmbResultFragment;

public class EdgeStorageSettingListItem{
	public Bitmap image_source;

    public String storage_itemTitle;
    public String storage_path;
    public int txt_storage_itemTitle_Visibility;
    public int txt_storage_path_Visibility;

    public int image_status_Visibility;
    
    public EdgeStorageSmbResultFragment.SMB_LIST_LAYOUT_TYPE list_layout_index;
}
