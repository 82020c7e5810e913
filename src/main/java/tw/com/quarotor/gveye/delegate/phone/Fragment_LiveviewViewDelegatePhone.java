/*
 * Phone action-bar setup for the multi live-view screen: after the base items, the list and config
 * actions are made visible and always shown in the action bar instead of the overflow menu.
 */
package tw.com.quarotor.gveye.delegate.phone;

import android.view.Menu;
import android.view.MenuItem;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.delegate.LiveViewDelegateBase_Fragment;
import tw.com.quarotor.gveye.fragment.MultiLiveViewFragment;

public class Fragment_LiveviewViewDelegatePhone extends LiveViewDelegateBase_Fragment {
    private final String TAG = this.getClass().getSimpleName();

    public Fragment_LiveviewViewDelegatePhone(MultiLiveViewFragment fragment) {
        super(fragment);
    }

    @Override
    public void setActionBarItem(Menu menu){
        // The base setup runs first so these visibility changes are applied on top of it.
        super.setActionBarItem(menu);
        menu.findItem(R.id.list).setVisible(true);
        menu.findItem(R.id.list).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.findItem(R.id.config).setVisible(true);
        menu.findItem(R.id.config).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
}
