/*
 * Adapts the Wi-Fi search add-camera page for this layout, on top of
 * Fragment_UpnpSearchViewDelegateBase. Opening an export and dismissing the alert-over-page only
 * refresh the main list and keep the page open. A completed save refreshes the list and then pops
 * the page with popBackStackImmediate. The menu shows wifi_save and list as permanent action bar
 * buttons.
 */
package tw.com.quarotor.gveye.legacymode.delegate.pad;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.adapter.AddressBookListItem;
import tw.com.quarotor.gveye.legacymode.delegate.Fragment_UpnpSearchViewDelegateBase;
import tw.com.quarotor.gveye.legacymode.fragment.AddCameraWifiSearchFragment;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;

public class Fragment_UpnpSearchViewDelegatePad extends Fragment_UpnpSearchViewDelegateBase {
    private final String TAG = this.getClass().getSimpleName();

    public Fragment_UpnpSearchViewDelegatePad(AddCameraWifiSearchFragment fragment) {
        super(fragment);
    }

    @Override
    public void exportOpenSuccessOnClick(ListView listView, MainActivityFunctionListener addDevice, AddCameraWifiSearchFragment.UpnpSearchResultListViewAdapter adapter) {
        List<AddressBookListItem> addLst = new ArrayList<>();
        // The page stays open; only the main list is reloaded.
        addDevice.refreshListView();
    }

    @Override
    public void setSaveCompleteOnClick(MainActivityFunctionListener addDevice) {
        addDevice.refreshListView();
        // The refresh comes first, then the synchronous pop returns to the previous screen.
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void setSaveCompleteAerltOverPageOnClick(ListView listView, MainActivityFunctionListener addDevice, AddCameraWifiSearchFragment.UpnpSearchResultListViewAdapter adapter) {
        addDevice.refreshListView();
    }

    @Override
    public void setActionBarTitleByListCount(int listCount) {
    }

    @Override
    public void setActionBarItem(Menu menu) {
        // The base menu setup runs first, so these two items end up visible whatever it decided.
        super.setActionBarItem(menu);
        {
            menu.findItem(R.id.wifi_save).setVisible(true);
            menu.findItem(R.id.wifi_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            menu.findItem(R.id.list).setVisible(true);
            menu.findItem(R.id.list).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

}
