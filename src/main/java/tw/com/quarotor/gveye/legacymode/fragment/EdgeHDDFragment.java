package tw.com.quarotor.gveye.legacymode.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.android.bean.QueryDeviceHddBean;
import tw.com.quarotor.android.bean.QueryDeviceSmbHostsBean;
import tw.com.quarotor.android.bean.QueryDeviceSmbSettingBean;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.activity.EdgeTabViewActivity;
import tw.com.quarotor.gveye.legacymode.adapter.EdgeChangeResultListItem;
import tw.com.quarotor.gveye.legacymode.adapter.EdgeChangeResultListItemAdapter;
import tw.com.quarotor.gveye.legacymode.bean.EdgeUpnpSearchResultBean;
import tw.com.quarotor.gveye.legacymode.bean.MyStorageSettingBean;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;

public class EdgeHDDFragment extends Fragment
{
    private final String TAG = this.getClass().getSimpleName();

    private Toolbar toolbar;

    private ListView lv_ItemForDisplay;
    /**
     * Backing list of the ListView rows; the adapter is built on this same instance, so handlers
     * change rows in place and then only need notifyDataSetChanged to redraw.
     */
    private final ArrayList<EdgeChangeResultListItem> lv_ItemForDisplayList = new ArrayList<EdgeChangeResultListItem>();
    private EdgeChangeResultListItemAdapter lv_ItemForDisplayAdapter;
    /**
     * Position of the row last tapped; forwarded to EdgeStorageSmbResultFragment when the SMB host
     * list opens.
     */
    private int selectedItemIndex;

    /**
     * Argument keys shared with the fragment that receives the rows, the storage mapping, the
     * device list and the selected index, so state can be handed over and read back in onAttach.
     */
    public static final String BUNDLE_DATA_KEY_LISTVIEW_ITEM_INFO = "listViewItem_bundle";
    public static final String BUNDLE_DATA_KEY_STORAGE_SETTING_MAP = "mDeviceAndSmbSettingMapping";
    public static final String BUNDLE_DATA_KEY_DEVICE_INFO = "prepareToGetSmbSettingDeviceList";
    public static final String BUNDLE_DATA_KEY_SELECTED_DEVICE_INDEX = "selectedItemIndex";
    /**
     * Rows restored from the arguments; null means this is a first visit and the settings must be
     * queried, while non-null also makes the storage spinner default to its last entry.
     */
    private ArrayList<EdgeChangeResultListItem> lv_ItemForDisplayList_bundle = new ArrayList<>();

    /**
     * Shown while an SMB host query runs; dismissed by the host-list result or cancelled and
     * cleared by connectFailed.
     */
    private ProgressDialog progressDialog;

    /**
     * Devices to configure, read from the arguments and passed on unchanged to the host-list
     * fragment.
     */
    private ArrayList<EdgeUpnpSearchResultBean> prepareToGetSmbSettingDeviceList = new ArrayList<EdgeUpnpSearchResultBean>();
    /**
     * Maps a library query id to an int index; filled by both async tasks, so the get-setting, HDD
     * and set-setting results all look their row up here.
     */
    private Map<Long, Integer> queryIdAndListViewMapping = new HashMap<Long, Integer>();

    /**
     * One slot per row or device; each array is reallocated before a batch of tasks starts.
     */
    private EdgeSetSmbStorageAsyncTask[] setSmbStorageAsyncTask;
    private EdgeGetSmbStorageAsyncTask[] getSmbStorageAsyncTask;

    /**
     * Row to chosen storage setting; written by the dialog buttons and read by
     * EdgeSetSmbStorageAsyncTask with the row object as key.
     */
    private HashMap<EdgeChangeResultListItem, MyStorageSettingBean> mDeviceAndSmbSettingMapping = new HashMap<>();
    /**
     * Stored storage settings loaded from DbUtil in onAttach; when the list is empty, tapping a
     * row offers only to add a new path.
     */
    private ArrayList<MyStorageSettingBean> myStorageSettingBeanList;

    /**
     * Tab the fragment belongs to, taken from the "position" argument and passed on to the
     * host-list fragment under the same key.
     */
    private EdgeTabViewActivity.EDGE_TAB_INDEX edgeTabIndex;

    /**
     * Menu id of the apply item; both onCreateOptionsMenu and the toolbar click listener match on
     * it.
     */
    private final int ACTIONBAR_MENU_ITEM_APPLY = Menu.FIRST;
    /**
     * Controls whether onCreateOptionsMenu adds the apply item; set once any row has a target, and
     * followed by invalidateOptionsMenu so the menu is rebuilt.
     */
    private boolean isShowDoneActionBarItem = false;

    /**
     * Last spinner position picked in the storage dialog, kept across dialogs of this fragment
     * instance; -1 means nothing has been picked yet.
     */
    private int selectedSpinnerIndex = -1;

