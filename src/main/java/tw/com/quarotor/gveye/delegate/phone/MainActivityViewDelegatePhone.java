/*
 * Phone navigation for the main activity. The live-view fragment is placed once into the main
 * container. The host-manage action, device selection and host selection each replace that
 * container's content with the address book, the camera edit screen or the host edit screen. Each
 * of those changes is added to the back stack, so Back returns to the previous content. The home
 * and list actions only log, and the home button is disabled in the action bar.
 */
package tw.com.quarotor.gveye.delegate.phone;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.UUID;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.activity.MainActivity;
import tw.com.quarotor.gveye.adapter.AddressBookListItem;
import tw.com.quarotor.gveye.delegate.MainActivityViewDelegateBase;
import tw.com.quarotor.gveye.fragment.AddressBookFragment;
import tw.com.quarotor.gveye.fragment.ModifyCameraFragment;
import tw.com.quarotor.gveye.fragment.ModifyHostFragment;
import tw.com.quarotor.gveye.fragment.MultiLiveViewFragment;

public class MainActivityViewDelegatePhone extends MainActivityViewDelegateBase {

    private final String TAG = this.getClass().getSimpleName();

    public MainActivityViewDelegatePhone(MainActivity mainActivity) {
        super(mainActivity);
    }

    /**
     * 在 MainActivity 的主顯示區域塞上和螢幕操作方式相關的 Fragment
     */
    @Override
    public void setContentLayoutFragment() {
        MultiLiveViewFragment liveViewFragment = new MultiLiveViewFragment();
        FragmentManager fm = mainActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // The tag check keeps a second live-view fragment from being added when this runs again,
        // for example after the activity is recreated and the fragment manager has restored the
        // first one.
        if(fm.findFragmentByTag("ParentFragmentTag0102030405") == null){
            ft.add(R.id.vg_main_fragment_container, liveViewFragment, "ParentFragmentTag0102030405");
            // The transaction is committed only when the fragment is missing; otherwise the begun
            // transaction is left uncommitted and nothing changes.
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
        }
    }

    @Override
    public void setActionBarItemOnClick_home() {
        Log.d(TAG, "setActionBarItemOnClick_home");
    }

    @Override
    public void setActionBarItemOnClick_list() {
        Log.d(TAG, "setActionBarItemOnClick_list");
    }

    @Override
    public void setActionBarItemOnClick_addHost() {
        super.setActionBarItemOnClick_addHost();
    }


    @Override
    public void setActionBarItemOnClick_host_manage() {
        Log.d(TAG, "setActionBarItemOnClick_host_manage");
        AddressBookFragment addressBookFragment = new AddressBookFragment();
        // The address book receives the activity's launch intent extras as its arguments.
        addressBookFragment.setArguments(mainActivity.getIntent().getExtras());
        // Replacing and adding to the back stack, both keyed by the class simple name, lets Back
        // bring the live view back into the container.
        mainActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.vg_main_fragment_container, addressBookFragment, AddressBookFragment.class.getSimpleName())
                .addToBackStack(AddressBookFragment.class.getSimpleName())
                .commit();
    }

    @Override
    public void setActionBarItem(Menu menu) {
        Log.d(TAG, "setActionBarItem");
        super.setActionBarItem(menu);
        // This runs after the base setup, so the home button ends up disabled on phones.
        mainActivity.getSupportActionBar().setHomeButtonEnabled(false);
    }

    @Override
    public void onDeviceSelected(long deviceId, UUID deviceUuid) {
        Log.d(TAG, "onDeviceSelected deviceId: " + deviceId);
        ModifyCameraFragment modifyDvrFragment = new ModifyCameraFragment();
        Bundle bundle = new Bundle();
        // The device id and UUID are passed to the edit screen under the keys key_deviceId and
        // key_uuid.
        bundle.putLong("key_deviceId", deviceId);
        bundle.putSerializable("key_uuid", deviceUuid);
        modifyDvrFragment.setArguments(bundle);

        FragmentManager fm = mainActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The camera edit screen replaces whatever is in the main container and is added to the
        // back stack under its class name.
        ft.replace(R.id.vg_main_fragment_container, modifyDvrFragment, ModifyCameraFragment.class.getSimpleName());
        ft.addToBackStack(ModifyCameraFragment.class.getSimpleName());
        ft.commit();
    }

    @Override
    public void onHostSelected(AddressBookListItem item) {
        Log.d(TAG, "onHostSelected");
        ModifyHostFragment modifyHostFragment = ModifyHostFragment.newIntent(item);
        // newIntent can return null for an item, and in that case no transaction is started and
        // the screen stays as it is.
        if (modifyHostFragment != null) {
            FragmentManager fm = mainActivity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.vg_main_fragment_container, modifyHostFragment, ModifyHostFragment.class.getSimpleName());
            ft.addToBackStack(ModifyHostFragment.class.getSimpleName());
            ft.commit();
        }
    }
}
