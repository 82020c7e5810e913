/*
 * Holds one row of an edge change result list, in three sections: the original value, an arrow
 * between them and the result. Each section has text fields plus int visibility and color values
 * for the row's views. The row also carries a UPnP search result bean, the SMB list layout type
 * and a success flag. There is no logic; a view adapter reads these fields directly.
 */
package tw.com.quarotor.gveye.adapter;

import java.io.Serializable;

import tw.com.quarotor.gveye.bean.EdgeUpnpSearchResultBean;
import tw.com.quarotor.gveye.fragment.EdgeStorageSmbResultFragment;

public class EdgeChangeResultListItem implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form's version stable instead of one the JVM
     * computes from the class's shape.
     */
    private static final long serialVersionUID = 4083543202470030245L;
    public String original_itemTitle;
    public int txt_original_itemTitle_Visibility;
    public int txt_original_itemTitle_color;
    public String original_info;
    public int txt_original_info_Visibility;
    public int txt_original_info_color;
    /**
     * The path strings default to empty so they can be set on text views without a null check.
     */
    public String original_path = "";
    public int tv_original_path_Visibility;
    public int txt_original_path_color;

    public int image_edit_Visibility;

    public String arrow_title;
    public String arrow_info;
    public String arrow_path = "";

    public String result_title;
    public int txt_result_title_Visibility;
    public String result_info;
    public int txt_result_info_Visibility;
    public String result_path = "";
    public int txt_result_path_Visibility;

    public int image_status_Visibility;
    public int progress_Visibility;

    public int txt_arrow_title_Visibility;
    public int txt_arrow_info_Visibility;
    public int txt_arrow_path_Visibility;

    public EdgeUpnpSearchResultBean edgeUpnpSearchResultBean;
    /**
     * Selects which SMB list layout this row is drawn with.
     */
    public EdgeStorageSmbResultFragment.SMB_LIST_LAYOUT_TYPE list_layout_index;

    /**
     * Stays false until code that runs the change marks it successful.
     */
    public boolean isExecuteSuccess = false;
}
