/*
 * Configures the add-camera selector page's action bar and its completion actions for this layout,
 * on top of the shared behaviour in Fragment_AddCameraSelectDelegateBase. The fragment calls
 * setActionBarItem when it builds its menu. The click handlers refresh the main activity's list
 * through MainActivityFunctionListener, and only a completed save also leaves the page by popping
 * the back stack.
 */
package tw.com.quarotor.gveye.legacymode.delegate.pad;

import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.adapter.AddressBookListItem;
import tw.com.quarotor.gveye.legacymode.delegate.Fragment_AddCameraSelectDelegateBase;
import tw.com.quarotor.gveye.legacymode.fragment.AddCameraSelectorFragment;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;

public class Fragment_AddCameraSelectDelegatePad extends Fragment_AddCameraSelectDelegateBase {
    private final String TAG = this.getClass().getSimpleName();

    public Fragment_AddCameraSelectDelegatePad(AddCameraSelectorFragment fragment) {
        super(fragment);
    }

    @Override
    public void setActionBarItem(Menu menu) {
        // The base setup runs first, so the visibility set below overrides whatever it chose for
        // these two items.
        super.setActionBarItem(menu);
        menu.findItem(R.id.device_save).setVisible(true);
        menu.findItem(R.id.device_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        menu.findItem(R.id.list).setVisible(true);
        menu.findItem(R.id.list).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void exportOpenSuccessOnClick(MainActivityFunctionListener listener) {
        List<AddressBookListItem> addLst = new ArrayList<>();

        // Only the main list is refreshed; this page stays open.
        listener.refreshListView();
    }

    @Override
    public void setSaveCompleteOnClick(MainActivityFunctionListener listener) {
        listener.refreshListView();
        // The pop is synchronous, so this page is gone before the method returns, and the list has
        // already been asked to refresh when the previous screen shows.
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void setActionBarTitleByListCount(int listCount) {
    }

    @Override
    public void setSaveCompleteAerltOverPageOnClick(MainActivityFunctionListener listener) {
        listener.refreshListView();
    }
}
