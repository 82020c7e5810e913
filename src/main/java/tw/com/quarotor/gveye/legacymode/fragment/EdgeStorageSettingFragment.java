/*
 * Lists the SMB storage entries saved through DbUtil in a swipe-to-refresh ListView. Tapping an
 * entry lets the user rename or delete it through dialogs, and a toolbar "add" item opens
 * EdgeStorageSettingActivity. Views are looked up and listeners attached in onActivityCreated.
 * After that, onResume, each swipe and each edit call reFreshListView, which reloads the beans,
 * rebuilds the adapter rows and shows a tutorial panel when there are no entries. Click handlers
 * use the row position to index myStorageSettingBeanList, so the beans and the adapter rows must
 * stay in the same order.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.activity.EdgeStorageSettingActivity;
import tw.com.quarotor.gveye.legacymode.adapter.EdgeStorageSettingListItem;
import tw.com.quarotor.gveye.legacymode.adapter.EdgeStorageSettingListItemAdapter;
import tw.com.quarotor.gveye.legacymode.bean.MyStorageSettingBean;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;

public class EdgeStorageSettingFragment extends Fragment {

    private final String TAG = this.getClass().getSimpleName();

    private RelativeLayout vg_addTutorialContainer;
    private SwipeRefreshLayout srl_refreshStorageList;
    private ListView lv_storageSetting;
    private EdgeStorageSettingListItemAdapter lv_storageSettingAdapter;
    private Toolbar toolbar;
    /**
     * Backing list given to the adapter in findViews. It is cleared and refilled in place rather
     * than reassigned, so the adapter keeps reading the same instance.
     */
    private final List<EdgeStorageSettingListItem> listItemStorageSettingListData = new ArrayList<EdgeStorageSettingListItem>();
    /**
     * Beans from the latest DbUtil.getStorageData call. Index i matches adapter row i because
     * setDataToAdapter builds the rows in the same order.
     */
    private List<MyStorageSettingBean> myStorageSettingBeanList;

    /**
     * Menu item id given to menu.add and matched again in onOptionsItemSelected.
     */
    private final int ACTIONBAR_MENU_ITEM_ADD = 1;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // onAttach(),onCreate(),onCreateView(),onActivityCreated()
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.edge_storage_setting_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findViews must run before setListeners, because the listeners attach to the views it
        // assigns. Both need getView(), which is only available after onCreateView has returned.
        findViews();
        setListeners();

        setHasOptionsMenu(true);
        // The toolbar is looked up in the host activity's layout, not in this fragment's view.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        toolbar.setTitle(getString(R.string.edge_nas_title));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes entries added in EdgeStorageSettingActivity appear when
        // the user comes back.
        reFreshListView();

    }

    // action bar ---
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem menuItem;
        // Group 0, order 0; the id is the one handled in onOptionsItemSelected.
        menuItem = menu.add(0, ACTIONBAR_MENU_ITEM_ADD, 0, getString(R.string.actionbar_item_add_smb_host));
        menuItem.setIcon(R.drawable.ic_add_48x48);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ACTIONBAR_MENU_ITEM_ADD:
                Intent intent = new Intent();
                intent.setClass(getActivity(), EdgeStorageSettingActivity.class);
                getActivity().startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void findViews() {
        vg_addTutorialContainer = (RelativeLayout) getView().findViewById(R.id.vg_add_tutorial_container);

        srl_refreshStorageList = (SwipeRefreshLayout) getView().findViewById(R.id.srl_upnp_search_container);
        // Sets the colours the refresh spinner cycles through while a swipe refresh is in
        // progress.
        srl_refreshStorageList.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        lv_storageSetting = (ListView) getView().findViewById(R.id.lv_edge_upnp_search);
        // If the ListView already has an adapter, the stored adapter is notified and set again.
        // Otherwise a new adapter is built over listItemStorageSettingListData.
        if (lv_storageSetting.getAdapter() != null) {
            lv_storageSettingAdapter.notifyDataSetChanged();
            lv_storageSetting.setAdapter(lv_storageSettingAdapter);
        } else {
            lv_storageSettingAdapter = new EdgeStorageSettingListItemAdapter(getActivity(), 0, listItemStorageSettingListData);
            lv_storageSetting.setAdapter(lv_storageSettingAdapter);
        }
    }

    public void setListeners() {
        srl_refreshStorageList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reFreshListView();
            }
        });

        lv_storageSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {

                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(
                        getActivity());
                builder.setTitle(getString(R.string.dialog_storage_operator));
                DialogInterface.OnClickListener operatorListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // which is the index of the tapped entry in R.array.one_storage_operator.
                        // Index 0 leads to the rename dialog and index 1 to the delete
                        // confirmation.
                        if (which == 0) {
                            final MyStorageSettingBean storageSettingBean = myStorageSettingBeanList.get(position);
                            final EditText editText = new EditText(getActivity());
                            editText.setHint(getString(R.string.dialog_edge_storage_name_hint));
                            editText.setSingleLine(true);
                            // Prefills the input with the current name, so pressing OK without
                            // editing keeps it.
                            editText.setText(storageSettingBean.getStorage_name());

                            new AlertDialog.Builder(getActivity())
                                    .setTitle(getString(R.string.dialog_edge_add_storage_name))
                                    .setView(editText)
                                    .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String name = editText.getText().toString();
                                            // An empty name shows enterError and changes nothing.
                                            // Otherwise the bean is renamed, the whole list is
                                            // passed to DbUtil.saveStorageInfo, and the view is
                                            // reloaded from DbUtil.
                                            if (!name.equals("")) {
                                                storageSettingBean.setStorage_name(name);
                                                myStorageSettingBeanList.set(position, storageSettingBean);
                                                DbUtil.saveStorageInfo(myStorageSettingBeanList);
                                                reFreshListView();
                                            } else {
                                                enterError();
                                            }
                                        }
                                    }).setNegativeButton(getString(R.string.g_cancel), null).show();

                        } else if (which == 1) {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle(getString(R.string.dialog_are_you_sure_delete_all_entry))
                                    .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Removes the bean from the in-memory list and deletes
                                            // its record by key id. The refresh that follows
                                            // reloads from DbUtil, so the rows reflect what is
                                            // stored.
                                            MyStorageSettingBean msb = myStorageSettingBeanList.remove(position);
                                            if (msb != null)
                                                DbUtil.deleteStorageInfo(msb.getKeyId());
                                            reFreshListView();

                                        }
                                    }).setNegativeButton(getString(R.string.g_cancel), null).show();
                        }
                    }
                };

                // Does nothing; pressing the neutral button only closes the operation dialog.
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                };

                builder.setItems(R.array.one_storage_operator, operatorListener);
                builder.setNeutralButton(getString(R.string.g_cancel),
                        cancelListener);
                builder.show();

            }
        });
    }

    /**
     * Turns beans into adapter rows. A null list leaves the existing rows untouched; otherwise the
     * rows are cleared and one row is added per bean, in order.
     */
    private void setDataToAdapter(List<MyStorageSettingBean> myStorageSettingBeans) {
        if (myStorageSettingBeans != null) {
            listItemStorageSettingListData.clear();
            for (MyStorageSettingBean myStorageSettingBean : myStorageSettingBeans) {
                EdgeStorageSettingListItem storageSettingListItem = new EdgeStorageSettingListItem();
                storageSettingListItem.storage_itemTitle = myStorageSettingBean.getStorage_name();
                // Builds the displayed path from host and share. For example, host "nas" and path
                // "share" give "//nas/share".
                storageSettingListItem.storage_path = "//"+myStorageSettingBean.getSmb_hostname()+"/"+myStorageSettingBean.getSmb_path();
                // Decodes the folder icon once per row, so N entries decode it N times.
                storageSettingListItem.image_source = BitmapFactory.decodeResource(getResources(), R.drawable.ic_folder);
                storageSettingListItem.image_status_Visibility = View.VISIBLE;
                listItemStorageSettingListData.add(storageSettingListItem);
            }
        }
    }

    /**
     * Shows a message dialog whose only button, OK, just dismisses it. Used when a rename is
     * attempted with an empty name.
     */
    private void enterError() {
        new AlertDialog.Builder(getActivity()).setMessage(
                getString(R.string.dialog_error_input))
                .setPositiveButton(getString(R.string.g_ok),
                        new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
    }

    private void reFreshListView() {
        // Empties the previous bean list before the reference is replaced by the newly loaded one.
        if (myStorageSettingBeanList != null) {
            myStorageSettingBeanList.clear();
        }
        // The loaded list is used without a null check by the size test below, while
        // setDataToAdapter does check for null.
        myStorageSettingBeanList = DbUtil.getStorageData();

        setDataToAdapter(myStorageSettingBeanList);

        // These null checks cover a refresh that runs before findViews has assigned the adapter
        // and the refresh layout.
        if (lv_storageSettingAdapter != null)
            lv_storageSettingAdapter.notifyDataSetChanged();

        // Stops the swipe spinner once the reload has finished, whether the refresh came from a
        // swipe or from elsewhere.
        if (srl_refreshStorageList != null)
            srl_refreshStorageList.setRefreshing(false);

        // With no stored entries, the tutorial container is shown in place of the empty list; with
        // one or more entries it is hidden.
        if (myStorageSettingBeanList.size() == 0) {
            vg_addTutorialContainer.setVisibility(View.VISIBLE);
        } else {
            vg_addTutorialContainer.setVisibility(View.GONE);
        }

    }

}
