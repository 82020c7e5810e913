/*
 * Phone-layout behaviour for the Wi-Fi/UPnP search screen that adds found cameras. It titles the
 * activity with the app name and a result count, and keeps wifi_save always in the action bar.
 * Export success, save complete and the overwrite-confirm alert are handled the same way: each
 * pops the back stack immediately, so the user returns to the screen that opened the search.
 */
package tw.com.quarotor.gveye.legacymode.delegate.phone;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.delegate.Fragment_UpnpSearchViewDelegateBase;
import tw.com.quarotor.gveye.legacymode.fragment.AddCameraWifiSearchFragment;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;

public class Fragment_UpnpSearchViewDelegatePhone extends Fragment_UpnpSearchViewDelegateBase {
    private final String TAG = getClass().getSimpleName();

    public Fragment_UpnpSearchViewDelegatePhone(AddCameraWifiSearchFragment fragment) {
        super(fragment);
    }

    @Override
    public void setActionBarTitleByListCount(int count) {
        // With 5 search results the title reads the app_name text followed by "(5)".
        fragment.getActivity().setTitle(fragment.getString(R.string.app_name) + "(" + String.valueOf(count) + ")");
    }

    @Override
    public void setActionBarItem(Menu menu) {
        // The base setup runs first, and wifi_save is then forced visible and pinned as an
        // always-shown action, so it overrides any base setting for that item.
        super.setActionBarItem(menu);
        menu.findItem(R.id.wifi_save).setVisible(true);
        menu.findItem(R.id.wifi_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * 當匯出QR code成功時要做的事
     *
     * @param upnpSearchResultListView
     * @param saveListener
     * @param adapter
     */
    @Override
    public void exportOpenSuccessOnClick(ListView upnpSearchResultListView, MainActivityFunctionListener saveListener, AddCameraWifiSearchFragment.UpnpSearchResultListViewAdapter adapter) {
        //直接回上一頁
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * 當點擊儲存完成(確定)時要做的事
     *
     * @param loadCompleteListener
     */
    @Override
    public void setSaveCompleteOnClick(MainActivityFunctionListener loadCompleteListener) {
        //直接回上一頁
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * 當點擊確定(儲存完成)後，跳警告框，在確定後要做的事(覆蓋舊資料)
     *
     * @param upnpSearchResultListView
     * @param loadCompleteListener
     * @param adapter
     */
    @Override
    public void setSaveCompleteAerltOverPageOnClick(ListView upnpSearchResultListView, MainActivityFunctionListener loadCompleteListener, AddCameraWifiSearchFragment.UpnpSearchResultListViewAdapter adapter) {
        //直接回上一頁
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
