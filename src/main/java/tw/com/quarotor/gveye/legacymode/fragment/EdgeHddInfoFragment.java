/*
 * Shows the disk and partition usage of one Edge device in an expandable list grouped by disk
 * type. onStart reads the device's address, command port and account from the fragment arguments.
 * It then registers geoLibCallBackHandler with the shared MyGeoUtilityLib, starts queryDeviceHdd
 * and keeps the returned queryId with a progress dialog. The handler ignores messages for other
 * query ids: a failed login or query goes to connectFailed, which shows a toast and backs out, and
 * a successful result goes to updateView, which rebuilds serverInfoList and serverInfoMap for the
 * adapter. onStop unregisters the handler and cancels any open dialog.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import tw.com.quarotor.android.GeolibObjectKey;
import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.android.bean.QueryDeviceHddBean;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.adapter.HddInfoExpandableListAdapter;
import tw.com.quarotor.gveye.legacymode.adapter.HddInfoListItem;
import tw.com.quarotor.gveye.legacymode.bean.EdgeUpnpSearchResultBean;

public class EdgeHddInfoFragment extends Fragment
{
    /**
     * Key for the EdgeUpnpSearchResultBean, both in the fragment arguments and in saved state.
     */
    public static final String ARG_DEVICE_INFO = "deviceInfoBean";

    private final String TAG = this.getClass().getSimpleName();
    private EdgeUpnpSearchResultBean mEdgeUpnpSearchResultBean = null;
    private ExpandableListView eplv_serverInfoList;
    private HddInfoExpandableListAdapter serverInfoAdapter;
    /**
     * Maps each disk type to the list items of its partitions. It is passed to the adapter in
     * findViews, and updateView clears and refills this same map before calling
     * notifyDataSetChanged.
     */
    private final HashMap<String, List<HddInfoListItem>> serverInfoMap = new HashMap<>();
    /**
     * Group keys, one per disk type, put in descending order after each update and also passed to
     * the adapter.
     */
    private final List<String> serverInfoList = new ArrayList<>();
    private ProgressDialog progressDialog = null;
    /**
     * Id returned by queryDeviceHdd; callbacks carrying any other id belong to other queries and
     * are ignored. A value of 0 or less means the query could not be started.
     */
    private long queryId;
    private MyGeoUtilityLib lib;
    /**
     * Receives MyGeoUtilityLib callbacks while it is on the library's handler list, from onStart
     * until onStop.
     */
    private Handler geoLibCallBackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) { // 判斷Thread是否continue執行
                switch (msg.what) {
                    // Message 21 carries the login outcome. Only a result other than OK acts, by
                    // calling connectFailed; after an OK login the fragment waits for message 22.
                    case 21:
                        Bundle data = msg.getData();
                        long temp_queryId = data.getLong("queryId");
                        int connect_result_int = data.getInt("queryLoginResult");
                        GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT connect_result = GeolibObjectKey.conversion_device_connect_result(connect_result_int);
                        if (temp_queryId == queryId) {
                            if (!connect_result.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK)) {
                                connectFailed();
                            }
                        }
                        break;
                    // Message 22 carries the HDD query outcome and, on success, a serialized
                    // QueryDeviceHddBean.
                    case 22:
                        Bundle qeuryBundle = msg.getData();
                        boolean loginResult = qeuryBundle.getBoolean("queryResult");
                        long temp_queryid = qeuryBundle.getLong("queryId");
                        if (temp_queryid == queryId) {
                            if (loginResult) {
                                QueryDeviceHddBean deviceHddBean = (QueryDeviceHddBean)qeuryBundle.getSerializable("QueryDeviceHddBean");
                                // A success that carries no bean leaves the progress dialog
                                // showing and the view unchanged.
                                if (deviceHddBean != null) {
                                    if (progressDialog != null) {
                                        progressDialog.cancel();
                                        progressDialog = null;
                                    }
                                    updateView(deviceHddBean);
                                }
                            } else {
                                connectFailed();
                            }
                        }
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (savedInstanceState != null) {
            EdgeUpnpSearchResultBean edgeUpnpSearchResultBean = (EdgeUpnpSearchResultBean)savedInstanceState.getSerializable(ARG_DEVICE_INFO);
            if (mEdgeUpnpSearchResultBean != null) {
                mEdgeUpnpSearchResultBean = edgeUpnpSearchResultBean;
            }
        }
        setHasOptionsMenu(true);
        LinearLayout linearLayout = (LinearLayout)inflater.inflate(R.layout.edge_hdd_info_fragment, container, false);
        return linearLayout;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Views are looked up here rather than in onCreateView, because getView() returns the
        // inflated layout only after onCreateView has returned.
        findViews();

        Bundle args = getArguments();
        if (args != null) {
            EdgeUpnpSearchResultBean edgeUpnpSearchResultBean = (EdgeUpnpSearchResultBean)args.getSerializable(ARG_DEVICE_INFO);
            if (edgeUpnpSearchResultBean != null) {
                mEdgeUpnpSearchResultBean = edgeUpnpSearchResultBean;
            }
            lib = MyGeoUtilityLib.getInstance();
            // The handler is added before queryDeviceHdd is called, so it is already listed when
            // the library reports back.
            lib.addToHandlerList(geoLibCallBackHandler);
            String ip = edgeUpnpSearchResultBean.getIp();
            String port = edgeUpnpSearchResultBean.getCommandPort();
            String userName = edgeUpnpSearchResultBean.getAccount_name();
            String userPassword = edgeUpnpSearchResultBean.getAccount_password();
            // The command port string is parsed with Integer.valueOf, which throws
            // NumberFormatException for a non-numeric value.
            queryId = lib.queryDeviceHdd(ip, Integer.valueOf(port), userName, userPassword);
            // A positive id means the query has started. The indeterminate dialog then stays up
            // until a matching callback arrives, connectFailed runs or onStop cancels it.
            if (queryId > 0) {
                progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.dialog_please_wait), true);
            } else {
                connectFailed();
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // lib is set only when arguments were present. Since onStart adds the handler again and
        // starts a new query each time, taking the handler off here keeps one registration per
        // start.
        if (lib != null) {
            lib.removeFromHandlerList(geoLibCallBackHandler);
        }
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Cancels any progress dialog, shows a short toast joining dialog_connection_msg and
     * dialog_please_try_again with a space, then leaves the screen through onBackPressed.
     */
    private void connectFailed() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        String failedMessage = getActivity().getString(R.string.dialog_connection_msg)
                + " " + getActivity().getString(R.string.dialog_please_try_again);
        Toast.makeText(getActivity(), failedMessage, Toast.LENGTH_SHORT).show();
        getActivity().onBackPressed();
    }

    /**
     * Builds a new adapter over the same serverInfoList and serverInfoMap on each call, so entries
     * filled earlier show again when onStart runs a second time.
     */
    private void findViews() {
        eplv_serverInfoList = (ExpandableListView) getView().findViewById(R.id.eplv_server_info_list);

        /*Add adpater for expandable listView*/
        serverInfoAdapter = new HddInfoExpandableListAdapter(getActivity(), serverInfoList, serverInfoMap);
        eplv_serverInfoList.setAdapter(serverInfoAdapter);
    }

    /**
     * Rebuilds both collections from the query result. Each partition becomes one list item under
     * its disk's type, with sizes divided by 1000 and rounded to two decimals.
     */
    private void updateView(QueryDeviceHddBean queryDeviceHddBean) {
        if (getActivity() != null) {
            if (mEdgeUpnpSearchResultBean != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mEdgeUpnpSearchResultBean.getHostname());
            }
        }

        // The old group count is kept so that groups are expanded only when the number of disk
        // types changes.
        int tempListSize = serverInfoList.size();
        serverInfoMap.clear();
        serverInfoList.clear();

        for(QueryDeviceHddBean.HddInfo hddInfo : queryDeviceHddBean.getHdd_info_list()) {
            hddInfo.getDisk_id();
            hddInfo.getDisk_total_free_size();
            hddInfo.getDisk_total_size();
            String hdd_type = hddInfo.getDisk_type();
            for(QueryDeviceHddBean.HddPartitions hddPartitions : hddInfo.getPartitions()){
              hddPartitions.getPartition_id();
              String partitionName = hddPartitions.getPartition_name();
              // Example: a total of 500000 and free space of 125000 give 500.0 total, 125.0 free,
              // 375.0 used and 75.0 percent.
              float partitionFreeSize = ((float)hddPartitions.getPartition_total_free_size()/(float)1000.0);
              float partitionTotalSize = ((float)hddPartitions.getPartition_total_size()/(float)1000.0);
              float partitionUsedSize = (partitionTotalSize-partitionFreeSize);
              float partitionHddPercent = (partitionUsedSize/partitionTotalSize)*(100);
              // A total of zero would make the percentage NaN or infinite, and new BigDecimal
              // throws on either, so the percentage is forced to 0 first.
              if(partitionTotalSize <= 0){
                  partitionHddPercent = 0;
              }
              // new BigDecimal(float) keeps the float's exact binary value; setScale with HALF_UP
              // rounds it to two decimals for display, so 375.0 becomes 375.00.
              BigDecimal bigTotalSize = new BigDecimal(partitionTotalSize);
              bigTotalSize = bigTotalSize.setScale(2, BigDecimal.ROUND_HALF_UP);
              BigDecimal bigUsedSize= new BigDecimal(partitionUsedSize);
              bigUsedSize = bigUsedSize.setScale(2, BigDecimal.ROUND_HALF_UP);
              BigDecimal bigFreeSize= new BigDecimal(partitionFreeSize);
              bigFreeSize = bigFreeSize.setScale(2, BigDecimal.ROUND_HALF_UP);
              BigDecimal bigPercent= new BigDecimal(partitionHddPercent);
              bigPercent = bigPercent.setScale(2, BigDecimal.ROUND_HALF_UP);
              HddInfoListItem hddInfoListItem = new HddInfoListItem();

              // Only the types hdd, smb and sd get an icon; any other type leaves imgIcon unset.
              if(hdd_type.equals("hdd")){
                  hddInfoListItem.imgIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_storage);
              }else if(hdd_type.equals("smb")){
                  hddInfoListItem.imgIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_network);
              }else if(hdd_type.equals("sd")) {
                  hddInfoListItem.imgIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_simcard);
              }

              // The heading total is the sum of the two rounded figures, so it always equals the
              // used and free values shown below it.
              hddInfoListItem.topLeftInfo = partitionName +" ("+bigUsedSize.add(bigFreeSize)+" GB"+")";
              hddInfoListItem.bottomRightInfo = bigFreeSize + " GB";
              hddInfoListItem.bottomLeftInfo = bigUsedSize + " GB";
              // intValue drops the fraction, so 75.99 percent shows as 75.
              hddInfoListItem.processValue = bigPercent.intValue();
              hddInfoListItem.queryDeviceHddBean = queryDeviceHddBean;
              // The first partition of a type creates its group, and later partitions of that
              // type, even from other disks, join the same group's list.
              if(!serverInfoList.contains(hdd_type))
                  serverInfoList.add(hdd_type);

              List<HddInfoListItem> serverListItems = serverInfoMap.get(hdd_type);
              if(serverListItems == null)
                  serverListItems = new ArrayList<HddInfoListItem>();
              serverListItems.add(hddInfoListItem);
              serverInfoMap.put(hdd_type, serverListItems);
            }
        }

        // sort String list
        Collections.sort(serverInfoList, new Comparator<String>() {
            @Override
            public int compare(String left, String right) {
                return right.compareTo(left);
            }
        });

        serverInfoAdapter.notifyDataSetChanged();

        // Groups are expanded only when the number of disk types differs from before, as on the
        // first result when the list grows from 0.
        if (tempListSize != serverInfoList.size()) {
            for(int i=0; i<serverInfoAdapter.getGroupCount(); i++) {
                eplv_serverInfoList.expandGroup(i);
            }
        }
    }
}
