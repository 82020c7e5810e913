/*
 * Shows the cameras of one UPnP search result as a checkable list and writes the selection back to
 * that result and to the calling fragment. newInstance puts the parent fragment, the shared result
 * list and the selected index into static fields, while the camera names and their initial check
 * states go into the arguments bundle. onCreateDialog rebuilds the rows from those arrays; item
 * taps and the select-all box keep the result bean's selected count in step with the rows. OK
 * collects the checked names, stores the count and per-camera flags on the bean, and hands the
 * names to the parent through its onActivityResult.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.bean.MyUpnpSearchResultBean;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;

public class AddCameraToUpnpSearchFragment extends DialogFragment {
    /**
     * Static, so every instance shares these values and only the most recent newInstance call
     * decides them; a recreated dialog sees whatever was stored last.
     */
    private static AddCameraWifiSearchFragment parentFragment;
    private static ArrayList<MyUpnpSearchResultBean> upnpSearchResultList;
    /**
     * Index into upnpSearchResultList of the result being edited; -1 is rejected when the dialog
     * is built.
     */
    private static int curItem;
    private String setUsername;
    private String setPassword;

    private String preferenceDefaultUsername;
    private String preferenceDefaultPassword;

    /**
     * Loads the configured default username and password into the fields above; onCreateDialog
     * calls it before reading its arguments.
     */
    private void getDefaultAccount() {
        SharedPreferences settingsSharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                getActivity());

        //取出已配置的預設登入帳號
        preferenceDefaultUsername = ConfigSharedPreferencesUtil
                .getDefaultUserName(getActivity(), settingsSharedPreferences);
        preferenceDefaultPassword = ConfigSharedPreferencesUtil
                .getDefaultPassword(getActivity(), settingsSharedPreferences);
    }


    /**
     * cameraListStr and isChecked are parallel arrays; isChecked must be at least as long as
     * cameraListStr, or building the rows throws ArrayIndexOutOfBoundsException.
     */
    static AddCameraToUpnpSearchFragment newInstance(AddCameraWifiSearchFragment parentFragment, ArrayList<MyUpnpSearchResultBean> upnpSearchResultList, int curItem, String ddnsName, String[] cameraListStr, boolean[] isChecked) {
        AddCameraToUpnpSearchFragment searchFragment = new AddCameraToUpnpSearchFragment();
        Bundle args = new Bundle();

        AddCameraToUpnpSearchFragment.parentFragment = parentFragment;
        AddCameraToUpnpSearchFragment.upnpSearchResultList = upnpSearchResultList;
        AddCameraToUpnpSearchFragment.curItem = curItem;

        args.putString("title", ddnsName);
        args.putStringArray("cameraliststr", cameraListStr);
        args.putBooleanArray("isChecked", isChecked);
        searchFragment.setArguments(args);
        return searchFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title;
        final String[] cameraListStr;
        boolean[] isChecked;
        List<ListViewItem> listViewItemList = new ArrayList<ListViewItem>();
        Dialog dialog;
        //取出預設用帳號和密碼
        getDefaultAccount();
        title = getArguments().getString("title");
        cameraListStr = getArguments().getStringArray("cameraliststr");
        isChecked = getArguments().getBooleanArray("isChecked");

        // Missing arguments or an unset index abort dialog creation with an unchecked exception.
        if (cameraListStr == null || isChecked == null || curItem == -1) {
            throw new RuntimeException();
        }

        dialog = new Dialog(getActivity());
        // Has to come before setContentView, because Android rejects window feature requests once
        // content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.addcamera_upnpsearch_fragment);

        final Button btn_ok = dialog.findViewById(R.id.btn_ok);
        final TextView tv_deviceName = dialog.findViewById(R.id.tv_deviceName);
        final ListView lvDialog = dialog.findViewById(R.id.lv_dialog);
        for (int i = 0; i < cameraListStr.length; i++) {
            ListViewItem item = new ListViewItem(cameraListStr[i], isChecked[i]);
            listViewItemList.add(item);
        }

        // For example, title "Cam" with three names shows "Cam(3)".
        tv_deviceName.setText(title + "(" + String.valueOf(cameraListStr.length) + ")");

        final CheckBox vb_selectAll = dialog.findViewById(R.id.check_box_select_all);

        // The layout id only satisfies the ArrayAdapter constructor; rows come from the layout
        // that getView inflates itself.
        final CameraListAdapter listAdapter = new CameraListAdapter(getActivity(), R.layout.addcamera_upnpsearch_fragment, listViewItemList);
        lvDialog.setAdapter(listAdapter);
        lvDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListViewItem item = listViewItemList.get(position);
                item.setChecked(!item.getChecked());
                // Adjusts the bean's stored count instead of recounting the rows, so it stays
                // correct only if that count matched the rows when the dialog opened. With a count
                // of 2, checking a row makes it 3 and unchecking makes it 1.
                int count = upnpSearchResultList.get(curItem).getSelectCameraCount();

                //更新全選CheckBox
                if (item.getChecked()) {
                    upnpSearchResultList.get(curItem).setSelectCameraCount(++count);

                } else {
                    upnpSearchResultList.get(curItem).setSelectCameraCount(--count);

                    // Unchecking any row clears select-all, but checking the last unchecked row
                    // does not turn it back on.
                    vb_selectAll.setChecked(false);
                }

                listAdapter.notifyDataSetChanged();
            }
        });

        // Select-all starts checked only when the bean's total and selected counts are equal.
        if (upnpSearchResultList.get(curItem).getCameraCount() == upnpSearchResultList.get(curItem).getSelectCameraCount()) {
            vb_selectAll.setChecked(true);
        }

        //全選功能
        vb_selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled before onClick runs, so isChecked gives the new
                // state.
                CheckBox cb = (CheckBox) v;

                if (cb.isChecked()) {
                    for (int i = 0; i < listViewItemList.size(); i++) {
                        ListViewItem item = listViewItemList.get(i);
                        item.setChecked(true);
                    }

                    upnpSearchResultList.get(curItem).setSelectCameraCount(listViewItemList.size());
                } else {
                    for (int i = 0; i < listViewItemList.size(); i++) {
                        ListViewItem item = listViewItemList.get(i);
                        item.setChecked(false);
                    }

                    upnpSearchResultList.get(curItem).setSelectCameraCount(0);
                    // Clearing everything also clears the bean's check flag, while selecting
                    // everything leaves that flag unchanged.
                    upnpSearchResultList.get(curItem).setCheck(false);
                }

                listAdapter.notifyDataSetChanged();
            }

        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                List<String> accountDeviceList = new ArrayList<String>(

                );
                // Parallel to the rows: one flag per camera, checked or not.
                boolean[] click = new boolean[listViewItemList.size()];

                for (int i = 0; i < listViewItemList.size(); i++) {
                    ListViewItem data = listViewItemList.get(i);
                    click[i] = data.getChecked();
                    if (data.getChecked()) {
                        accountDeviceList.add(data.getCameraName());
                    }
                }


                // For four rows where rows 0 and 2 are checked, the array holds those two names,
                // click is {true, false, true, false} and the stored count becomes 2.
                String[] accountDeviceArray = new String[accountDeviceList.size()];
                for (int i = 0; i < accountDeviceList.size(); i++) {
                    accountDeviceArray[i] = accountDeviceList.get(i);
                }

                // The index was already rejected at -1 during creation; this guards the later
                // writes to the bean.
                if (curItem != -1) {
                    upnpSearchResultList.get(curItem).setSelectCameraCount(accountDeviceArray.length);

                    upnpSearchResultList.get(curItem).setSelectCameraStatus(click);
                }

                // Calls the parent directly rather than through the fragment result mechanism. The
                // extra is added to the host activity's own intent, so "account" stays on that
                // intent afterwards.
                parentFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                        getActivity().getIntent().putExtra("account", accountDeviceArray));

                dialog.dismiss();
            }
        });


        return dialog;
    }

    /**
     * Row model holding a camera name and its check state; taps and select-all change these
     * objects in place.
     */
    private class ListViewItem {
        private String cameraName;
        private boolean isChecked;

        ListViewItem(String name, boolean checked) {
            cameraName = name;
            isChecked = checked;
        }

        public String getCameraName() {
            return cameraName;
        }

        public boolean getChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    /**
     * Serves the ListViewItem rows, each shown as a single CheckedTextView.
     */
    private static class CameraListAdapter extends ArrayAdapter<ListViewItem> {

        List<ListViewItem> cameraListBeanList;
        public Context context;

        CameraListAdapter(Context context, int resourceId, List<ListViewItem> objects) {

            super(context, resourceId, objects);

            // Keeps the same list object the dialog mutates, so in-place changes show up after
            // notifyDataSetChanged.
            cameraListBeanList = objects;
            this.context = context;
        }

        public int getCount() {
            return cameraListBeanList.size();
        }

        public ListViewItem getItem(int position) {
            return cameraListBeanList.get(position);
        }

        public long getItemId(int position) {
            // Row ids are just positions, because the items carry no identifier of their own.
            return position;
        }

        @NonNull
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            ViewHolder holder;

            // Inflates a row and caches its CheckedTextView in the view tag only when no recycled
            // view is offered; recycled rows reuse the cached holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.addcamera_to_upnp_search_container_fragment, null);
                holder = new ViewHolder();

                holder.categoryName = convertView.findViewById(R.id.categories_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.categoryName.setText(cameraListBeanList.get(position).getCameraName());
            // Both the text and the check state are set on every call, because a recycled row may
            // still show another item's values.
            holder.categoryName.setChecked(cameraListBeanList.get(position).getChecked());

            return convertView;
        }

        static class ViewHolder {
            CheckedTextView categoryName;
        }
    }
}
