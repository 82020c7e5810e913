/*
 * Phone variant of the address book delegate: it writes the list count into the title, shows the
 * add-host action in the action bar, and handles long presses with an empty body, so list rows
 * bring up no context menu on phones.
 */
package tw.com.quarotor.gveye.delegate.phone;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.adapter.AddressBookListItem;
import tw.com.quarotor.gveye.delegate.AddressbookViewDelegateBaseFragment;
import tw.com.quarotor.gveye.fragment.AddressBookFragment;
import tw.com.quarotor.gveye.fragment.callback.MainActivityFunctionListener;

public class Fragment_AddressbookViewDelegatePhone extends AddressbookViewDelegateBaseFragment {
    private final String TAG = this.getClass().getSimpleName();


    public Fragment_AddressbookViewDelegatePhone(AddressBookFragment fragment) {
        super(fragment);
    }

    @Override
    public void setActionBarTitleByListCount(int count) {
        // With a count of 5 the title reads the list title string followed by "(5)".
        addressbookFragment.getActivity().setTitle(addressbookFragment.getString(R.string.actionbar_title_list) + "(" + String.valueOf(count) + ")");
    }

    @Override
    public void setActionBarItem(Menu menu){
        // Base items are prepared first; add-host is then made visible and always shown in the
        // action bar.
        super.setActionBarItem(menu);
        menu.findItem(R.id.addHost).setVisible(true);
        menu.findItem(R.id.addHost).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }


    @Override
    public void listViewOnItemLongClickListener(AdapterView<?> arg0, View arg1, AddressBookListItem data, int pos, int childpos, long id, MainActivityFunctionListener listener) {
        // Not Have Sub Item Menu For List(Phone)
    }
}
