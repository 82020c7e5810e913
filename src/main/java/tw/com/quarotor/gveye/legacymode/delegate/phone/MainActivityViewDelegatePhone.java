/*
 * Phone-layout navigation for the main activity, driving the activity's support FragmentManager on
 * the single container vg_main_fragment_container. The multi live-view screen is added once as the
 * base content. Host management, camera editing and host editing each replace the container and
 * push a back-stack entry named after the fragment class, so a back-stack pop returns to the
 * screen beneath. The home and list clicks only log.
 */
package tw.com.quarotor.gveye.legacymode.delegate.phone;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.UUID;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.activity.MainActivity;
import tw.com.quarotor.gveye.legacymode.adapter.AddressBookListItem;
import tw.com.quarotor.gveye.legacymode.delegate.MainActivityViewDelegateBase;
import tw.com.quarotor.gveye.legacymode.fragment.AddressBookFragment;
import tw.com.quarotor.gveye.legacymode.fragment.ModifyCameraFragment;
import tw.com.quarotor.gveye.legacymode.fragment.ModifyHostFragment;
import tw.com.quarotor.gveye.legacymode.fragment.MultiLiveViewFragment;

public class MainActivityViewDelegatePhone extends MainActivityViewDelegateBase {
    private final String TAG = getClass().getSimpleName();

    public MainActivityViewDelegatePhone(MainActivity activity) {
        super(activity);
    }

    @Override
    public void setContentLayoutFragment() {
        MultiLiveViewFragment defaultFragment = new MultiLiveViewFragment();
        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        //判斷parentFragment是否存在，若不存在才加進入
        if (mainActivity.getSupportFragmentManager().findFragmentByTag("ParentFragmentTag0102030405") == null) {
            // The fixed tag lets the check above find a live view that is already attached, for
            // instance one the manager restored after the activity was recreated, so a second copy
            // is not stacked in the container.
            transaction.add(R.id.vg_main_fragment_container, defaultFragment, "ParentFragmentTag0102030405");

            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // This transaction is not added to the back stack, so the live view stays as the
            // bottom screen that later pops return to.
            transaction.commit();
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
        AddressBookFragment f = new AddressBookFragment();
        // The activity's launch extras become the address book's arguments.
        f.setArguments(mainActivity.getIntent().getExtras());
        // replace swaps out the current screen, and addToBackStack lets a back press restore it.
        mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.vg_main_fragment_container, f, AddressBookFragment.class.getSimpleName()).addToBackStack(AddressBookFragment.class.getSimpleName()).commit();
    }

    @Override
    public void setActionBarItem(Menu menu) {
        Log.d(TAG, "setActionBarItem");
        super.setActionBarItem(menu);
        // The home button is disabled after the base setup, so it is off in phone mode whatever
        // the base did.
        mainActivity.getSupportActionBar().setHomeButtonEnabled(false);
    }

    @Override
    public void onDeviceSelected(long deviceId, UUID orgHostUUID) {
        Log.d(TAG, "onDeviceSelected deviceId: " + deviceId);
        Bundle arguments = new Bundle();
        ModifyCameraFragment modifyCameraFragment = new ModifyCameraFragment();
        // The camera editor receives the device id and the original host UUID under the keys
        // key_deviceId and key_uuid.
        arguments.putLong("key_deviceId", deviceId);
        arguments.putSerializable("key_uuid", orgHostUUID);
        modifyCameraFragment.setArguments(arguments);
        FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.vg_main_fragment_container, modifyCameraFragment, ModifyCameraFragment.class.getSimpleName());
        // The entry is pushed under the class simple name, so a later back press or
        // popBackStackImmediate returns to the screen it replaced.
        transaction.addToBackStack(ModifyCameraFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public void onHostSelected(AddressBookListItem item) {
        Log.d(TAG, "onHostSelected");
        Fragment f = ModifyHostFragment.newIntent(item);
        // When newIntent yields null, no transaction is made and the current screen stays as it
        // is.
        if (f != null) {
            FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.vg_main_fragment_container, f, ModifyHostFragment.class.getSimpleName());
            transaction.addToBackStack(ModifyHostFragment.class.getSimpleName());
            transaction.commit();
        }
    }
}
