/*
 * Adjusts the device-modify page for this layout: the menu gains a permanent modify_save button,
 * and a finished save refreshes the main list and closes the page.
 */
package tw.com.quarotor.gveye.legacymode.delegate.pad;

import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.delegate.Fragment_ModifyViewDelegateBase;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;

public class Fragment_ModifyViewDelegatePad extends Fragment_ModifyViewDelegateBase {
    private final String TAG = this.getClass().getSimpleName();
    public Fragment_ModifyViewDelegatePad(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void setActionBarItem(Menu menu) {
        Log.d(TAG ,"setActionBarItem");
        // The base setup runs first; modify_save is then made visible regardless of what it set.
        super.setActionBarItem(menu);
        {
            menu.findItem(R.id.modify_save).setVisible(true);
            menu.findItem(R.id.modify_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

    }
    @Override
    public void setSaveCompleteOnClick(MainActivityFunctionListener callback) {
        callback.refreshListView();
        // The immediate pop removes this page synchronously, after the list refresh has been
        // requested.
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
