/*
 * Shows the live view page's list, addHost and config menu items as permanent action bar buttons
 * for this layout, after the base class has prepared the menu.
 */
package tw.com.quarotor.gveye.legacymode.delegate.pad;

import android.view.Menu;
import android.view.MenuItem;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.delegate.LiveViewDelegateBase_Fragment;
import tw.com.quarotor.gveye.legacymode.fragment.MultiLiveViewFragment;

public class Fragment_LiveviewViewDelegatePad extends LiveViewDelegateBase_Fragment {
    private final String TAG = this.getClass().getSimpleName();

    public Fragment_LiveviewViewDelegatePad(MultiLiveViewFragment fragment){
        super(fragment);
    }

    @Override
    public void setActionBarItem(Menu menu) {
        // Runs first so that the forced visibility below wins over whatever the base set for these
        // items.
        super.setActionBarItem(menu);
        {
            menu.findItem(R.id.list).setVisible(true);
            menu.findItem(R.id.list).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            menu.findItem(R.id.addHost).setVisible(true);
            menu.findItem(R.id.addHost).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            menu.findItem(R.id.config).setVisible(true);
            menu.findItem(R.id.config).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }
}
