/*
 * Phone-layout action bar for the multi live-view screen: after the base setup, it forces the list
 * and config items to be visible and always shown as actions.
 */
package tw.com.quarotor.gveye.legacymode.delegate.phone;

import android.view.Menu;
import android.view.MenuItem;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.delegate.LiveViewDelegateBase_Fragment;
import tw.com.quarotor.gveye.legacymode.fragment.MultiLiveViewFragment;

public class Fragment_LiveviewViewDelegatePhone extends LiveViewDelegateBase_Fragment {
    private final String TAG = getClass().getSimpleName();

    public Fragment_LiveviewViewDelegatePhone(MultiLiveViewFragment fragment) {
        super(fragment);
    }

    @Override
    public void setActionBarItem(Menu menu) {
        super.setActionBarItem(menu);
        // These are set after super, so they override whatever the base applied to the same items.
        menu.findItem(R.id.list).setVisible(true);
		menu.findItem(R.id.list).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        //config should always on phone mode.
        menu.findItem(R.id.config).setVisible(true);
        menu.findItem(R.id.config).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
}
