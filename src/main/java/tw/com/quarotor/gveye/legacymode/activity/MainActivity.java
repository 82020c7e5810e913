/*
 * Builds the legacy home screen and forwards nearly every fragment and grid callback to a phone or
 * pad delegate chosen from the screen size. onCreate fills GeoHostManagement from DbUtil and binds
 * GVEyeService, then creates the delegate and lets it place the content fragment. onStop writes
 * the host list back through DbUtil, and onDestroy unbinds the service bound in onCreate. A grid
 * tap on a filled cell opens OneLiveViewActivity; a tap on an empty cell pushes the address book
 * in select mode. The guide button and the Home, list, add and config menu items all go through
 * the delegate.
 */
package tw.com.quarotor.gveye.legacymode.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import java.util.UUID;

import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.android.bean.PageLayoutBean;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.adapter.AddressBookListItem;
import tw.com.quarotor.gveye.legacymode.delegate.MainActivityViewDelegateBase;
import tw.com.quarotor.gveye.legacymode.delegate.pad.MainActivityViewDelegatePad;
import tw.com.quarotor.gveye.legacymode.delegate.phone.MainActivityViewDelegatePhone;
import tw.com.quarotor.gveye.legacymode.fragment.AddressBookFragment;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;
import tw.com.quarotor.gveye.legacymode.service.GVEyeService;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement;
import tw.com.quarotor.module.liveview.myview.listener.LiveViewFunctionListener;

/**
 * Legacy mode home: the multi-view grid, with the address book, the add-camera pages and the
 * host/camera editors switched in by the phone or pad view delegate. The fragments talk back
 * through MainActivityFunctionListener, the grid's pages through LiveViewFunctionListener.
 */
public class MainActivity extends AppCompatActivity implements MainActivityFunctionListener, LiveViewFunctionListener {
    /**
     * The tag is taken from the runtime class, so log lines carry the concrete activity's simple
     * name.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Assigned in onCreate on both the pad and phone branches; every listener method below calls
     * it without a null check, so it has to exist before any callback or menu call arrives.
     */
    private MainActivityViewDelegateBase v_delegateBase;
    /**
     * Its visibility is driven only by showGuideAddCamera; a tap starts the same add-host flow as
     * the addHost menu item.
     */
    private View btn_guideAddCamera;

