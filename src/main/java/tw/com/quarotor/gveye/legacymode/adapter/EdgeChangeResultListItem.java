/*
 * Holds the data for one row of EdgeChangeResultListItemAdapter: an original value, an arrow and a
 * result value, each with title, info and path, plus status, edit and progress indicators.
 * Visibility fields are passed straight to setVisibility and color fields to setTextColor, so
 * unset visibility fields default to 0, which equals View.VISIBLE, and unset colors default to 0,
 * a fully transparent color.
 */
package tw.com.quarotor.gveye.legacymode.adapter;

import java.io.Serializable;

import tw.com.quarotor.gveye.legacymode.bean.EdgeUpnpSearchResultBean;
import tw.com.quarotor.gveye.legacymode.fragment.EdgeStorageSmbResultFragment;

public class EdgeChangeResultListItem implements Serializable
{

    /**
     * A fixed id keeps the serialized form's version independent of the default one Java would
     * compute from the class.
     */
    private static final long serialVersionUID = 4083543202470030245L;

    public String               original_itemTitle;
    public String               original_info;
    /**
     * Path fields start as empty text, while titles and info start as null.
     */
    public String               original_path             = "";
    public int                  txt_original_itemTitle_Visibility;
    public int                  txt_original_info_Visibility;
    public int                  tv_original_path_Visibility;
    public int                  txt_original_itemTitle_color;
    public int                  txt_original_info_color;
    public int                  txt_original_path_color;

    public String               arrow_title;
    public String               arrow_info;
    public String               arrow_path                = "";
    public int                  txt_arrow_title_Visibility;
    public int                  txt_arrow_info_Visibility;
    public int                  txt_arrow_path_Visibility;

    public String               result_title;
    public String               result_info;
    public String               result_path               = "";
    public int                  txt_result_title_Visibility;
    public int                  txt_result_info_Visibility;
    public int                  txt_result_path_Visibility;

    public int                  image_status_Visibility;
    public int                  image_edit_Visibility;

    public int                  progress_Visibility;
    /**
     * False selects the fail icon; whether the icon shows at all depends only on
     * image_status_Visibility.
     */
    public boolean              isExecuteSuccess          = false;
    public EdgeStorageSmbResultFragment.SMB_LIST_LAYOUT_TYPE list_layout_index;

    public EdgeUpnpSearchResultBean edgeUpnpSearchResultBean;
}
