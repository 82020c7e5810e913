/*
 * Shows a browsable list of SMB servers (host layout) or of the shared directories on one server
 * (directory layout), and records the directory the user picks as a storage setting. Arguments
 * read in onAttach fill a master row list, and a search filter copies matching rows into the list
 * the adapter shows. Tapping a host asks for an account and sends a path query through the shared
 * geo library; the handler takes the reply and pushes a new instance of this fragment in directory
 * layout. Tapping a directory names and saves the setting, which reveals Done; Done either returns
 * to the storage tab or hands the result back to the HDD fragment.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.quarotor.android.GeolibObjectKey;
import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.android.bean.QueryDeviceSmbHostsBean;
import tw.com.quarotor.android.bean.QueryDeviceSmbPathHostsBean;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.activity.EdgeTabViewActivity;
import tw.com.quarotor.gveye.legacymode.adapter.EdgeChangeResultListItem;
import tw.com.quarotor.gveye.legacymode.adapter.EdgeStorageSettingListItem;
import tw.com.quarotor.gveye.legacymode.adapter.EdgeStorageSettingListItemAdapter;
import tw.com.quarotor.gveye.legacymode.bean.EdgeUpnpSearchResultBean;
import tw.com.quarotor.gveye.legacymode.bean.MyStorageSettingBean;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;

/**
 * One class serves both list levels, chosen by the layout type in its arguments; the directory
 * level is always a fresh instance created by the handler, so each level keeps its own rows and
 * filter.
 */
public class EdgeStorageSmbResultFragment extends Fragment {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Id of the Done menu item, matched by the toolbar click listener set up in onCreate.
     */
    private final int ACTIONBAR_MENU_ITEM_DONE = 153;

    //------UI------
    private ListView lv_edgeUpnpSearch;
    private EdgeStorageSettingListItemAdapter lv_edgeUpnpSearchAdapter;
    /**
     * Current search text, kept so rows added later by setDataToAdapter are filtered the same way
     * as rows already shown.
     */
    private String mFilterString = "";
    //SMB hosts and paths passed in
    private ArrayList<QueryDeviceSmbHostsBean.SmbHosts> smbHostsBeanList = new ArrayList<>();
    private ArrayList<QueryDeviceSmbPathHostsBean.SmbPathHosts> smbPathHostsBeanList = new ArrayList<>();

    private ProgressDialog progressDialog;

    /**
     * Tab that opened this flow; Done branches on it, and it is passed on unchanged to the next
     * fragment.
     */
    private EdgeTabViewActivity.EDGE_TAB_INDEX edgeTabIndex;

    public enum SMB_LIST_LAYOUT_TYPE {HOST_LAYOUT, DIR_LAYOUT}
    /**
     * Read from the arguments in onAttach and used by setListViewFilter to keep the first
     * directory row visible.
     */
    private SMB_LIST_LAYOUT_TYPE smbListTypeLayout;
    private Menu mMenu;
    //----For Key to pass Data----
    //SmbHost List
    public static final String BUNDLE_DATA_KEY_SMB_HOSTS = "smbHost";
    //SmbPathHost List
    public static final String BUNDLE_DATA_KEY_SMB_PATH_HOSTS = "smbPathHost";
    //Device List
    public static final String BUNDLE_DATA_KEY_DEVICE_INFO = "deviceInfo";
    //Storage info
    public static final String BUNDLE_DATA_KEY_STORAGE_INFO = "myStorageSettingBeanList";
    //List Layout Type
    public static final String BUNDLE_DATA_KEY_SMB_LAYOUT_TYPE = "layoutType";

    /**
     * HDD rows and the selected index come from the HDD page and are passed through each level, so
     * Done can write the chosen path into the right row.
     */
    private ArrayList<EdgeChangeResultListItem> hddListItemFromHddList = new ArrayList<>();
    private int selectedDeviceItem_fromHdd = -1;
    /**
     * Links an HDD row to the SMB setting chosen for it; passed along between fragments and filled
     * in when Done is pressed on the HDD tab.
     */
    private HashMap<EdgeChangeResultListItem, MyStorageSettingBean> deviceAndSmbSettingMap = new HashMap<>();
    /**
     * Maps each query id sent by this fragment to the row that started it, so the handler ignores
     * replies to queries it did not send.
     */
    private Map<Long, EdgeStorageSettingListItem> queryAndListViewItemMap= new HashMap<>();
    /**
     * Every row built from the arguments, whatever the filter.
     */
    private final List<EdgeStorageSettingListItem> listViewItem_total = new ArrayList<>();
    /**
     * Subset of the full list that passes the filter; it is the adapter's backing list, so
     * positions from list clicks index into it.
     */
    private final List<EdgeStorageSettingListItem> listViewItem_forDisplay = new ArrayList<>();
    /**
     * Set only after a directory is saved, so Done stays hidden until there is a setting to
     * return.
     */
    private boolean isShowDoneActionBarItem = false;