    private MyGeoUtilityLib lib;
    /**
     * Maps SMB host query ids to the row that started them, so the host-list result knows which
     * row it belongs to.
     */
    private Map<Long, EdgeChangeResultListItem> queryIdForListItemMapping = new HashMap<Long, EdgeChangeResultListItem>();

    /**
     * Receives library results; the no-argument Handler binds to the looper of the thread that
     * constructs the fragment, so row updates and fragment transactions run on that thread. Each
     * case reads a different bean from the message data and ignores results whose query id is not
     * registered in this fragment's maps.
     */
    private Handler upnpSearchHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Messages are dropped if the handling thread has been interrupted.
            if (!Thread.currentThread().isInterrupted())
            {
                switch (msg.what)
                {
                    // Case 22 carries a QueryDeviceHddBean and uses only the first HDD in its
                    // list.
                    case 22:
                        Bundle bundle = msg.getData();
                        boolean queryResult = bundle.getBoolean("queryResult");
                        QueryDeviceHddBean queryDeviceHddBean = (QueryDeviceHddBean) bundle.getSerializable("QueryDeviceHddBean");
                        if (queryDeviceHddBean != null)
                        {
                            long queryId = queryDeviceHddBean.getQueryId();

                            if (queryIdAndListViewMapping.get(queryId) != null)//get device hdd info
                            {
                                if (queryResult)
                                {
                                    // On success, the row mapped to this query shows partition
                                    // names and stops its spinner; a failed query shows the error
                                    // string instead.
                                    List<QueryDeviceHddBean.HddPartitions> partitionsInfo
                                            = queryDeviceHddBean.getHdd_info_list().get(0).getPartitions();

                                    EdgeChangeResultListItem currentListItem
                                            = lv_ItemForDisplayList.get(queryIdAndListViewMapping.get(queryId));
                                    // Each pass overwrites original_path, so the row ends up
                                    // showing only the last partition's name; with partitions "p1"
                                    // and "p2" it shows "p2".
                                    for (int i = 0; i < partitionsInfo.size(); i++)
                                    {
                                        currentListItem.original_path = partitionsInfo.get(i).getPartition_name();
                                        currentListItem.tv_original_path_Visibility = View.VISIBLE;
                                        currentListItem.progress_Visibility = View.GONE;
                                    }
                                    // The set writes back the same object that was mutated; the
                                    // adapter redraw is what makes the change visible.
                                    lv_ItemForDisplayList.set(queryIdAndListViewMapping.get(queryId), currentListItem);
                                    lv_ItemForDisplayAdapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    EdgeChangeResultListItem currentListItem
                                            = lv_ItemForDisplayList.get(queryIdAndListViewMapping.get(queryId));
                                    currentListItem.original_path = getString(R.string.hdd_get_error);
                                    currentListItem.tv_original_path_Visibility = View.VISIBLE;
                                    currentListItem.progress_Visibility = View.GONE;
                                    lv_ItemForDisplayList.set(queryIdAndListViewMapping.get(queryId), currentListItem);
                                    lv_ItemForDisplayAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        break;
                    // Case 25 carries a QueryDeviceSmbSettingBean, the answer to a query started
                    // by EdgeGetSmbStorageAsyncTask.
                    case 25:
                        bundle = msg.getData();
                        QueryDeviceSmbSettingBean getSmbSettingBean
                                = (QueryDeviceSmbSettingBean) bundle.getSerializable("QueryDeviceSmbSettingBean");
                        if (getSmbSettingBean != null)
                        {
                            long queryId = getSmbSettingBean.getQueryId();

                            queryResult = bundle.getBoolean("queryResult");
                            EdgeChangeResultListItem currentListItem;
                            if (queryIdAndListViewMapping.get(queryId) != null)//get device smb setting
                            {
                                if (queryResult)
                                {
                                    currentListItem = lv_ItemForDisplayList.get(queryIdAndListViewMapping.get(queryId));
                                    // An empty path means the device has no SMB target yet, so a
                                    // "not yet set" label is shown instead of a blank. Success and
                                    // failure both make the edit icon visible, so the row can
                                    // still be assigned a setting.
                                    if (getSmbSettingBean.getSmb_setting_path().equals(""))
                                        currentListItem.original_path = getString(R.string.hdd_info_title_dickgroup_not_yet_setting);
                                    else
                                        currentListItem.original_path = getSmbSettingBean.getSmb_setting_path();
                                    currentListItem.tv_original_path_Visibility = View.VISIBLE;
                                    currentListItem.progress_Visibility = View.GONE;
                                    currentListItem.image_edit_Visibility = View.VISIBLE;
                                    lv_ItemForDisplayList.set(queryIdAndListViewMapping.get(queryId), currentListItem);
                                    lv_ItemForDisplayAdapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    currentListItem = lv_ItemForDisplayList.get(queryIdAndListViewMapping.get(queryId));
                                    currentListItem.original_path = getString(R.string.hdd_get_error);
                                    currentListItem.tv_original_path_Visibility = View.VISIBLE;
                                    currentListItem.progress_Visibility = View.GONE;
                                    currentListItem.image_edit_Visibility = View.VISIBLE;
                                    lv_ItemForDisplayList.set(queryIdAndListViewMapping.get(queryId), currentListItem);
                                    lv_ItemForDisplayAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        break;
                    // Case 23 answers an SMB host query from a dialog's add button; the query id
                    // here is read from the bundle, not from the bean.
                    case 23:
                        bundle = msg.getData();
                        QueryDeviceSmbHostsBean queryDeviceSmbHostsBean
                                = (QueryDeviceSmbHostsBean) bundle.getSerializable("QueryDeviceSmbHostsBean");
                        long queryId = bundle.getLong("queryId");

                        if (queryIdForListItemMapping.get(queryId) != null)
                        {
                            ArrayList<QueryDeviceSmbHostsBean.SmbHosts> smb_hosts = (ArrayList<QueryDeviceSmbHostsBean.SmbHosts>) queryDeviceSmbHostsBean.getSmb_hosts_list();
                            // A non-empty name on the first host counts as success and opens the
                            // host list; an empty name goes to connectFailed, which also cancels
                            // the progress dialog.
                            if (!smb_hosts.get(0).getSmb_host_name().equals(""))
                            {
                                progressDialog.dismiss();
                                EdgeChangeResultListItem edgeChangeResultListItem
                                        = queryIdForListItemMapping.get(queryId);
                                if (edgeChangeResultListItem != null)
                                {
                                    // The new fragment gets the host list plus this fragment's
                                    // devices, rows, mapping, selected index and tab, under the
                                    // keys that onAttach reads, so the current assignments can be
                                    // passed back.
                                    EdgeStorageSmbResultFragment edgeStorageSmbResultFragment = new EdgeStorageSmbResultFragment();
                                    Bundle smbHostsBundle = new Bundle();
                                    smbHostsBundle.putSerializable("layoutType",
                                            EdgeStorageSmbResultFragment.SMB_LIST_LAYOUT_TYPE.HOST_LAYOUT);
                                    smbHostsBundle.putSerializable("smbHost",
                                            smb_hosts);
                                    smbHostsBundle.putSerializable("deviceInfo",
                                            prepareToGetSmbSettingDeviceList);
                                    smbHostsBundle.putSerializable(BUNDLE_DATA_KEY_LISTVIEW_ITEM_INFO, lv_ItemForDisplayList);
                                    smbHostsBundle.putSerializable(BUNDLE_DATA_KEY_STORAGE_SETTING_MAP, mDeviceAndSmbSettingMapping);
                                    smbHostsBundle.putInt(BUNDLE_DATA_KEY_SELECTED_DEVICE_INDEX, selectedItemIndex);
                                    smbHostsBundle.putSerializable("position", edgeTabIndex);
                                    edgeStorageSmbResultFragment.setArguments(smbHostsBundle);

                                    // Replacing the tab container and adding to the back stack
                                    // means Back returns to a recreated instance of this fragment.
                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.replace(R.id.vg_tab_fragment_container, edgeStorageSmbResultFragment, EdgeStorageSmbResultFragment.class.getSimpleName());
                                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                    fragmentTransaction.addToBackStack(EdgeStorageSmbResultFragment.class.getSimpleName());
                                    fragmentTransaction.commit();
                                }
                            }
                            else
                                connectFailed();
                        }

                        break;
                    // Case 26 reports the outcome of a set-setting query started by
                    // EdgeSetSmbStorageAsyncTask.
                    case 26:
                        bundle = msg.getData();
                        queryId = bundle.getLong("queryId");

                        queryResult = bundle.getBoolean("queryResult");

                        if (queryIdAndListViewMapping.get(queryId) != null)
                        {
                            EdgeChangeResultListItem currentListItem = lv_ItemForDisplayList.get(queryIdAndListViewMapping.get(queryId));
                            // isExecuteSuccess records the outcome, the status image becomes
                            // visible and the spinner stops; the edit icon comes back in both
                            // cases so the row can be reassigned.
                            if (queryResult)
                            {
                                currentListItem.isExecuteSuccess = true;
                                currentListItem.image_status_Visibility = View.VISIBLE;
                                currentListItem.progress_Visibility = View.GONE;
                                currentListItem.image_edit_Visibility = View.VISIBLE;
                                lv_ItemForDisplayList.set(queryIdAndListViewMapping.get(queryId), currentListItem);
                                lv_ItemForDisplayAdapter.notifyDataSetChanged();
                            }
                            else
                            {
                                currentListItem.isExecuteSuccess = false;
                                currentListItem.image_status_Visibility = View.VISIBLE;
                                currentListItem.progress_Visibility = View.GONE;
                                currentListItem.image_edit_Visibility = View.VISIBLE;
                                lv_ItemForDisplayList.set(queryIdAndListViewMapping.get(queryId), currentListItem);
                                lv_ItemForDisplayAdapter.notifyDataSetChanged();
                            }
                        }

                        break;
                }
            }
            // Passed to the base class after handling, whether or not the message matched a case.
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Registers the handler with the shared library instance so its query results are
        // delivered here; onAttach also registers it.
        lib = MyGeoUtilityLib.getInstance();
        lib.addToHandlerList(upnpSearchHandler);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onStop()
    {
        super.onStop();

        // The only place this class removes the handler; after onStop, results are no longer
        // routed to this instance's handler.
        if (lib != null)
            lib.removeFromHandlerList(upnpSearchHandler);
    }

    /**
     * Reads all state from the arguments and either starts querying each device or restores rows
     * carried over from a previous visit. Because this runs before onActivityCreated, the adapter
     * may not exist yet when task results come back.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        lib = MyGeoUtilityLib.getInstance();
        lib.addToHandlerList(upnpSearchHandler);

        // Loaded once per attach; the row-tap dialog decides between choosing a stored entry and
        // adding a new one from this list's size.
        myStorageSettingBeanList = (ArrayList<MyStorageSettingBean>) DbUtil.getStorageData();

        // The arguments must be set before attach: the device list, optional rows, tab index and
        // optional mapping all come from here.
        Bundle hddBundle = getArguments();
        prepareToGetSmbSettingDeviceList = (ArrayList<EdgeUpnpSearchResultBean>)
                hddBundle.getSerializable(BUNDLE_DATA_KEY_DEVICE_INFO);

        lv_ItemForDisplayList_bundle = (ArrayList<EdgeChangeResultListItem>)
                hddBundle.getSerializable(BUNDLE_DATA_KEY_LISTVIEW_ITEM_INFO);

        edgeTabIndex = (EdgeTabViewActivity.EDGE_TAB_INDEX)
                hddBundle.getSerializable("position");
        mDeviceAndSmbSettingMapping
                = (HashMap<EdgeChangeResultListItem, MyStorageSettingBean>)
                hddBundle.getSerializable(EdgeHDDFragment.BUNDLE_DATA_KEY_STORAGE_SETTING_MAP);
        // A missing mapping is replaced by an empty one, so later puts and gets need no null
        // check.
        if (mDeviceAndSmbSettingMapping == null)
            mDeviceAndSmbSettingMapping = new HashMap<EdgeChangeResultListItem, MyStorageSettingBean>();

        // No rows in the arguments: one get-setting task per device is started, each tagged with
        // the device's index i.
        if (lv_ItemForDisplayList_bundle == null)
        {
            getSmbStorageAsyncTask = new EdgeGetSmbStorageAsyncTask[prepareToGetSmbSettingDeviceList.size()];
            for (int i = 0; i < prepareToGetSmbSettingDeviceList.size(); i++)
            {
                {
                    if (getSmbStorageAsyncTask[i] == null)
                    {
                        // The array was just allocated, so each slot is null and a new task is
                        // created and executed with device i.
                        getSmbStorageAsyncTask[i] = new EdgeGetSmbStorageAsyncTask(i);
                        getSmbStorageAsyncTask[i].execute(prepareToGetSmbSettingDeviceList.get(i));
                    }
                    else
                    {
                        if (getSmbStorageAsyncTask[i].isCancelled()
                                || getSmbStorageAsyncTask[i].getStatus().equals(AsyncTask.Status.FINISHED))
                        {
                            getSmbStorageAsyncTask[i] = new EdgeGetSmbStorageAsyncTask(i);
                            getSmbStorageAsyncTask[i].execute(prepareToGetSmbSettingDeviceList.get(i));
                        }
                    }
                }
            }
        }
        else
        {
            // Rows from the arguments are copied into the existing list so the adapter, which is
            // bound to that list, sees them.
            if (lv_ItemForDisplayList_bundle != null)
            {
                lv_ItemForDisplayList.clear();
                for (int i = 0; i < lv_ItemForDisplayList_bundle.size(); i++)
                {
                    lv_ItemForDisplayList.add(lv_ItemForDisplayList_bundle.get(i));
                }

                // Restored rows can already carry targets, so the apply item is shown at once; the
                // activity exists here because super.onAttach has run.
                if (lv_ItemForDisplayList.size() > 0)
                {
                    isShowDoneActionBarItem = true;
                    getActivity().invalidateOptionsMenu();
                }
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.edge_hdd_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // findViews must run before setListeners, which binds the adapter to the ListView found
        // here.
        findViews();

        setListeners();

        setHasOptionsMenu(true);

        // The toolbar belongs to the activity, so the title, logo and menu listener are set on a
        // view shared with other tabs.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.ic_quarotor);
        toolbar.setTitle(getString(R.string.edge_hdd_title));
        // Apply clicks are handled here, through the toolbar listener; onOptionsItemSelected below
        // only defers to the base class.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId())
                {
                    case ACTIONBAR_MENU_ITEM_APPLY:
                        stopMonitorAlert();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * The apply item is added only while isShowDoneActionBarItem is true; invalidateOptionsMenu
     * calls elsewhere trigger this again.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        if (isShowDoneActionBarItem)
        {
            MenuItem item = menu.add(Menu.NONE, ACTIONBAR_MENU_ITEM_APPLY, Menu.NONE, getString(R.string.g_apply_all));
            item.setIcon(R.drawable.ic_edge_save);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    private void findViews()
    {
        lv_ItemForDisplay = (ListView) getView().findViewById(R.id.lv_edge_hdd_container);
    }

    /**
     * Binds the row list to the ListView and installs the row-tap behaviour. A surviving adapter
     * is reused, so rows changed while the view was gone are redrawn rather than lost.
     */
    private void setListeners()
    {
        if (lv_ItemForDisplayAdapter != null)
            lv_ItemForDisplayAdapter.notifyDataSetChanged();
        else
            lv_ItemForDisplayAdapter
                    = new EdgeChangeResultListItemAdapter(getActivity(), 0, lv_ItemForDisplayList);

        lv_ItemForDisplay.setAdapter(lv_ItemForDisplayAdapter);
        lv_ItemForDisplay.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {
                // The tapped row object is captured, so the dialog buttons below mutate this exact
                // row later.
                selectedItemIndex = position;
                final EdgeChangeResultListItem edgeChangeResultListItem
                        = lv_ItemForDisplayList.get(selectedItemIndex);
                // With stored settings, the user picks one from a spinner; with none, the only
                // offer is to add a new path through a host query.
                if (myStorageSettingBeanList.size() > 0)
                {
                    // Rows still loading are ignored; progress_Visibility becomes GONE once the
                    // setting result or an error has arrived.
                    if (edgeChangeResultListItem.progress_Visibility == View.GONE)
                    {
                        // Hides the earlier success or failure mark, since a new assignment is
                        // about to be made.
                        edgeChangeResultListItem.image_status_Visibility = View.GONE;
                        lv_ItemForDisplayList.set(position, edgeChangeResultListItem);
                        lv_ItemForDisplayAdapter.notifyDataSetChanged();

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getString(R.string.dialog_select_storage_list));
                        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_enter_edge_hdd_layout, null);
                        final Spinner sp_container = (Spinner) contentView.findViewById(R.id.sp_group_container);
                        // Spinner labels take the form name(host/path); for example, name "NAS",
                        // host "h1", path "rec" gives "NAS(h1/rec)". The positions match
                        // myStorageSettingBeanList.
                        ArrayList<String> myStorageSettingBeenForSpinnerList = new ArrayList<>();
                        for (int i = 0; i < myStorageSettingBeanList.size(); i++)
                            myStorageSettingBeenForSpinnerList.add(myStorageSettingBeanList.get(i).getStorage_name()
                                    + "("
                                    + myStorageSettingBeanList.get(i).getSmb_hostname()
                                    + "/"
                                    + myStorageSettingBeanList.get(i).getSmb_path()
                                    + ")");
                        sp_container.setAdapter(new ArrayAdapter<String>(getActivity(),
                                android.R.layout.simple_spinner_dropdown_item, myStorageSettingBeenForSpinnerList));
                        sp_container.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                        {
                            @Override
                            public void onItemSelected(AdapterView parent, View view, int position, long id)
                            {
                                selectedSpinnerIndex = position;
                            }

                            @Override
                            public void onNothingSelected(AdapterView parent)
                            {

                            }
                        });
                        // Reselects the last choice; on a first dialog after returning with
                        // restored rows, the last entry is selected instead.
                        if (selectedSpinnerIndex != -1)
                            sp_container.setSelection(selectedSpinnerIndex);
                        else
                        {
                            if (lv_ItemForDisplayList_bundle != null)
                                sp_container.setSelection(myStorageSettingBeenForSpinnerList.size() - 1);
                        }
                        builder.setView(contentView);
                        builder.setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // The spinner position indexes myStorageSettingBeanList directly,
                                // since both lists are built in the same order.
                                MyStorageSettingBean myStorageSettingBean
                                        = myStorageSettingBeanList.get(sp_container.getSelectedItemPosition());
                                edgeChangeResultListItem.image_status_Visibility = View.GONE;
                                edgeChangeResultListItem.image_edit_Visibility = View.GONE;
                                // The target shown is "//host/path"; for example, host "h1" and
                                // path "rec" give "//h1/rec". A non-empty result_path is what
                                // later makes stopMonitorAlert send the row.
                                edgeChangeResultListItem.result_path
                                        = "//" + myStorageSettingBean.getSmb_hostname() + "/" + myStorageSettingBean.getSmb_path();
                                edgeChangeResultListItem.txt_result_path_Visibility = View.VISIBLE;
                                edgeChangeResultListItem.arrow_path = getString(R.string.edge_smb_search_change_result_arrow);
                                edgeChangeResultListItem.txt_arrow_path_Visibility = View.VISIBLE;
                                edgeChangeResultListItem.image_edit_Visibility = View.VISIBLE;
                                // Records the choice keyed by the row object;
                                // EdgeSetSmbStorageAsyncTask reads it back with the same key.
                                mDeviceAndSmbSettingMapping.put(edgeChangeResultListItem, myStorageSettingBean);
                                lv_ItemForDisplayList.set(position, edgeChangeResultListItem);
                                lv_ItemForDisplayAdapter.notifyDataSetChanged();

                                // Any assignment enables the apply item, and invalidating the menu
                                // rebuilds it so the item appears.
                                isShowDoneActionBarItem = true;
                                getActivity().invalidateOptionsMenu();
                            }
                        });
                        // Starts an SMB host query with the tapped row's device address and
                        // credentials; the answer arrives as handler case 23.
                        builder.setNeutralButton(getString(R.string.g_add), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // The progress dialog stays up until case 23 dismisses it or
                                // connectFailed cancels it.
                                progressDialog = ProgressDialog.show(getActivity(), getString(R.string.dialog_title_log_in), getString(R.string.dialog_please_wait));
                                EdgeUpnpSearchResultBean edgeUpnpSearchResultBean = edgeChangeResultListItem.edgeUpnpSearchResultBean;
                                String ip = edgeUpnpSearchResultBean.getIp();
                                String port = edgeUpnpSearchResultBean.getCommandPort();
                                String account = edgeUpnpSearchResultBean.getAccount_name();
                                String password = edgeUpnpSearchResultBean.getAccount_password();
                                // The command port string goes through Integer.valueOf, so a
                                // non-numeric port throws NumberFormatException; a query id of 0
                                // or less is treated as a failed start.
                                long queryId = lib.queryDeviceSmbHosts(ip, Integer.valueOf(port), account, password);
                                if (queryId > 0)
                                    queryIdForListItemMapping.put(queryId, edgeChangeResultListItem);
                                else
                                    connectFailed();
                            }
                        });
                        // Applies the spinner's current setting to every row that has finished
                        // loading, not only the tapped one, then shows the apply item.
                        builder.setNegativeButton(getString(R.string.g_apply_all), new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                for (int i = 0; i < lv_ItemForDisplayList.size(); i++)
                                {
                                    EdgeChangeResultListItem currentListItem
                                            = lv_ItemForDisplayList.get(i);
                                    // Rows still loading are skipped and keep any earlier target.
                                    if (currentListItem.progress_Visibility == View.GONE)
                                    {
                                        MyStorageSettingBean myStorageSettingBean
                                                = myStorageSettingBeanList.get(sp_container.getSelectedItemPosition());
                                        currentListItem.image_status_Visibility = View.GONE;
                                        currentListItem.result_path
                                                = "//" + myStorageSettingBean.getSmb_hostname() + "/" + myStorageSettingBean.getSmb_path();
                                        currentListItem.txt_result_path_Visibility = View.VISIBLE;
                                        currentListItem.arrow_path = getString(R.string.edge_smb_search_change_result_arrow);
                                        currentListItem.txt_arrow_path_Visibility = View.VISIBLE;
                                        mDeviceAndSmbSettingMapping.put(currentListItem, myStorageSettingBean);
                                        lv_ItemForDisplayList.set(i, currentListItem);
                                    }
                                }
                                lv_ItemForDisplayAdapter.notifyDataSetChanged();

                                isShowDoneActionBarItem = true;
                                getActivity().invalidateOptionsMenu();
                            }
                        });
                        builder.show();
                    }
                }
                else
                {
                    // With no stored storage settings, the dialog only offers to start an SMB host
                    // query for the tapped row's device.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.dialog_add_new_storage_path));
                    builder.setPositiveButton(getString(R.string.g_add), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            progressDialog = ProgressDialog.show(getActivity(), getString(R.string.dialog_title_log_in), getString(R.string.dialog_please_wait));
                            EdgeUpnpSearchResultBean edgeUpnpSearchResultBean = edgeChangeResultListItem.edgeUpnpSearchResultBean;
                            String ip = edgeUpnpSearchResultBean.getIp();
                            String port = edgeUpnpSearchResultBean.getCommandPort();
                            String account = edgeUpnpSearchResultBean.getAccount_name();
                            String password = edgeUpnpSearchResultBean.getAccount_password();
                            // As with the add button in the storage dialog, a query id of 0 or
                            // less means the request was not started.
                            long queryId = lib.queryDeviceSmbHosts(ip, Integer.valueOf(port), account, password);
                            if (queryId > 0)
                                queryIdForListItemMapping.put(queryId, edgeChangeResultListItem);
                            else
                                connectFailed();
                        }
                    });
                    // Cancel only closes the dialog; no row state changes.
                    builder.setNegativeButton(getString(R.string.g_cancel), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * Appends a row in the loading state for a device whose setting query started; handler case 25
     * later fills in its path. Any exception during construction is swallowed, so no row is added.
     */
    private void setDataToAdapter(EdgeUpnpSearchResultBean edgeUpnpSearchResultBean)
    {
        try
        {
            EdgeChangeResultListItem edgeChangeResultListItem = new EdgeChangeResultListItem();

            edgeChangeResultListItem.original_itemTitle = edgeUpnpSearchResultBean.getHostname();
            edgeChangeResultListItem.original_info = edgeUpnpSearchResultBean.getIp();
            edgeChangeResultListItem.txt_original_itemTitle_color = Color.BLACK;
            edgeChangeResultListItem.txt_original_info_color = Color.BLACK;
            // This field receives a color resource id, while the two fields above receive a color
            // value.
            edgeChangeResultListItem.txt_original_path_color = R.color.bg_gray;
            // The visible spinner marks the row as loading, which blocks row taps until the result
            // arrives.
            edgeChangeResultListItem.progress_Visibility = View.VISIBLE;
            edgeChangeResultListItem.tv_original_path_Visibility = View.VISIBLE;
            edgeChangeResultListItem.image_status_Visibility = View.GONE;
            edgeChangeResultListItem.edgeUpnpSearchResultBean = edgeUpnpSearchResultBean;

            lv_ItemForDisplayList.add(edgeChangeResultListItem);
        }
        catch (Throwable e)
        {
        }
    }

    /**
     * Common failure path for host queries: cancels and clears the progress dialog, then shows a
     * toast with the two joined messages; the fragment must still be attached, because getActivity
     * is used.
     */
    private void connectFailed()
    {
        if (progressDialog != null)
        {
            progressDialog.cancel();
            progressDialog = null;
        }
        final String message = getActivity().getString(R.string.dialog_connection_msg)
                + " "
                + getActivity().getString(R.string.dialog_please_try_again);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for confirmation before sending the assigned storage settings; nothing is shown when
     * the fragment is detached.
     */
    private void stopMonitorAlert()
    {
        if (getActivity() != null)
        {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.hdd_info_title_alert_monitor))
                    .setMessage(getString(R.string.hdd_info_title_setting_record_alert))
                    .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Slots match list positions, so each task's index i is the row it
                            // updates.
                            setSmbStorageAsyncTask = new EdgeSetSmbStorageAsyncTask[lv_ItemForDisplayList.size()];
                            for (int i = 0; i < lv_ItemForDisplayList.size(); i++)
                            {
                                EdgeChangeResultListItem currentListItem = lv_ItemForDisplayList.get(i);
                                // Only rows given a target by a dialog button are sent; rows whose
                                // result_path is empty stay as they are.
                                if (!currentListItem.result_path.equals(""))
                                {
                                    // The row is put back into the loading state and its icons
                                    // hidden until the result arrives through case 26 or the
                                    // task's own failure branch.
                                    currentListItem.progress_Visibility = View.VISIBLE;
                                    currentListItem.image_status_Visibility = View.GONE;
                                    currentListItem.image_edit_Visibility = View.GONE;
                                    lv_ItemForDisplayList.set(i, currentListItem);
                                    lv_ItemForDisplayAdapter.notifyDataSetChanged();

                                    // The array was just reallocated, so this slot is null and a
                                    // new task is started with the row object.
                                    if (setSmbStorageAsyncTask[i] == null)
                                    {
                                        setSmbStorageAsyncTask[i] = new EdgeSetSmbStorageAsyncTask(i);
                                        setSmbStorageAsyncTask[i].execute(lv_ItemForDisplayList.get(i));
                                    }
                                    else
                                    {
                                        if (setSmbStorageAsyncTask[i].isCancelled()
                                                || setSmbStorageAsyncTask[i].getStatus().equals(AsyncTask.Status.FINISHED))
                                        {
                                            setSmbStorageAsyncTask[i] = new EdgeSetSmbStorageAsyncTask(i);
                                            setSmbStorageAsyncTask[i].execute(lv_ItemForDisplayList.get(i));

                                        }
                                    }
                                }
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.g_cancel), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    })
                    .show();

        }
    }

    /**
     * Starts one device's get-setting query off the UI thread and, back on the UI thread, adds
     * that device's row. Rows are appended in the order the tasks complete, and each task carries
     * its device index i.
     */
    private class EdgeGetSmbStorageAsyncTask extends AsyncTask<EdgeUpnpSearchResultBean, Void, Long>
    {
        private EdgeUpnpSearchResultBean edgeUpnpSearchResultBean;
        /**
         * Index of the device in prepareToGetSmbSettingDeviceList; stored against the query id so
         * the case 25 result can find its row.
         */
        private int i;

        EdgeGetSmbStorageAsyncTask(int i)
        {
            this.i = i;
        }

        @Override
        protected Long doInBackground(EdgeUpnpSearchResultBean... edgeUpnpSearchResultBean)
        {
            // The device is kept in a field because onPostExecute needs it to build the row.
            this.edgeUpnpSearchResultBean = edgeUpnpSearchResultBean[0];

            String ip = this.edgeUpnpSearchResultBean.getIp();
            String port = this.edgeUpnpSearchResultBean.getCommandPort();
            String account = this.edgeUpnpSearchResultBean.getAccount_name();
            String password = this.edgeUpnpSearchResultBean.getAccount_password();
            // Returns the library's query id; the setting itself arrives later as handler case 25.
            return lib.queryDeviceGetSmbSetting(ip, Integer.valueOf(port), account, password);
        }

        @Override
        protected void onPostExecute(Long queryId)
        {
            // A positive id means the query started: the id is mapped to i and a loading row is
            // added. Otherwise an error row is added at once, with its spinner off and the edit
            // icon on so it can still be assigned.
            if (queryId > 0)
            {
                queryIdAndListViewMapping.put(queryId, i);
                setDataToAdapter(edgeUpnpSearchResultBean);
            }
            else
            {
                EdgeChangeResultListItem edgeChangeResultListItem = new EdgeChangeResultListItem();

                edgeChangeResultListItem.original_itemTitle = edgeUpnpSearchResultBean.getHostname();
                edgeChangeResultListItem.original_info = edgeUpnpSearchResultBean.getIp();
                edgeChangeResultListItem.progress_Visibility = View.GONE;
                edgeChangeResultListItem.original_path = getString(R.string.hdd_setting_error);
                edgeChangeResultListItem.tv_original_path_Visibility = View.VISIBLE;
                edgeChangeResultListItem.image_edit_Visibility = View.VISIBLE;
                edgeChangeResultListItem.image_status_Visibility = View.GONE;
                edgeChangeResultListItem.edgeUpnpSearchResultBean = edgeUpnpSearchResultBean;

                lv_ItemForDisplayList.add(edgeChangeResultListItem);
            }
            // The adapter can be null here, because these tasks start in onAttach, before
            // setListeners creates it.
            if (lv_ItemForDisplayAdapter != null)
                lv_ItemForDisplayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends one row's assigned storage setting to its device off the UI thread. The outcome is
     * reported either by handler case 26, for a started query, or directly in onPostExecute when
     * the query could not start.
     */
    private class EdgeSetSmbStorageAsyncTask extends AsyncTask<EdgeChangeResultListItem, Void, Long>
    {
        private int i;

        private EdgeUpnpSearchResultBean edgeUpnpSearchResultBean;
        private EdgeChangeResultListItem edgeChangeResultListItem;
        private MyStorageSettingBean myStorageSettingBean;

        EdgeSetSmbStorageAsyncTask(int i)
        {
            this.i = i;
        }

        @Override
        protected Long doInBackground(EdgeChangeResultListItem... edgeChangeResultListItem)
        {
            this.edgeChangeResultListItem = edgeChangeResultListItem[0];
            this.edgeUpnpSearchResultBean = this.edgeChangeResultListItem.edgeUpnpSearchResultBean;
            String account = edgeUpnpSearchResultBean.getAccount_name();
            String password = edgeUpnpSearchResultBean.getAccount_password();
            String ip = edgeUpnpSearchResultBean.getIp();
            String port = edgeUpnpSearchResultBean.getCommandPort();
            // The setting is read from mDeviceAndSmbSettingMapping with the row object as key, as
            // stored by the dialog buttons; the row's device supplies the address and credentials.
            myStorageSettingBean
                    = mDeviceAndSmbSettingMapping.get(edgeChangeResultListItem[0]);
            String smb_hostname = myStorageSettingBean.getSmb_hostname();
            String smb_path = myStorageSettingBean.getSmb_path();
            String smb_username = myStorageSettingBean.getSmb_username();
            String smb_password = myStorageSettingBean.getSmb_password();

            // Returns the query id; the result of the set arrives later as handler case 26.
            return lib.queryDeviceSetSmbSetting(ip, Integer.valueOf(port), account, password, smb_hostname, smb_path, smb_username, smb_password);
        }

        @Override
        protected void onPostExecute(Long queryId)
        {
            // The id is mapped to the list position i, so case 26 updates the row that was sent.
            if (queryId > 0)
            {
                queryIdAndListViewMapping.put(queryId, i);
            }
            else
            {
                // The row itself is marked failed.
                this.edgeChangeResultListItem.isExecuteSuccess = false;
                this.edgeChangeResultListItem.image_status_Visibility = View.VISIBLE;
                this.edgeChangeResultListItem.progress_Visibility = View.GONE;
                this.edgeChangeResultListItem.image_edit_Visibility = View.VISIBLE;

                // Writes the failed state back at position i and redraws, because no handler
                // message will come for this row.
                lv_ItemForDisplayList.set(i, this.edgeChangeResultListItem);
                lv_ItemForDisplayAdapter.notifyDataSetChanged();
            }
        }
    }
}
