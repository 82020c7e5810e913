/*
 * Phone behaviour for the Wi-Fi search screen: the title carries the result count, the save action
 * sits in the action bar, and the export-success, save-complete and storage-full handlers each
 * close the screen by popping the back stack. Every method goes through the fragment held by the
 * base class, which must be attached to an activity when they run.
 */
package tw.com.quarotor.gveye.delegate.phone;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.delegate.Fragment_UpnpSearchViewDelegateBase;
import tw.com.quarotor.gveye.fragment.AddCameraWifiSearchFragment;
import tw.com.quarotor.gveye.fragment.callback.MainActivityFunctionListener;

public class Fragment_UpnpSearchViewDelegatePhone extends Fragment_UpnpSearchViewDelegateBase {
    private final String TAG = this.getClass().getSimpleName();

    public Fragment_UpnpSearchViewDelegatePhone(AddCameraWifiSearchFragment fragment) {
        super(fragment);
    }

    @Override
    public void setActionBarTitleByListCount(int count) {
        // For a count of 4 the title reads the app name then "(4)".
        fragment.getActivity().setTitle(fragment.getString(R.string.app_name) + "(" + String.valueOf(count) + ")");
    }

    //儲存按鈕
    @Override
    public void setActionBarItem(Menu menu){
        super.setActionBarItem(menu);
        // After the base items, save is shown and forced into the action bar rather than the
        // overflow menu.
        menu.findItem(R.id.wifi_save).setVisible(true);
        menu.findItem(R.id.wifi_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void exportOpenSuccessOnClick(final ListView listview, MainActivityFunctionListener mainActivityFunctionListener, final AddCameraWifiSearchFragment.UpnpSearchResultListViewAdapter upnpSearchResultListViewAdapter){

        // The pop happens synchronously, so the search screen is gone before this method returns.
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void setSaveCompleteOnClick(MainActivityFunctionListener mainActivityFunctionListener){
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void setSaveCompleteAerltOverPageOnClick(ListView listview, MainActivityFunctionListener mainActivityFunctionListener, AddCameraWifiSearchFragment.UpnpSearchResultListViewAdapter upnpSearchResultListViewAdapter){
        // Dismissing the storage-full prompt leaves the search screen the same way a finished save
        // does.
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