    //------Geo lib------
    private MyGeoUtilityLib lib;
    /**
     * Device list from the arguments; only its first entry supplies the address and login used for
     * the path query.
     */
    private ArrayList<EdgeUpnpSearchResultBean> prepareToGetSmbInfoOfDeviceList;
    /**
     * In directory layout the last element is the setting being built for the host just entered.
     */
    private ArrayList<MyStorageSettingBean> myStorageSettingBeanList;
    /**
     * Filled from the account dialog just before the query is sent, and read back when the reply
     * arrives to build the new storage setting.
     */
    private String smb_hostname, smb_username, smb_password;

    /**
     * Receives the geo library's results once it has been registered with addToHandlerList; what
     * codes 21 and 24 carry is read from the bundle keys used below.
     */
    private Handler upnpSearchHandler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // A message on an interrupted thread is skipped, though the super call below still
            // runs.
            if(!Thread.currentThread().isInterrupted()){
                switch(msg.what){
                    //device login result
                    case 21:
                        Bundle dataBundle = msg.getData();
                        long queryId = dataBundle.getLong("queryId");
                        int resultCode = dataBundle.getInt("queryLoginResult");
                        // The raw login code is turned into the library's enum, so the check below
                        // compares enum values.
                        GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT result = GeolibObjectKey.conversion_device_connect_result(resultCode);

                        // A null lookup means the reply belongs to a query this fragment did not
                        // send, so it is dropped.
                        if(queryAndListViewItemMap.get(queryId)!=null) {
                            if (!result.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK)) {
                                // Any result other than OK closes the progress dialog and shows
                                // the retry toast.
                                connectFailed();

                            }
                        }

                        break;

                    //SMB path hosts query result
                    case 24:
                        Bundle dataBundle_pathHosts = msg.getData();

                        // The reply bean is read from the bundle key the library uses; the query
                        // id decides whether this fragment owns it.
                        final QueryDeviceSmbPathHostsBean qSmbPathHostsBean = (QueryDeviceSmbPathHostsBean) dataBundle_pathHosts.getSerializable("QueryDeviceSmbPathHostsBean");
                        long queryId_pathHosts = dataBundle_pathHosts.getLong("queryId");
                        // The same ownership check applies here; the progress dialog opened by the
                        // account dialog is closed only for owned replies.
                        if(queryAndListViewItemMap.get(queryId_pathHosts)!=null) {
                            progressDialog.dismiss();
                            final ArrayList<QueryDeviceSmbPathHostsBean.SmbPathHosts> smbPathHostsList = (ArrayList<QueryDeviceSmbPathHostsBean.SmbPathHosts>) qSmbPathHostsBean.getSmbPathHostsList();

                            // An empty path in the first entry is taken as no path returned; the
                            // list is assumed to hold at least one entry.
                            if (!smbPathHostsList.get(0).getSmb_host_path().equals("")) {

                                    // Starts from the settings already stored, then appends one
                                    // for this host, so the directory level can take it as the
                                    // last element.
                                    myStorageSettingBeanList = (ArrayList<MyStorageSettingBean>) DbUtil.getStorageData();

                                    MyStorageSettingBean storageSettingBean = new MyStorageSettingBean();
                                    storageSettingBean.setSmb_hostname(smb_hostname);
                                    storageSettingBean.setSmb_username(smb_username);
                                    storageSettingBean.setSmb_password(smb_password);

                                    myStorageSettingBeanList.add(storageSettingBean);
                                    //when enter the SMB directory layer, create fragment
                                    EdgeStorageSmbResultFragment pathContentFragment = new EdgeStorageSmbResultFragment();
                                    Bundle pathContentFragmentBundle = new Bundle();
                                    // HDD data, tab index and the mapping are passed on so the
                                    // directory level can still complete Done for the HDD tab.
                                    pathContentFragmentBundle.putSerializable("listViewItem_bundle", hddListItemFromHddList);
                                    pathContentFragmentBundle.putSerializable("selectedItemIndex", selectedDeviceItem_fromHdd);
                                    pathContentFragmentBundle.putSerializable(BUNDLE_DATA_KEY_SMB_LAYOUT_TYPE, SMB_LIST_LAYOUT_TYPE.DIR_LAYOUT);
                                    pathContentFragmentBundle.putSerializable(BUNDLE_DATA_KEY_SMB_PATH_HOSTS, smbPathHostsList);
                                    pathContentFragmentBundle.putSerializable(BUNDLE_DATA_KEY_DEVICE_INFO, prepareToGetSmbInfoOfDeviceList);
                                    pathContentFragmentBundle.putSerializable(BUNDLE_DATA_KEY_STORAGE_INFO, myStorageSettingBeanList);
                                    pathContentFragmentBundle.putSerializable("position", edgeTabIndex);
                                    pathContentFragmentBundle.putSerializable("mDeviceAndSmbSettingMapping", deviceAndSmbSettingMap);

                                    pathContentFragment.setArguments(pathContentFragmentBundle);

                                    // The directory level replaces this fragment in the tab
                                    // container and is added to the back stack, so Back returns to
                                    // the host list.
                                    FragmentTransaction fragTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    fragTransaction.replace(R.id.vg_tab_fragment_container, pathContentFragment, EdgeStorageSmbResultFragment.class.getSimpleName());
                                    fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                    fragTransaction.addToBackStack(EdgeStorageSmbResultFragment.class.getSimpleName());
                                    // Commits even after state is saved, because this can run from
                                    // a network reply while the activity is stopped.
                                    fragTransaction.commitAllowingStateLoss();


                            } else {
                                //no path returned: ask for the account again
                                progressDialog.dismiss();
                                // This reopens the account dialog for the row that started the
                                // query, if that row is still shown under the current filter.
                                int retryIndex = listViewItem_forDisplay.indexOf(queryAndListViewItemMap.get(queryId_pathHosts));
                                // The index is -1 when the current filter hides the row, and then
                                // only the failure toast is shown.
                                if (retryIndex >= 0) {
                                    setSmbListViewOnItemClickListener(retryIndex, EdgeStorageSmbResultFragment.SMB_LIST_LAYOUT_TYPE.HOST_LAYOUT);
                                } else {
                                    connectFailed();
                                }
                            }
                        }
                        break;

                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering an options menu makes the framework call onCreateOptionsMenu and
        // onPrepareOptionsMenu below.
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Clicks are taken from the activity's shared toolbar; each new instance replaces the
        // listener of the one before, so the newest level handles Done.
        Toolbar mToolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch(menuItem.getItemId()){
                    case ACTIONBAR_MENU_ITEM_DONE:

                        // Storage tab: the finished setting is already saved in the database, so
                        // the tab activity is brought back with everything above it cleared.
                        if(EdgeTabViewActivity.EDGE_TAB_INDEX.EDGE_STORAGE_SETTING.equals(edgeTabIndex)){
                            //back to Storage Page
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), EdgeTabViewActivity.class);
                            // Clear-top with single-top reuses the existing tab activity instead
                            // of stacking a new one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            getActivity().startActivity(intent);
                        }else if(EdgeTabViewActivity.EDGE_TAB_INDEX.EDGE_HDD.equals(edgeTabIndex)){
                            //get the info of SMB
                            if(deviceAndSmbSettingMap == null)
                                deviceAndSmbSettingMap = new HashMap<>();

                            // The last setting is the one saved in the directory dialog; the HDD
                            // row shows its path, for example host nas1 and path video give
                            // //nas1/video.
                            MyStorageSettingBean storageSettingBean =
                                    myStorageSettingBeanList.get(myStorageSettingBeanList.size()-1);
                            //set the "arrow" and "destination path" in HDD list
                            EdgeChangeResultListItem changeResultListItem = hddListItemFromHddList.get(selectedDeviceItem_fromHdd);
                            changeResultListItem.arrow_path = getString(R.string.edge_smb_search_change_result_arrow);
                            changeResultListItem.txt_arrow_path_Visibility = View.VISIBLE;
                            changeResultListItem.result_path = "//" + storageSettingBean.getSmb_hostname() + "/" + storageSettingBean.getSmb_path();
                            hddListItemFromHddList.set(selectedDeviceItem_fromHdd, changeResultListItem);
                            //update the relation of HDD info and server(smb) info
                            deviceAndSmbSettingMap.put(changeResultListItem, storageSettingBean);

                            // Queues one pop for each back-stack entry counted now, so the SMB
                            // levels are removed before the HDD page is shown.
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            for(int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                                fragmentManager.popBackStack();
                            }

                            //back to HDD page
                            EdgeHDDFragment fragment = new EdgeHDDFragment();
                            // The HDD page gets the updated rows, the selection and the mapping
                            // under the same keys this fragment reads in onAttach.
                            Bundle hddFragmentBundle = new Bundle();
                            hddFragmentBundle.putSerializable("prepareToGetSmbSettingDeviceList", prepareToGetSmbInfoOfDeviceList);
                            hddFragmentBundle.putSerializable("listViewItem_bundle", hddListItemFromHddList);
                            hddFragmentBundle.putSerializable("selectedItemIndex", selectedDeviceItem_fromHdd);
                            hddFragmentBundle.putSerializable("mDeviceAndSmbSettingMapping", deviceAndSmbSettingMap);
                            hddFragmentBundle.putSerializable("position", edgeTabIndex);
                            fragment.setArguments(hddFragmentBundle);

                            //add to the panel
                            FragmentTransaction fragTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragTransaction.replace(R.id.vg_tab_fragment_container, fragment, EdgeHDDFragment.class.getSimpleName());
                            fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                            // This commit is not added to the back stack, so Back from the HDD
                            // page does not return to the SMB lists.
                            fragTransaction.commit();
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        lib = MyGeoUtilityLib.getInstance();
        // Registration is needed before replies can reach the handler; it is undone only in
        // onDestroy.
        lib.addToHandlerList(upnpSearchHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // lib is null only if neither onStart nor onActivityCreated ran.
        if(lib!=null){
            lib.removeFromHandlerList(upnpSearchHandler);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        // All arguments are read here, before any view exists, so the rows are ready when
        // findViews builds the adapter.
        smbListTypeLayout = (SMB_LIST_LAYOUT_TYPE)bundle.getSerializable(BUNDLE_DATA_KEY_SMB_LAYOUT_TYPE);
        edgeTabIndex = (EdgeTabViewActivity.EDGE_TAB_INDEX)bundle.getSerializable("position");

        hddListItemFromHddList = (ArrayList<EdgeChangeResultListItem>) bundle.getSerializable("listViewItem_bundle");
        // The index is stored with putSerializable as a boxed Integer, which getInt still reads
        // back.
        selectedDeviceItem_fromHdd = bundle.getInt("selectedItemIndex");
        deviceAndSmbSettingMap= (HashMap)bundle.getSerializable("mDeviceAndSmbSettingMapping");

        // Host layout builds rows from the host list; directory layout builds them from the path
        // list and the storage settings.
        if(SMB_LIST_LAYOUT_TYPE.HOST_LAYOUT.equals(smbListTypeLayout)){
            if(getActivity() instanceof AppCompatActivity) {
                ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.edge_smb_search_tile));
            }
            prepareToGetSmbInfoOfDeviceList = (ArrayList<EdgeUpnpSearchResultBean>) bundle.getSerializable(BUNDLE_DATA_KEY_DEVICE_INFO);
            smbHostsBeanList = (ArrayList<QueryDeviceSmbHostsBean.SmbHosts>)bundle.getSerializable(BUNDLE_DATA_KEY_SMB_HOSTS);
            for(int i = 0; i < smbHostsBeanList.size(); i++){
                setDataToAdapter(smbHostsBeanList.get(i), null, smbListTypeLayout);
            }
        }else if(SMB_LIST_LAYOUT_TYPE.DIR_LAYOUT.equals(smbListTypeLayout)){
            prepareToGetSmbInfoOfDeviceList = (ArrayList<EdgeUpnpSearchResultBean>) bundle.getSerializable(BUNDLE_DATA_KEY_DEVICE_INFO);
            myStorageSettingBeanList = (ArrayList<MyStorageSettingBean>)bundle.getSerializable(BUNDLE_DATA_KEY_STORAGE_INFO);
            smbPathHostsBeanList = (ArrayList<QueryDeviceSmbPathHostsBean.SmbPathHosts>)bundle.getSerializable(BUNDLE_DATA_KEY_SMB_PATH_HOSTS);

            // The title is the host of the last storage setting, the one the handler appended
            // before creating this level.
            if(getActivity() instanceof AppCompatActivity) {
                ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(myStorageSettingBeanList.get(myStorageSettingBeanList.size()-1).getSmb_hostname());
            }

            // Each path becomes one folder row; a row that throws while being built is skipped by
            // setDataToAdapter.
            for(int i = 0; i < smbPathHostsBeanList.size(); i++){
                setDataToAdapter(null, smbPathHostsBeanList.get(i), smbListTypeLayout);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated without attaching; list and refresh views are looked up later in findViews.
        View v = inflater.inflate(R.layout.edge_storage_setting_fragment, parent, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and listeners are set up here because getView is available by now.
        findViews();
        setListeners();

        if(getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setIcon(R.drawable.ic_quarotor);
        }

        // Registers the handler with the library in this callback as well as in onStart.
        lib = MyGeoUtilityLib.getInstance();
        lib.addToHandlerList(upnpSearchHandler);
    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater menuInflater) {
        // Done is added with order 2 and search with order 1, so search appears first; Done starts
        // hidden through onPrepareOptionsMenu.
        MenuItem buttonDone = menu.add(Menu.NONE, ACTIONBAR_MENU_ITEM_DONE, 2, getActivity().getString(R.string.g_done));
        buttonDone.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        //create search box
        MenuItem searchItem = menu.add(Menu.NONE, 2, 1, "");
        // The item collapses its search view into an icon until tapped.
        searchItem.setIcon(R.drawable.ic_search);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        SearchView searchView = new SearchView(getActivity());
        searchItem.setActionView(searchView);
        // The view is read back through the compat helper before the listener is set on it.
        SearchView _searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        _searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the search view's default handling; filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke.
                setListViewFilter(newText);
                return false;
            }
        });

        // Stored menu reference.
        mMenu = menu;
    }

