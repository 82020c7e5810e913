package tw.com.quarotor.gveye.legacymode.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.adapter.EdgeChangeResultListItem;
import tw.com.quarotor.gveye.legacymode.adapter.EdgeChangeResultListItemAdapter;
import tw.com.quarotor.gveye.legacymode.bean.EdgeUpnpSearchResultBean;

/**
 * 批次修改設備名稱：點選一列輸入新名稱，套用時每台設備各以一個背景工作送出 changeDeviceHostName
 */
public class EdgeChangeHostNameActivity extends AppCompatActivity {
    public final static String BUNDLE_DATA_KEY_DEVICE_INFO = "bean";
    private final int ACTIONBAR_MENU_ITEM_APPLY = 1;

    private EdgeChangeResultListItemAdapter changeNameResultListItemAdapter;
    private final List<EdgeChangeResultListItem> listItemChangeNameResultList = new ArrayList<>();
    private MyGeoUtilityLib lib;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_change_host_name_activity);
        lib = MyGeoUtilityLib.getInstance();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.edge_change_name_title);
        toolbar.setLogo(R.drawable.ic_quarotor);

        ArrayList<EdgeUpnpSearchResultBean> beanList = (ArrayList<EdgeUpnpSearchResultBean>) getIntent().getExtras().getSerializable(BUNDLE_DATA_KEY_DEVICE_INFO);
        for (EdgeUpnpSearchResultBean bean : beanList) {
            EdgeChangeResultListItem item = new EdgeChangeResultListItem();
            item.edgeUpnpSearchResultBean = bean;
            item.original_itemTitle = bean.getHostname();
            item.original_info = bean.getIp();
            item.txt_original_itemTitle_color = Color.BLACK;
            item.txt_original_info_color = Color.GRAY;
            item.arrow_title = getString(R.string.edge_smb_search_change_result_arrow);
            item.txt_arrow_title_Visibility = View.GONE;
            item.txt_result_title_Visibility = View.GONE;
            item.txt_arrow_info_Visibility = View.GONE;
            item.txt_result_info_Visibility = View.GONE;
            item.tv_original_path_Visibility = View.GONE;
            item.txt_arrow_path_Visibility = View.GONE;
            item.txt_result_path_Visibility = View.GONE;
            item.progress_Visibility = View.GONE;
            item.image_status_Visibility = View.GONE;
            item.image_edit_Visibility = View.VISIBLE;
            listItemChangeNameResultList.add(item);
        }

        ListView lv_changeNameResult = findViewById(R.id.lv_edge_upnp_search);
        changeNameResultListItemAdapter = new EdgeChangeResultListItemAdapter(this, 0, listItemChangeNameResultList);
        lv_changeNameResult.setAdapter(changeNameResultListItemAdapter);
        lv_changeNameResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 執行中的設備不能修改
                if (listItemChangeNameResultList.get(position).progress_Visibility == View.GONE) {
                    showEnterNameDialog(listItemChangeNameResultList.get(position));
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(0, ACTIONBAR_MENU_ITEM_APPLY, 0, getString(R.string.g_apply_all));
        item.setIcon(R.drawable.ic_edge_save);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ACTIONBAR_MENU_ITEM_APPLY) {
            // 只送出有輸入新名稱且不在執行中的設備
            for (EdgeChangeResultListItem listItem : listItemChangeNameResultList) {
                if (listItem.result_title != null && listItem.progress_Visibility == View.GONE) {
                    listItem.progress_Visibility = View.VISIBLE;
                    listItem.image_status_Visibility = View.GONE;
                    listItem.image_edit_Visibility = View.GONE;
                    new EdgeChangeHostNameAsyncTask().execute(listItem);
                }
            }
            changeNameResultListItemAdapter.notifyDataSetChanged();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showEnterNameDialog(final EdgeChangeResultListItem listItem) {
        final EditText et_name = new EditText(this);
        et_name.setText(listItem.result_title != null ? listItem.result_title : listItem.original_itemTitle);
        et_name.setSelection(et_name.getText().length());
        new AlertDialog.Builder(this)
                .setTitle(R.string.edge_change_name_title)
                .setView(et_name)
                .setPositiveButton(R.string.g_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String newName = et_name.getText().toString().trim();
                        if (newName.isEmpty()) {
                            Toast.makeText(EdgeChangeHostNameActivity.this, R.string.dialog_empty_input, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        listItem.result_title = newName;
                        listItem.txt_arrow_title_Visibility = View.VISIBLE;
                        listItem.txt_result_title_Visibility = View.VISIBLE;
                        listItem.image_status_Visibility = View.GONE;
                        changeNameResultListItemAdapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton(R.string.g_cancel, null)
                .show();
    }

    private class EdgeChangeHostNameAsyncTask extends AsyncTask<EdgeChangeResultListItem, Void, Boolean> {
        private EdgeChangeResultListItem listItem;

        @Override
        protected Boolean doInBackground(EdgeChangeResultListItem... items) {
            listItem = items[0];
            EdgeUpnpSearchResultBean bean = listItem.edgeUpnpSearchResultBean;
            return lib.changeDeviceHostName(bean.getIp(), Integer.parseInt(bean.getCommandPort()), listItem.original_itemTitle,
                    bean.getAccount_name(), bean.getAccount_password(), listItem.result_title);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            listItem.isExecuteSuccess = success;
            listItem.image_status_Visibility = View.VISIBLE;
            listItem.progress_Visibility = View.GONE;
            listItem.image_edit_Visibility = View.VISIBLE;
            if (success) {
                // 成功後新名稱成為目前名稱
                listItem.original_itemTitle = listItem.result_title;
                listItem.edgeUpnpSearchResultBean.setHostname(listItem.result_title);
                listItem.result_title = null;
                listItem.txt_arrow_title_Visibility = View.GONE;
                listItem.txt_result_title_Visibility = View.GONE;
            } else {
                Toast.makeText(EdgeChangeHostNameActivity.this, getString(R.string.hdd_setting_error), Toast.LENGTH_LONG).show();
            }
            changeNameResultListItemAdapter.notifyDataSetChanged();
        }
    }
}
