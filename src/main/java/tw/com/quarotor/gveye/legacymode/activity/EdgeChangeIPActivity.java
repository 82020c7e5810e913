/*
 * Lets the user give new IPv4 settings (address, mask, gateway, DNS) to a list of devices passed
 * in through the launching intent, and then pushes them to each device. onCreate reads the device
 * beans and builds one row per device, numbering the new addresses upward from the start-address
 * field. Typing in the four manual fields revalidates them and renumbers every idle row, and
 * tapping an idle row opens a dialog to edit that one device. The Apply menu item starts one
 * background task per row that calls lib.changeDeviceIp and then marks the row with its outcome.
 * The row list, its adapter and the running address counter current_increase_ip are shared by all
 * of these paths.
 */
package tw.com.quarotor.gveye.legacymode.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.adapter.EdgeChangeResultListItem;
import tw.com.quarotor.gveye.legacymode.adapter.EdgeChangeResultListItemAdapter;
import tw.com.quarotor.gveye.legacymode.bean.EdgeUpnpSearchResultBean;
import tw.com.quarotor.gveye.legacymode.myview.prefixededittext.PrefixedEditText;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gveye.legacymode.utils.WifModeliUtil;

/**
 * onCreate builds the rows, while onStart fetches the shared library object used by the Apply
 * tasks, so Apply relies on onStart having run first.
 */