    // Bound for its relay-traffic loop, which posts the RefreshRelayStatusEvent the grid listens to.
    private final ServiceConnection gvEyeServiceConnection = new ServiceConnection() {
        // Only logs; the binder is not kept, so the binding matters only for keeping the service
        // alive.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The host list read here is the same list that onStop later writes back with
        // DbUtil.saveHostListsData.
        GeoHostManagement.bindGeoDeviceManagment();
        GeoHostManagement.setHostBeanList(DbUtil.getHostListData(false));
        // BIND_AUTO_CREATE creates the service if it is not running; onDestroy's unbindService is
        // the matching call.
        bindService(new Intent(this, GVEyeService.class), gvEyeServiceConnection, BIND_AUTO_CREATE);

        btn_guideAddCamera = findViewById(R.id.btn_guide_add_camera);
        // The listener reads v_delegateBase when tapped, not when set, so it works although the
        // delegate is assigned further down in onCreate.
        btn_guideAddCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_delegateBase.setActionBarItemOnClick_addHost();
            }
        });

        // 螢幕尺寸為 large 以上視為平板: the address book stays in the left pane beside the grid
        boolean isPad = ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        // The size bits of screenLayout are compared as numbers: XLARGE (4) or LARGE (3) selects
        // the pad delegate, while NORMAL (2) or SMALL (1) selects the phone delegate.
        if (isPad) {
            v_delegateBase = new MainActivityViewDelegatePad(this);
            // After recreation the fragment manager has already restored the tagged address book,
            // so this lookup keeps a second copy from being added to the left pane.
            if (getSupportFragmentManager().findFragmentByTag(AddressBookFragment.class.getSimpleName()) == null) {
                AddressBookFragment addressBookFragment = new AddressBookFragment();
                // The launching intent's extras, which may be null, become the left-pane
                // fragment's arguments.
                addressBookFragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.vg_left_fragment_container, addressBookFragment, AddressBookFragment.class.getSimpleName())
                        .commit();
            }
            // The pane is only ever made visible here; when the preference hides the address book,
            // the container keeps the layout's default visibility.
            if (!ConfigSharedPreferencesUtil.isHideAddressbook(this, PreferenceManager.getDefaultSharedPreferences(this))) {
                findViewById(R.id.vg_left_fragment_container).setVisibility(View.VISIBLE);
            }
        } else {
            v_delegateBase = new MainActivityViewDelegatePhone(this);
        }
        // Runs on both branches, after the delegate exists; refreshMultiViewFragment calls it
        // again to rebuild the content.
        v_delegateBase.setContentLayoutFragment();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Added, renamed and placed cameras live in GeoHostManagement's list (only deletions
        // reach the database at once): written back for the visible group on leaving.
        DbUtil.saveHostListsData(GeoHostManagement.getHostList());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService in onCreate, which runs once per instance.
        unbindService(gvEyeServiceConnection);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true after inflating lets the menu be shown.
        getMenuInflater().inflate(R.menu.main, menu);
        // Every item starts hidden; the fragment on screen shows the ones its page needs.
        v_delegateBase.setActionBarItem(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the four ids below are handled here and return true; any other id falls through to
        // super, and its result is returned.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            v_delegateBase.setActionBarItemOnClick_home();
        } else if (id == R.id.list) {
            v_delegateBase.setActionBarItemOnClick_host_manage();
        } else if (id == R.id.addHost) {
            v_delegateBase.setActionBarItemOnClick_addHost();
        } else if (id == R.id.config) {
            v_delegateBase.setActionBarItemOnClick_config();
        } else {
            // The save items belong to the fragment on screen.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void refreshListView() {
        // Forwards with false; the flag's meaning lives in the delegate.
        v_delegateBase.refreshAddressBookListView(false);
    }

    @Override
    public void highLightAddressbookItemByDeviceId(long deviceId, UUID apTempUUID) {
        v_delegateBase.highLight_AddressbookByIndex(deviceId, apTempUUID);
    }

    @Override
    public void onGridItemClick(int pageIndex, int gridIndex, MyDeviceInfoBean myDeviceInfoBean) {
        // A non-null bean means the cell holds a camera, so the bean goes as an extra to
        // OneLiveViewActivity and the method returns before the select-mode path runs.
        if (myDeviceInfoBean != null) {
            Intent intent = new Intent(this, OneLiveViewActivity.class);
            intent.putExtra(OneLiveViewActivity.BUNDLE_DATA_KEY_DEVICE_INFO, myDeviceInfoBean);
            startActivity(intent);
            return;
        }
        // An empty cell: the address book in select mode places the picked camera there, then
        // pops itself off the back stack.
        Bundle arguments = new Bundle();
        // The page and cell indices tell the select-mode address book which cell to fill; for
        // example, an empty cell 3 on page 1 sends ARG_GRID_PAGE 1 and ARG_GRID_INDEX 3.
        arguments.putBoolean(AddressBookFragment.ARG_ONLY_SELECT_DEVICE, true);
        arguments.putInt(AddressBookFragment.ARG_GRID_INDEX, gridIndex);
        arguments.putInt(AddressBookFragment.ARG_GRID_PAGE, pageIndex);
        AddressBookFragment addressBookFragment = new AddressBookFragment();
        addressBookFragment.setArguments(arguments);
        // replace removes whatever the main container holds, and addToBackStack lets Back bring it
        // back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.vg_main_fragment_container, addressBookFragment, AddressBookFragment.class.getSimpleName())
                .addToBackStack(AddressBookFragment.class.getSimpleName())
                .commit();
    }

    @Override
    public void showGuideAddCamera(boolean show_nohost_button) {
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        btn_guideAddCamera.setVisibility(show_nohost_button ? View.VISIBLE : View.GONE);
    }

    @Override
    public void highLight_LiveviewGridItem(long device_id) {
        v_delegateBase.highLight_LiveviewGridByDeviceId(device_id);
    }

    @Override
    public void refreshMultiViewFragment() {
        v_delegateBase.setContentLayoutFragment();
    }

    @Override
    public void notifyPageChange(PageLayoutBean pageLayout) {
        // null while the grid is stopped: the address book then marks no device.
        if (pageLayout != null) {
            // The page index is written to the default shared preferences on every non-null page
            // change, so the stored value is always the most recent page.
            ConfigSharedPreferencesUtil.setLastWatchPageIndex(this, PreferenceManager.getDefaultSharedPreferences(this), pageLayout.getPage_index());
        }
        // The delegate is called even with null, so it must handle an absent page.
        v_delegateBase.hightLightDevicesByPageObject(pageLayout);
    }

    @Override
    public void gotoHomePage(int page_index) {
        v_delegateBase.gotoHomePage(page_index);
    }

    @Override
    public void onHostSelected(AddressBookListItem addressBookListItem) {
        v_delegateBase.onHostSelected(addressBookListItem);
    }

    @Override
    public void onDeviceSelected(long device_id, UUID ability_support) {
        v_delegateBase.onDeviceSelected(device_id, ability_support);
    }
}