    @Override
    public void onPrepareOptionsMenu (Menu menu) {
        // Hidden until isShowDoneActionBarItem is set after a save; invalidateOptionsMenu runs
        // this again.
        MenuItem item = menu.findItem(ACTIONBAR_MENU_ITEM_DONE);
        if(item!=null) {
            if (isShowDoneActionBarItem) {
                item.setVisible(true);
            } else
                item.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void findViews(){
        lv_edgeUpnpSearch = (ListView)getView().findViewById(R.id.lv_edge_upnp_search);
        // When the view is recreated and the list already has an adapter, the existing one is
        // refreshed and set again instead of being replaced.
        if(lv_edgeUpnpSearch.getAdapter() != null){
            lv_edgeUpnpSearchAdapter.notifyDataSetChanged();
            lv_edgeUpnpSearch.setAdapter(lv_edgeUpnpSearchAdapter);
        }else{
            // The adapter wraps the display list itself, so filtering only needs
            // notifyDataSetChanged.
            lv_edgeUpnpSearchAdapter = new EdgeStorageSettingListItemAdapter(getActivity(), 0, listViewItem_forDisplay);
            lv_edgeUpnpSearch.setAdapter(lv_edgeUpnpSearchAdapter);
        }

        //pull to refresh is disabled
        SwipeRefreshLayout pullToRefresh = (SwipeRefreshLayout)getView().findViewById(R.id.srl_upnp_search_container);
        // Rows come only from the arguments, so pull to refresh is turned off.
        pullToRefresh.setEnabled(false);
    }

    public void setListeners(){
        lv_edgeUpnpSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's own layout type picks the click action, and the position indexes the
                // filtered display list.
                SMB_LIST_LAYOUT_TYPE list_layout_index = listViewItem_forDisplay.get(position).list_layout_index;

                setSmbListViewOnItemClickListener(position, list_layout_index);

            }
        });
    }

    private void setDataToAdapter(QueryDeviceSmbHostsBean.SmbHosts smbHost, QueryDeviceSmbPathHostsBean.SmbPathHosts smbPathHost, SMB_LIST_LAYOUT_TYPE smbListLayoutType){

        try{

                // Failures while building the row, such as a null bean for the given layout, throw
                // before it is added, so the row is skipped.
                EdgeStorageSettingListItem item = new EdgeStorageSettingListItem();

                // Host rows are titled with the host name and directory rows with the path; this
                // title is also what the filter and the queries use.
                if(SMB_LIST_LAYOUT_TYPE.HOST_LAYOUT.equals(smbListLayoutType)){
                    item.storage_itemTitle = smbHost.getSmb_host_name();
                }else{
                    item.storage_itemTitle = smbPathHost.getSmb_host_path();
                }
                item.list_layout_index = smbListLayoutType;
                // The path text is hidden; only the title and icon are shown.
                item.txt_storage_path_Visibility = View.GONE;

                if(SMB_LIST_LAYOUT_TYPE.HOST_LAYOUT.equals(smbListLayoutType)){
                    item.image_source = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_network);
                    item.image_status_Visibility = View.VISIBLE;
                }else if(SMB_LIST_LAYOUT_TYPE.DIR_LAYOUT.equals(smbListLayoutType)){
                    item.image_source = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_folder);
                    item.image_status_Visibility = View.VISIBLE;
                }

                // Every row goes into the full list, but only rows that pass the current filter
                // are shown.
                listViewItem_total.add(item);
                //filter
                if(filterString(item, mFilterString)){
                    listViewItem_forDisplay.add(item);
                }

        }catch(Throwable t){
           //ignore the data error

        }
    }

    private void setSmbListViewOnItemClickListener(final int item_postition, final SMB_LIST_LAYOUT_TYPE smbListType){

        // Host row: ask for an account, then query the device for the host's shared paths.
        if(SMB_LIST_LAYOUT_TYPE.HOST_LAYOUT.equals(smbListType)){
            AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
            adb.setTitle(getActivity().getString(R.string.dialog_enter_smb_account_info));

            // The dialog view is inflated without a parent, as it is handed to the builder.
            final View username_pw_layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_enter_username_and_password_layout, null);
            final EditText edit_username = (EditText) username_pw_layout.findViewById(R.id.et_username);
            final EditText edit_password = (EditText) username_pw_layout.findViewById(R.id.et_password);

            adb.setView(username_pw_layout);
            adb.setPositiveButton(getActivity().getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Kept in the field so the handler or connectFailed can close it when the
                    // reply or a failure arrives.
                    progressDialog = ProgressDialog.show(getActivity(), getActivity().getString(R.string.dialog_title_log_in), getActivity().getString(R.string.dialog_please_wait));

                    smb_username = edit_username.getText().toString();
                    smb_password = edit_password.getText().toString();

                    EdgeStorageSettingListItem edgeStorageSettingListItem = listViewItem_forDisplay.get(item_postition);
                    // The query goes through the first device in the list, using its address,
                    // command port and login.
                    EdgeUpnpSearchResultBean edgeUpnpSearchResultBean = prepareToGetSmbInfoOfDeviceList.get(0);

                    String deviceIp = edgeUpnpSearchResultBean.getIp();
                    String commandPort= edgeUpnpSearchResultBean.getCommandPort();
                    // Saved for the handler, which puts the host name into the new storage
                    // setting.
                    smb_hostname = edgeStorageSettingListItem.storage_itemTitle;
                    String deviceLoginName = edgeUpnpSearchResultBean.getAccount_name();
                    String deviceLoginPw = edgeUpnpSearchResultBean.getAccount_password();

                    //a positive id means the query was sent
                    long queryId = lib.queryDeviceSmbPathHosts(deviceIp, Integer.valueOf(commandPort), deviceLoginName,
                            deviceLoginPw, smb_hostname, smb_username, smb_password);

                    // Only a positive id is recorded; otherwise no reply is expected and the
                    // failure is reported now.
                    if(queryId > 0) {
                        queryAndListViewItemMap.put(queryId, edgeStorageSettingListItem);
                    }else {
                        connectFailed();
                    }
                }
            });
            adb.setNegativeButton(getActivity().getString(R.string.g_cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            adb.show();

        }else if(SMB_LIST_LAYOUT_TYPE.DIR_LAYOUT.equals(smbListType)){

            // Directory row: build the full path, let the user name the storage, and save it into
            // the setting the handler created.
            final EdgeStorageSettingListItem edgeStorageSettingListItem = listViewItem_forDisplay.get(item_postition);
            // The last setting holds the host and account of the host entered one level up.
            final MyStorageSettingBean storageSettingBean =
                    myStorageSettingBeanList.get(myStorageSettingBeanList.size()-1);

            final EditText editText = new EditText(getActivity());
            editText.setSingleLine(true);
            // Prefills the storage name with the full path, for example host nas1 and row video
            // give //nas1/video.
            editText.setText("//" + storageSettingBean.getSmb_hostname() + "/" + edgeStorageSettingListItem.storage_itemTitle);
            editText.setHint(getString(R.string.dialog_edge_storage_name_hint));

            AlertDialog.Builder adb = new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.dialog_edge_add_storage_name))
                    .setView(editText)
                    .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            // An empty name is rejected with enterError and nothing is saved.
                            if(!editText.getText().toString().equals("")){

                                // Only the selected directory is stored as the path; the host
                                // comes from the setting itself.
                                storageSettingBean.setStorage_name(editText.getText().toString());
                                //only save the DIR where user select.
                                storageSettingBean.setSmb_path(edgeStorageSettingListItem.storage_itemTitle);
                                //replace the last one which is added before.
                                myStorageSettingBeanList.set(myStorageSettingBeanList.size() - 1, storageSettingBean);
                                // The whole list, with the earlier settings read from the database
                                // in the handler, is written back.
                                DbUtil.saveStorageInfo(myStorageSettingBeanList);

                                Toast.makeText(getActivity(), getString(R.string.smb_setting_save), Toast.LENGTH_SHORT).show();
                                //show button done
                                isShowDoneActionBarItem = true;
                                // Rebuilds the menu so onPrepareOptionsMenu shows Done.
                                getActivity().invalidateOptionsMenu();

                            }else{
                                // Shows an error dialog; the naming dialog is not reopened.
                                enterError();
                            }
                        }})
                    .setNegativeButton(getString(R.string.g_cancel), null);
            adb.show();
        }
    }

    public void setListViewFilter(String t){

        // Stored so rows added later by setDataToAdapter use the same filter.
        mFilterString = t;
        // Rebuilds the display list from the full list on every change, so clearing the text
        // restores every row.
        listViewItem_forDisplay.clear();

        int item_index = 0;
        for(EdgeStorageSettingListItem item : listViewItem_total){
            boolean filterResult = filterString(item, mFilterString);

            //always show the first entry in the directory layout
            if(SMB_LIST_LAYOUT_TYPE.DIR_LAYOUT.equals(smbListTypeLayout) && item_index==0) {
                // In directory layout the first row stays visible whatever the text, for example
                // with text zzz only that row remains.
                filterResult = true;
            }
            if(filterResult){
                listViewItem_forDisplay.add(item);
            }
            item_index++;
        }
        // The adapter is null until findViews runs, so a call made earlier only updates the lists.
        if(lv_edgeUpnpSearchAdapter != null){
            lv_edgeUpnpSearchAdapter.notifyDataSetChanged();
        }
    }

    private boolean filterString(EdgeStorageSettingListItem item, String t){
        // Matching is a case-insensitive substring test of the trimmed text against the row title.
        int searchLen = t.length();
        String inde = item.storage_itemTitle;
        // Empty text matches every row.
        if(t == null || t.equals("")){
            return true;
        }else if(searchLen <= inde.length()){
            // The length check uses the untrimmed text, while the substring test uses the trimmed
            // text.
            if(inde.toLowerCase().contains(t.toLowerCase().trim())){
                return true;
            }
        }
        return false;
    }

    private void enterError(){
        // Plain message dialog whose OK button only closes it.
        AlertDialog.Builder noWifiError = new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.dialog_error_input))
                .setPositiveButton(getString(R.string.g_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                //do nothing
                            }});
        noWifiError.show();
    }

    private void connectFailed() {
        // The dialog is cancelled and cleared so a second failure report skips it.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        // Joins the connection message and the retry hint with a space into one toast.
        String showError = getActivity().getString(R.string.dialog_connection_msg)+" "+getActivity().getString(R.string.dialog_please_try_again);
        Toast.makeText(getActivity(), showError, Toast.LENGTH_SHORT).show();
    }
}
