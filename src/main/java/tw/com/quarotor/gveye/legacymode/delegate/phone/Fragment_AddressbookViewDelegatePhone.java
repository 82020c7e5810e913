/*
 * Phone-layout behaviour for the address book list. It titles the activity with the list-title
 * string and an item count, keeps the add-host item always in the action bar, and leaves long
 * presses without any action.
 */
package tw.com.quarotor.gveye.legacymode.delegate.phone;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.adapter.AddressBookListItem;
import tw.com.quarotor.gveye.legacymode.delegate.AddressbookViewDelegateBaseFragment;
import tw.com.quarotor.gveye.legacymode.fragment.AddressBookFragment;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;

public class Fragment_AddressbookViewDelegatePhone extends AddressbookViewDelegateBaseFragment {
    private final String TAG = getClass().getSimpleName();

    public Fragment_AddressbookViewDelegatePhone(AddressBookFragment addressbookFragment) {
        super(addressbookFragment);
    }

    @Override
    public void setActionBarTitleByListCount(int count) {
        // A count of 12 yields the actionbar_title_list text followed by "(12)".
        addressbookFragment.getActivity().setTitle(addressbookFragment.getString(R.string.actionbar_title_list) + "(" + String.valueOf(count) + ")");
    }

    @Override
    public void setActionBarItem(Menu menu) {
        // The base setup runs before addHost is forced visible, so the phone choice wins over
        // whatever the base applied.
        super.setActionBarItem(menu);
        menu.findItem(R.id.addHost).setVisible(true);
        menu.findItem(R.id.addHost).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * The body is empty, so a long press on any group or child row does nothing on phones.
     */
    @Override
    public void listViewOnItemLongClickListener(AdapterView<?> arg0, View arg1, AddressBookListItem item, int groupPostion

            , int childPosition, long id, MainActivityFunctionListener mainActivityFunctionListener) {
    }


}
