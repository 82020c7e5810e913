/*
 * Callback contract a fragment uses to ask its hosting activity to refresh lists and the
 * multi-view, show the add-camera guide, highlight a live-view grid item, change pages, or report
 * a selected host or device.
 */
package tw.com.quarotor.gveye.legacymode.fragment.callback;

import java.util.UUID;

import tw.com.quarotor.android.bean.PageLayoutBean;
import tw.com.quarotor.gveye.legacymode.adapter.AddressBookListItem;

public interface MainActivityFunctionListener {
    
    void refreshListView();
    
    void showGuideAddCamera(boolean show_nohost_button);
    
    void highLight_LiveviewGridItem(long device_id);
    
    void refreshMultiViewFragment();

    void notifyPageChange(PageLayoutBean pageLayout);
    
    void gotoHomePage(int page_index);
    
    void onHostSelected(AddressBookListItem addressBookListItem);

    void onDeviceSelected(long device_id, UUID ability_support);
}
