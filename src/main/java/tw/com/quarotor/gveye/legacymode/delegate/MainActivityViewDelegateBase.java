/*
 * Base for MainActivity's delegates: subclasses supply the content layout and action-bar handlers.
 * This class swaps fragments in R.id.vg_main_fragment_container and forwards refresh and highlight
 * requests to fragments it finds by tag. AddressBookFragment is looked up by its simple class
 * name, and MultiLiveViewFragment by the fixed tag that gotoHomePage gives it. When
 * findFragmentByTag finds nothing, each request does nothing.
 */
package tw.com.quarotor.gveye.legacymode.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.UUID;

import tw.com.quarotor.android.bean.PageLayoutBean;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.activity.ConfigActivity;
import tw.com.quarotor.gveye.legacymode.activity.MainActivity;
import tw.com.quarotor.gveye.legacymode.adapter.AddressBookListItem;
import tw.com.quarotor.gveye.legacymode.fragment.AddressBookFragment;
import tw.com.quarotor.gveye.legacymode.fragment.AhBottomNavigationManageFragment;
import tw.com.quarotor.gveye.legacymode.fragment.MultiLiveViewFragment;

public abstract class MainActivityViewDelegateBase extends BaseViewDelegate{
    private final String TAG = this.getClass().getSimpleName();

    protected MainActivity mainActivity;

    public abstract void setContentLayoutFragment();

    public abstract void setActionBarItemOnClick_home();
    public abstract void setActionBarItemOnClick_list();
    public abstract void setActionBarItemOnClick_host_manage();
    public abstract void onHostSelected(AddressBookListItem item);
    public abstract void onDeviceSelected(long deviceId, UUID randomUUID);

    public void setActionBarItemOnClick_config() {

        Intent intent = new Intent();
        // Opens ConfigActivity as a separate activity instead of swapping a fragment in the
        // container.
        intent.setClass(mainActivity, ConfigActivity.class);
        mainActivity.startActivity(intent);
    }

    public void setActionBarItemOnClick_addHost() {
        Log.d(TAG, "setActionBarItemOnClick_addHost BackStackEntryCount: " + mainActivity.getSupportFragmentManager().getBackStackEntryCount());

        // If the top back-stack entry is named after AhBottomNavigationManageFragment, that entry
        // is popped first. Repeated taps therefore leave one such entry instead of stacking
        // copies.
        if (mainActivity.getSupportFragmentManager().getBackStackEntryCount() != 0) {
            final FragmentManager.BackStackEntry backEntry= mainActivity.getSupportFragmentManager().getBackStackEntryAt(mainActivity. getSupportFragmentManager().getBackStackEntryCount()-1);
            final String str = backEntry.getName();
            Log.d(TAG, "FragmentManager backEntry.getName: " + str);
            if (str.equals(AhBottomNavigationManageFragment.class.getSimpleName())) {
                Log.d(TAG, "FragmentManager popBackStack name: " + str);
                mainActivity.getSupportFragmentManager().popBackStack();
            }
        }

        AhBottomNavigationManageFragment addCameraFragment = new AhBottomNavigationManageFragment();
        FragmentTransaction fragmentTransaction2 = mainActivity.getSupportFragmentManager().beginTransaction();
        // Replacing and adding to the back stack under the class's simple name gives the entry the
        // very name checked above.
        fragmentTransaction2.replace(R.id.vg_main_fragment_container, addCameraFragment, AhBottomNavigationManageFragment.class.getSimpleName());
        fragmentTransaction2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction2.addToBackStack(AhBottomNavigationManageFragment.class.getSimpleName());
        fragmentTransaction2.commit();

        Log.d(TAG, "setActionBarItemOnClick_addHost BackStackEntryCount: " + mainActivity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Override
    public void setActionBarItem(Menu menu) {
        // Keeps the base behaviour of hiding every listed item and adds only a log line.
        super.setActionBarItem(menu);
        Log.d(TAG,"setActionBarItem");
    }

    public MainActivityViewDelegateBase(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void refreshAddressBookListView(boolean resetPagePosition){
        Log.d(TAG,"refreshAddressBookListView");
        // Returns null when no fragment carries this tag, and then nothing is refreshed.
        AddressBookFragment addressBookFragment = (AddressBookFragment)mainActivity.getSupportFragmentManager().findFragmentByTag(AddressBookFragment.class.getSimpleName());

        if (addressBookFragment != null){
            Log.d(TAG,"refreshAddressBookListView");
            addressBookFragment.refreshAddressBookListView();
        }
    }

    public void highLight_AddressbookByIndex(long deviceID, UUID apTempUUID) {
        Log.d(TAG,"highLight_AddressbookByIndex");
        AddressBookFragment addressBookFragment = (AddressBookFragment)mainActivity.getSupportFragmentManager().findFragmentByTag(AddressBookFragment.class.getSimpleName());

        if (addressBookFragment != null){
            addressBookFragment.gotoListViewPostitionByDeviceId(deviceID, apTempUUID);
        }
    }

    public void highLight_LiveviewGridByDeviceId(long deviceID) {
        Log.d(TAG,"highLight_LiveviewGridByDeviceId");
        // Uses the same tag that gotoHomePage assigns, so this finds the live view installed
        // there.
        MultiLiveViewFragment multiLiveViewFragment = (MultiLiveViewFragment) mainActivity.getSupportFragmentManager().findFragmentByTag("ParentFragmentTag0102030405");

        if (multiLiveViewFragment != null){

            multiLiveViewFragment.highlightGridViewByDeviceId(deviceID);
        }
    }

    public void hightLightDevicesByPageObject(PageLayoutBean pageObject){
        Log.d(TAG,"hightLightDevicesByPageObject");
        AddressBookFragment addressBookFragment = (AddressBookFragment)mainActivity.getSupportFragmentManager().findFragmentByTag(AddressBookFragment.class.getSimpleName());

        if (addressBookFragment != null){
            addressBookFragment.hightLightDevicesByPageObject(pageObject);
        }
    }

    public void gotoHomePage(int position){
        // Same top-entry check as setActionBarItemOnClick_addHost, here for an entry named
        // MultiLiveViewFragment.
        if (mainActivity.getSupportFragmentManager().getBackStackEntryCount() != 0){
            final FragmentManager.BackStackEntry backEntry= mainActivity.getSupportFragmentManager().getBackStackEntryAt(mainActivity. getSupportFragmentManager().getBackStackEntryCount()-1);
            final String str = backEntry.getName();

            if (str.equals(MultiLiveViewFragment.class.getSimpleName())) {
                mainActivity.getSupportFragmentManager().popBackStack();
            }
        }

        Log.d(TAG,"gotoHomePage");

        MultiLiveViewFragment multiLiveViewFragment = new MultiLiveViewFragment();
        Bundle bundle = new Bundle();
        // The page position reaches the new fragment as the argument "position".
        bundle.putInt("position", position);
        multiLiveViewFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction1 = mainActivity.getSupportFragmentManager().beginTransaction();
        // Tagged so that highLight_LiveviewGridByDeviceId can find it. Unlike the add-host path,
        // this transaction is not added to the back stack.
        fragmentTransaction1.replace(R.id.vg_main_fragment_container, multiLiveViewFragment, "ParentFragmentTag0102030405");
        fragmentTransaction1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction1.commit();
    }
}