public class EdgeChangeIPActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();
    /**
     * Extras key under which the caller must put a serializable ArrayList of
     * EdgeUpnpSearchResultBean; onCreate reads it through getExtras() without a null check.
     */
    public final static String BUNDLE_DATA_KEY_DEVICE_INFO = "bean";

    private EdgeChangeResultListItemAdapter changeIPResultListItemAdapter;
    /**
     * Backing list of the ListView adapter, one row per device in the same order as the bundle
     * list; row position doubles as the index into the task array.
     */
    private final List<EdgeChangeResultListItem> listItemChangeIPResultList = new ArrayList<>();
    /**
     * Devices handed over by the intent; findViews reads its size to choose the layout, so it must
     * be filled before findViews runs.
     */
    private ArrayList<EdgeUpnpSearchResultBean> edgeUpnpSearchResultList_bundleList = new ArrayList<>();
    /**
     * Read only in refresh_ChangeIP_ListView, where a size of exactly one makes every row take the
     * typed start address instead of a numbered one.
     */
    private ArrayList<EdgeUpnpSearchResultBean> edgeUpnpSearchResultList_selectedList = new ArrayList<>();

    /**
     * One slot per row position; rebuilt with empty slots whenever its length no longer matches
     * the row count.
     */
    private EdgeChangeIPAsyncTask[] edgeChangeIPAsyncTask;

    private Toolbar toolbar;
    private ViewGroup vg_ipSetting;



    /**
     * Index 0 holds the start address, 1 the mask, 2 the gateway and 3 the DNS, matching how
     * findViews fills them and how the refresh copies them into each bean.
     */
    private PrefixedEditText[] et_manual_info;
    private ListView lv_changeIPResult;
    private ImageButton btn_show_tableRow_manual_change_ip_layout;

    /**
     * The order of these view ids fixes the meaning of each et_manual_info index, whatever the ids
     * are named.
     */
    private int[] manual_settingInfoEdit = { R.id.et_device_name, R.id.et_ip_address, R.id.et_ip_port, R.id.et_device_info_username};
    private MyGeoUtilityLib lib;

    /**
     * Running address counter: set from the start-address field, then stepped by one per row; it
     * becomes an empty string when the start text is not a dotted IPv4 address, and stays empty
     * after that.
     */
    private String current_increase_ip;
    private String dns;

    /**
     * Item id given to the Apply entry created in onCreateOptionsMenu and matched in
     * onOptionsItemSelected.
     */
    private final int ACTIONBAR_MENU_ITEM_APPLY = 1;

    /**
     * Registers the handler with the shared library and applies the keep-screen-on preference each
     * time the activity becomes visible, so a changed setting takes effect on return.
     */
    public void onStart() {
        super.onStart();

        lib = MyGeoUtilityLib.getInstance();
        lib.addToHandlerList(upnpSearchHandler);

        // 螢幕常亮
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isWakelock = ConfigSharedPreferencesUtil.isWakelock(this, sharedPref);
        // Setting or clearing the window flag keeps the screen awake only while this window is
        // shown.
        if (isWakelock == true)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStop() {
        super.onStop();
        // lib is assigned only in onStart, so the null check covers a stop without a matching
        // start.
        if (lib!=null)
            lib.removeFromHandlerList(upnpSearchHandler);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps below must keep their order: findViews needs the bundle list to pick its
        // layout and sets current_increase_ip, which setDataToAdapter then uses as the first row's
        // address.
        setContentView(R.layout.edge_change_ip_activity);

        // 取出之前傳進來的點選物件資訊
        edgeUpnpSearchResultList_bundleList =  (ArrayList<EdgeUpnpSearchResultBean>) getIntent().getExtras().getSerializable(BUNDLE_DATA_KEY_DEVICE_INFO);//取得傳遞來的資料

        // 尋找介面上的物件
        findViews();
        // 幫上述物件加監聽器or Adapter
        setListeners();
        // 設定搜尋出來的機器資訊，到ＡＤＡＰＴＥＲ上
        setDataToAdapter(edgeUpnpSearchResultList_bundleList);

        // 在ＵＩ上秀ＴＩＴＬＥ的字與ＴＯＯＬＢＡＲ
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is installed as the action bar so that onCreateOptionsMenu adds the Apply
        // item to it.
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.edge_change_ip_title);
        toolbar.setLogo(R.drawable.ic_quarotor);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // SHOW_AS_ACTION_ALWAYS keeps Apply as a visible icon rather than an overflow entry.
        MenuItem item = menu.add(0, ACTIONBAR_MENU_ITEM_APPLY, 0, getString(R.string.g_apply_all));
        item.setIcon(R.drawable.ic_edge_save);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ACTIONBAR_MENU_ITEM_APPLY: // 套用使用者輸入的IP設定
                // The task array is kept between presses, so each row with a result address is
                // sent again unless its task is still running. Rows whose result_info is null or
                // empty are skipped.
                if(edgeChangeIPAsyncTask == null || edgeChangeIPAsyncTask.length != listItemChangeIPResultList.size())
                    edgeChangeIPAsyncTask = new EdgeChangeIPAsyncTask[listItemChangeIPResultList.size()];
                // A row is sent only if it has a non-empty result address, so rows left empty by
                // an invalid start address are skipped.
                for(int i=0;i<listItemChangeIPResultList.size();i++){
                    EdgeChangeResultListItem edgeUpnpSearchResultListItem = listItemChangeIPResultList.get(i);
                    if(edgeUpnpSearchResultListItem.result_info!=null && !edgeUpnpSearchResultListItem.result_info.isEmpty()){

                        // Showing the progress bar first also locks the row, since both the
                        // item-click dialog and the field refresh touch only rows whose progress
                        // is GONE.
                        edgeUpnpSearchResultListItem.progress_Visibility = View.VISIBLE;
                        edgeUpnpSearchResultListItem.image_status_Visibility = View.GONE;
                        edgeUpnpSearchResultListItem.image_edit_Visibility = View.GONE;
                        listItemChangeIPResultList.set(i, edgeUpnpSearchResultListItem);
                        changeIPResultListItemAdapter.notifyDataSetChanged();

                        // A first press fills empty slots; a freshly started task is PENDING or
                        // RUNNING, so the second check below does not start it twice.
                        if( edgeChangeIPAsyncTask[i] == null){
                            edgeChangeIPAsyncTask[i] = new EdgeChangeIPAsyncTask(i);
                            edgeChangeIPAsyncTask[i].execute(listItemChangeIPResultList.get(i));
                        }
                        // A finished or cancelled task cannot be executed again, so a new one is
                        // made for the same position.
                        if(edgeChangeIPAsyncTask[i].isCancelled()||edgeChangeIPAsyncTask[i].getStatus().equals(AsyncTask.Status.FINISHED)){
                            edgeChangeIPAsyncTask[i] = new EdgeChangeIPAsyncTask(i);
                            edgeChangeIPAsyncTask[i].execute(listItemChangeIPResultList.get(i));
                        }
                    }
                }
                return true;
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }


    /**
     * Binds the settings block, the list and the four manual fields, pre-fills fields 1 to 3 from
     * the phone's current Wi-Fi mask, gateway and DNS, and seeds current_increase_ip from field 0.
     */
    public void findViews() {
        // 找到IP設定區塊與結果列表
        vg_ipSetting = (ViewGroup) findViewById(R.id.vg_change_layout);
        lv_changeIPResult = (ListView) findViewById(R.id.lv_edge_upnp_search);
        // 找到顯示更多輸入框框的箭頭按鈕
        btn_show_tableRow_manual_change_ip_layout = (ImageButton) findViewById(R.id.btn_show_change_ip_content);
        // 建立一個手動輸入物件陣列
        et_manual_info = new PrefixedEditText[manual_settingInfoEdit.length];
        // 逐一取得手動輸入框
        for (int i=0;i<et_manual_info.length;i++){
            et_manual_info[i] = (PrefixedEditText) findViewById(manual_settingInfoEdit[i]);
        }
        et_manual_info[1].setText(WifModeliUtil.getWifiMaskInfo(this));
        et_manual_info[2].setText(WifModeliUtil.getWifiGatewayInfo(this));
        et_manual_info[3].setText(WifModeliUtil.getWifiDNSInfo(this));
        // With more than one device the start-address field, the expand arrow and the settings
        // block are shown; with zero or one device they are hidden.
        if(edgeUpnpSearchResultList_bundleList.size()>1){
            btn_show_tableRow_manual_change_ip_layout.setVisibility(View.VISIBLE);
            et_manual_info[0].setVisibility(View.VISIBLE);
            vg_ipSetting.setVisibility(View.VISIBLE);
        }else {
            btn_show_tableRow_manual_change_ip_layout.setVisibility(View.GONE);
            et_manual_info[0].setVisibility(View.GONE);
            vg_ipSetting.setVisibility(View.GONE);
        }
        // The seed is taken from field 0 whatever its visibility, so the first row's address is
        // whatever text that field holds at this point.
        current_increase_ip = et_manual_info[0].getText().toString();
    }

    /**
     * Creates the adapter only once, then wires row taps, the expand arrow and a change watcher on
     * each of the four manual fields.
     */
    public void setListeners() { // 設定放在 <ListView> 中機器列表的監聽事件
        if(changeIPResultListItemAdapter != null){
            changeIPResultListItemAdapter.notifyDataSetChanged();
        }else {
            changeIPResultListItemAdapter = new EdgeChangeResultListItemAdapter(this,0, listItemChangeIPResultList);
            lv_changeIPResult.setAdapter(changeIPResultListItemAdapter);
        }
        lv_changeIPResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                EdgeChangeResultListItem edgeUpnpSearchResultListItem = listItemChangeIPResultList.get(position);

                // Rows with a task in progress ignore taps, so a setting cannot be edited while it
                // is being sent.
                if(edgeUpnpSearchResultListItem.progress_Visibility == View.GONE){
                    edgeUpnpSearchResultListItem.image_status_Visibility = View.GONE;
                    listItemChangeIPResultList.set(position, edgeUpnpSearchResultListItem);
                    changeIPResultListItemAdapter.notifyDataSetChanged();

                    CheckBox cb = view.findViewById(R.id.checkbox_select_camera);
                    ProgressBar pb= view.findViewById(R.id.progressBar_searching);
                    ImageView iv = view.findViewById(R.id.iv_simple_list_item_icon);
                    TextView tv1 = view.findViewById(R.id.tv_simple_list_item_icon);
                    TextView tv2 = view.findViewById(R.id.tv_simple_list_item_icon_info);

                    AlertDialog.Builder adb = new AlertDialog.Builder(EdgeChangeIPActivity.this);
                    adb.setTitle(getString(R.string.dialog_edge_change_ip));
                    View v = LayoutInflater.from(EdgeChangeIPActivity.this).inflate(R.layout.dialog_enter_change_ip_layout, null);
                    final EditText et_ip = (EditText) v.findViewById(R.id.et_device_name);
                    final EditText et_mask = (EditText) v.findViewById(R.id.et_ip_address);
                    final EditText et_gateway = (EditText) v.findViewById(R.id.et_ip_port);
                    final EditText et_ddns = (EditText) v.findViewById(R.id.et_device_info_username);

                    // The dialog opens with the row's planned address and the bean's current mask,
                    // gateway and DNS.
                    et_ip.setText(edgeUpnpSearchResultListItem.result_info);
                    et_mask.setText(edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean.getMask());
                    et_gateway.setText(edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean.getGateway());
                    et_ddns.setText(edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean.getDns());

                    et_ip.setSelection(et_ip.getText().length());
                    adb.setView(v);

                    adb.setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button closes the dialog either way; on invalid input
                            // an error alert appears and the edits are dropped, leaving the row
                            // unchanged.
                            if(checkDialogField(et_ip,et_mask,et_gateway,et_ddns)) {
                                edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean.setIp(et_ip.getText().toString());
                                edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean.setMask(et_mask.getText().toString());
                                edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean.setGateway(et_gateway.getText().toString());
                                edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean.setDns(et_ddns.getText().toString());

                                // Dialog edits stay until the next change in any manual field,
                                // which rewrites every idle row from the manual fields again.
                                edgeUpnpSearchResultListItem.result_info = et_ip.getText().toString();
                                edgeUpnpSearchResultListItem.txt_result_info_Visibility = View.VISIBLE;
                                edgeUpnpSearchResultListItem.arrow_info = getString(R.string.edge_smb_search_change_result_arrow);
                                edgeUpnpSearchResultListItem.txt_arrow_info_Visibility = View.VISIBLE;

                                listItemChangeIPResultList.set(position, edgeUpnpSearchResultListItem);
                                changeIPResultListItemAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    adb.setNegativeButton(getString(R.string.g_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    adb.show();
                }


            }
        });
           // 手動輸入摺疊隱藏按鈕點程式碼
        btn_show_tableRow_manual_change_ip_layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The mask field's visibility serves as the fold state for fields 1 to 3 together.
                if(et_manual_info[1].getVisibility()== View.GONE){
                    show_tableLayout_manual_change_ip_colums(View.VISIBLE);
                    btn_show_tableRow_manual_change_ip_layout.setImageResource(R.drawable.ic_arrow_up);
                }else {
                    show_tableLayout_manual_change_ip_colums(View.GONE);
                    btn_show_tableRow_manual_change_ip_layout.setImageResource(R.drawable.ic_arrow_down);
                }
            }
        });
        // Field 0 sets its prefix before each change; every field's change then reruns validation
        // and renumbering.
        et_manual_info[0].addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                et_manual_info[0].setPrefix(getString(R.string.edge_device_info_one_ip));
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refresh_ChangeIP_ListView();
            }
            public void afterTextChanged(Editable s) {
            }
        });
        // Mask, gateway and DNS changes renumber the rows too, because the refresh copies all four
        // fields into every idle row.
        et_manual_info[1].addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refresh_ChangeIP_ListView();
            }
            public void afterTextChanged(Editable s) {
            }
        });
        et_manual_info[2].addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refresh_ChangeIP_ListView();
            }
            public void afterTextChanged(Editable s) {
            }
        });
        et_manual_info[3].addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refresh_ChangeIP_ListView();
            }
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns the address raised by the given step, or an empty string when the input is not a
     * full dotted IPv4 address, so an empty counter stays empty as rows are added.
     */
    private String increaseIPAddress(String ipaddress, int increase) {
        String pattern = "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";

        String newIpAddress = "";

        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(ipaddress);

        if (m.find()) {
            newIpAddress = getNextIPV4Address(m.group(0), increase);
        }

        return newIpAddress;
    }

    private String getNextIPV4Address(String ipaddress, int increase) {
        String[] ipa = ipaddress.split("\\.");
        int v = (Integer.parseInt(ipa[0]) << 24)
                | (Integer.parseInt(ipa[2]) << 8)
                | (Integer.parseInt(ipa[1])<< 16);

        v |= Integer.parseInt(ipa[3]);
        v += increase;
        // Skip addresses ending in .255 (broadcast)
        if((byte) v == (byte) 0xFF){
            ++v;
        }
        // The unsigned shift and each 0xFF mask undo the sign that the int takes on when the first
        // octet is 128 or more.
        return String.format("%d.%d.%d.%d", (v >>> 24) & 0xFF, (v >> 16) & 0xFF, (v >> 8) & 0xFF, (v >> 0) & 0xFF);
    }

    /**
     * Loops over the bundle list's size but reads beans from the parameter, so both must be at
     * least that long; onCreate passes the same list for both.
     */
    private void setDataToAdapter(List<EdgeUpnpSearchResultBean> edgeUpnpSearchResultBeenList){
        listItemChangeIPResultList.clear();
        for(int i=0;i<edgeUpnpSearchResultList_bundleList.size();i++){
            try {
                EdgeChangeResultListItem edgeUpnpSearchResultListItem = new EdgeChangeResultListItem();
                // 取得對應的搜尋結果物件
                EdgeUpnpSearchResultBean edgeUpnpSearchResultBean = edgeUpnpSearchResultBeenList.get(i);
                edgeUpnpSearchResultListItem.original_itemTitle = edgeUpnpSearchResultBean.getHostname();
                edgeUpnpSearchResultListItem.original_info = edgeUpnpSearchResultBean.getIp();
                edgeUpnpSearchResultListItem.txt_original_itemTitle_color = Color.BLACK;
                edgeUpnpSearchResultListItem.txt_original_info_color = R.color.bg_gray;
                edgeUpnpSearchResultListItem.txt_original_path_color = Color.BLACK;
                edgeUpnpSearchResultListItem.result_info = current_increase_ip;
                edgeUpnpSearchResultListItem.arrow_info = getString(R.string.edge_smb_search_change_result_arrow);
                edgeUpnpSearchResultListItem.txt_arrow_info_Visibility = View.VISIBLE;
                edgeUpnpSearchResultListItem.txt_result_info_Visibility = View.VISIBLE;

                edgeUpnpSearchResultListItem.progress_Visibility = View.GONE;
                edgeUpnpSearchResultListItem.tv_original_path_Visibility = View.GONE;
                edgeUpnpSearchResultListItem.txt_arrow_path_Visibility = View.GONE;
                edgeUpnpSearchResultListItem.txt_result_path_Visibility = View.GONE;
                edgeUpnpSearchResultListItem.image_status_Visibility = View.GONE;
                // A new row is idle: no progress or status icon, only the edit icon, so taps and
                // refreshes may change it.
                edgeUpnpSearchResultListItem.image_edit_Visibility = View.VISIBLE;

                // Each bean's mask, gateway and DNS are replaced with the phone's current Wi-Fi
                // values before any user edits.
                edgeUpnpSearchResultBean.setMask(WifModeliUtil.getWifiMaskInfo(EdgeChangeIPActivity.this));
                edgeUpnpSearchResultBean.setGateway(WifModeliUtil.getWifiGatewayInfo(EdgeChangeIPActivity.this));
                edgeUpnpSearchResultBean.setDns(WifModeliUtil.getWifiDNSInfo(EdgeChangeIPActivity.this));

                edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean = edgeUpnpSearchResultBean;
                // 將取得的物件資料加到ListItem後 再用Adapter 放到 ListView 中
                listItemChangeIPResultList.add(edgeUpnpSearchResultListItem);
            }catch (Throwable throwable){

            }
            // The counter advances even when building a row threw and the row was left out, so
            // later rows keep the address of their original position.
            current_increase_ip = increaseIPAddress(current_increase_ip, 1);
        }
    }

    // 當手動輸入隱藏摺疊按鈕被按到後，更改手動輸入框的顯示型式
    private void show_tableLayout_manual_change_ip_colums(int visibility){
          // Index 0, the start address, is left out of folding and keeps its own visibility.
          for (int i=1;i<4;i++){ // 0 固定顯示，不摺疊
              et_manual_info[i].setVisibility(visibility);
          }
    }
    // 當輸入有誤丟出的錯誤視窗
    private void enterError() {
        // Shown when a dialog field holds text that is not a dotted IPv4 address; the OK button
        // only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.dialog_error_input))
                .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User clicked OK button
                    }
                }).show();
    }
    // 當輸入為空丟出的錯誤視窗
    private void enterEmpty() {
        // Shown once when any dialog field is empty, whichever field that is.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.dialog_empty_input))
                .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User clicked OK button
                    }
                }).show();
    }

    /**
     * Does nothing until all four manual fields pass checkApplyField, so rows keep their last
     * values while input is incomplete or invalid.
     */
    private void refresh_ChangeIP_ListView(){
        if(checkApplyField()) {
            String pattern = "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(et_manual_info[0].getText().toString());
            if (m.find()) {
                current_increase_ip = et_manual_info[0].getText().toString();
            } else {
                current_increase_ip = "";
            }
            // 取到ListView 中的ITEM資料
            for(int i=0;i<listItemChangeIPResultList.size();i++){
                EdgeChangeResultListItem edgeUpnpSearchResultListItem = listItemChangeIPResultList.get(i);
                    // Row 0 restarts from the typed start address; each later row steps the
                    // counter by one, giving a run such as .20, .21, .22 for a start of .20.
                    if(i == 0 || edgeUpnpSearchResultList_selectedList.size() == 1) {
                        String pattern1 = "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";
                        Pattern r1 = Pattern.compile(pattern1);
                        Matcher m1 = r1.matcher(et_manual_info[0].getText().toString());
                        if (m1.find()) {
                            current_increase_ip = et_manual_info[0].getText().toString();
                        } else {
                            current_increase_ip = "";
                        }
                    }else
                        current_increase_ip = increaseIPAddress(current_increase_ip, 1);
                // Rows with a task running keep their values, yet the counter still advanced
                // above, so the rows after them keep their positional addresses.
                if(edgeUpnpSearchResultListItem.progress_Visibility == View.GONE){
                    edgeUpnpSearchResultListItem.image_status_Visibility = View.GONE;
                    edgeUpnpSearchResultListItem.txt_result_info_Visibility = View.VISIBLE;
                    edgeUpnpSearchResultListItem.result_info = current_increase_ip;
                    edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean.setIp(current_increase_ip.toString());
                    edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean.setMask(et_manual_info[1].getText().toString());
                    edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean.setGateway(et_manual_info[2].getText().toString());
                    edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean.setDns(et_manual_info[3].getText().toString());
                    listItemChangeIPResultList.set(i, edgeUpnpSearchResultListItem);
                    changeIPResultListItemAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Returns true only if all four dialog fields are non-empty dotted IPv4 addresses, showing the
     * empty or error alert otherwise.
     */
    private boolean checkDialogField(EditText et_ip,EditText et_mask,EditText et_gateway,EditText et_ddns){
        boolean bIsCorrect = false;
        // The chain below picks the first empty field, so exactly one empty alert is shown however
        // many fields are empty.
        if(et_ip.getText().toString().equals("")== true || et_mask.getText().toString().equals("")== true || et_gateway.getText().toString().equals("")== true || et_ddns.getText().toString().equals("")== true){
            if(et_ip.getText().toString().equals("")== true)
                enterEmpty();
            else if(et_mask.getText().toString().equals("")== true)
                enterEmpty();
            else if(et_gateway.getText().toString().equals("")== true)
                enterEmpty();
            else if(et_ddns.getText().toString().equals("")== true)
                enterEmpty();
        }else{
            boolean[] bIsIPv4= new boolean[]{false,false,false,false};
            Pattern pattern[] = new Pattern[]{null,null,null,null};
            Matcher matcher[] = new Matcher[]{null,null,null,null};
            pattern[0] = Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
            matcher[0] = pattern[0].matcher(et_ip.getText().toString());
            if(matcher[0].find()) {
                bIsIPv4[0] = true;
            }
            pattern[1] = Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
            matcher[1] = pattern[1].matcher(et_mask.getText().toString());
            if(matcher[1].find()) {
                bIsIPv4[1] = true;
            }
            pattern[2] = Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
            matcher[2] = pattern[2].matcher(et_gateway.getText().toString());
            if(matcher[2].find()) {
                bIsIPv4[2] = true;
            }
            pattern[3] = Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
            matcher[3] = pattern[3].matcher(et_ddns.getText().toString());
            if(matcher[3].find()) {
                bIsIPv4[3] = true;
            }

            // Mask, gateway and DNS are held to the same dotted-quad pattern as the address, with
            // each octet from 0 to 255.
            if(bIsIPv4[0] == true && bIsIPv4[1] == true && bIsIPv4[2] == true && bIsIPv4[3] == true)
                bIsCorrect = true;
            else
                bIsCorrect = false;
            Log.v("checkField:", String.valueOf(bIsCorrect));
            if(bIsCorrect == false)
                enterError();
        }
        return bIsCorrect;
    }

    /**
     * Validates the four manual fields and marks them with warning icons; returns true only when
     * every field is a dotted IPv4 address.
     */
    private boolean checkApplyField(){
        boolean bIsCorrect = false;
        // When some field is empty only the first empty one is flagged, and icons on the other
        // fields are left as they were.
        if(et_manual_info[0].getText().toString().equals("")||et_manual_info[1].getText().toString().equals("")||et_manual_info[2].getText().toString().equals("")||et_manual_info[3].getText().toString().equals("")){
            if(et_manual_info[0].getText().toString().equals("")== true){
                setFieldIcon(0, false);
            }else if(et_manual_info[1].getText().toString().equals("")== true){
                setFieldIcon(1, false);
            }else if(et_manual_info[2].getText().toString().equals("")== true){
                setFieldIcon(2, false);
            }else if(et_manual_info[3].getText().toString().equals("")== true){
                setFieldIcon(3, false);
            }
        }else{
            boolean[] bIsIPv4= new boolean[]{false,false,false,false};
            Pattern pattern[] = new Pattern[]{null,null,null,null};
            Matcher matcher[] = new Matcher[]{null,null,null,null};
            // In the non-empty case every field's icon is reset, clearing old warnings on fields
            // that are now valid.
            for(int i=0;i<4;i++){
                pattern[i] = Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
                matcher[i] = pattern[i].matcher(et_manual_info[i].getText().toString());
                if(matcher[i].find() ) {
                    bIsIPv4[i] = true;
                    setFieldIcon(i, true);
                }else{
                    setFieldIcon(i, false);
                }
            }
            if(bIsIPv4[0] == true && bIsIPv4[1] == true && bIsIPv4[2] == true && bIsIPv4[3] == true)
                bIsCorrect = true;
            else
                bIsCorrect = false;
        }
        return bIsCorrect;
    }
    /**
     * Keeps the field's left drawable and either removes the right one or sets the warning icon
     * there.
     */
    private void setFieldIcon(int i, boolean isCorrect){
        Drawable iconTopDrawable = et_manual_info[i].getCompoundDrawables()[0];
        if(isCorrect == true){
            et_manual_info[i].setCompoundDrawables(iconTopDrawable, null, null, null);
        }else{
            // setCompoundDrawables draws nothing for a drawable without bounds, so the warning
            // icon is sized to its minimum before use.
            Drawable iconBottomDrawable = getResources().getDrawable(R.drawable.ic_alerts_and_states_warning);
            iconBottomDrawable.setBounds(0, 0, iconBottomDrawable.getMinimumWidth(), iconBottomDrawable.getMinimumHeight());
            et_manual_info[i].setCompoundDrawables(iconTopDrawable, null, iconBottomDrawable, null);
        }
    }

    /**
     * Sends one row's settings to its device; doInBackground runs off the UI thread, and
     * onPostExecute updates the row on the UI thread.
     */
    private class EdgeChangeIPAsyncTask extends AsyncTask<EdgeChangeResultListItem, Void,Boolean> {
        private int itemPostition;
        private EdgeUpnpSearchResultBean edgeUpnpSearchResultBean;
        private EdgeChangeResultListItem edgeUpnpSearchResultListItem;

        /**
         * The position is kept so the result is written back into the same slot of the row list.
         */
        EdgeChangeIPAsyncTask(int position){
            itemPostition = position;
        }

        @Override
        protected Boolean doInBackground(EdgeChangeResultListItem... paramName) {
            // The passed item is the same object held in the row list, so the later field changes
            // in onPostExecute apply to the shown row.
            edgeUpnpSearchResultListItem = paramName[0];
            edgeUpnpSearchResultBean = edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean;

            String cmdPort = String.valueOf(WifModeliUtil.getLocalCMDPort());
            String password = edgeUpnpSearchResultBean.getAccount_password();
            String deviceID = edgeUpnpSearchResultBean.getMac();
            String ip = edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean.getIp();
            String mask = edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean.getMask();
            String gateway = edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean.getGateway();
            String dns = edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean.getDns();
            // Names the device by its MAC, old IP (the row's original address) and host name with the
            // local command port and its password, then gives the new IP, mask, gateway and DNS.
            boolean b = lib.changeDeviceIp(deviceID, Integer.valueOf(cmdPort), edgeUpnpSearchResultListItem.original_info, edgeUpnpSearchResultBean.getHostname(), password, ip, mask, gateway, dns);
            return b;
        }

        @Override
        protected void onPostExecute(Boolean publishResult) {
            // Success and failure both hide the progress bar and show the status and edit icons,
            // which makes the row editable again; isExecuteSuccess records the outcome.
            if (publishResult == true) {
                edgeUpnpSearchResultListItem.isExecuteSuccess = true;
                edgeUpnpSearchResultListItem.image_status_Visibility = View.VISIBLE;
                edgeUpnpSearchResultListItem.progress_Visibility = View.GONE;
                edgeUpnpSearchResultListItem.image_edit_Visibility = View.VISIBLE;
                listItemChangeIPResultList.set(itemPostition, edgeUpnpSearchResultListItem);
                changeIPResultListItemAdapter.notifyDataSetChanged();
            } else {
                edgeUpnpSearchResultListItem.isExecuteSuccess = false;
                edgeUpnpSearchResultListItem.image_status_Visibility = View.VISIBLE;
                edgeUpnpSearchResultListItem.progress_Visibility = View.GONE;
                edgeUpnpSearchResultListItem.image_edit_Visibility = View.VISIBLE;
                listItemChangeIPResultList.set(itemPostition, edgeUpnpSearchResultListItem);
                changeIPResultListItemAdapter.notifyDataSetChanged();

                // Only a failure adds a toast on top of the row's status change.
                Toast.makeText(EdgeChangeIPActivity.this, getString(R.string.hdd_setting_error),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Registered with the shared library in onStart and removed in onStop; no message codes are
     * handled, so each message just goes to the base Handler.
     */
    private Handler upnpSearchHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Thread currentThread = Thread.currentThread();
            if(!currentThread.isInterrupted()){
                switch(msg.what){
                }// end of switch
            }
            super.handleMessage(msg);
        }
    };
}
