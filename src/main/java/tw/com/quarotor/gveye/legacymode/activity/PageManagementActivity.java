/*
 * Shows the page layouts of one group as a drag-reorderable list and lets the user rename a page
 * or change its grid of columns and rows. The group id travels in the intent extras built by
 * newIntent, and onCreate loads that group's pages from DbUtil into lv_pageInfoList. The adapter
 * holds that same list instance, so a drag reorders the activity's data directly. Clicking a row
 * opens an edit dialog; a grid change first asks for confirmation and strips that page's camera
 * entries from the devices showing it. Each edit saves only the changed page, and onStop saves the
 * whole list with its new order.
 */
package tw.com.quarotor.gveye.legacymode.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.terlici.dragndroplist.DragNDropAdapter;
import com.terlici.dragndroplist.DragNDropListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.android.bean.PageLayoutBean;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.dao.GroupTable;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement;

public class PageManagementActivity extends AppCompatActivity {
    /**
     * Key for the group id; newIntent writes it, and onCreate, onStop and modifyPageLayoutInfo
     * read it back from the intent.
     */
    private static final String BUNDLE_DATA_KEY_GROUP_ID = "bundle_key_group_id";
    private String TAG = getClass().getSimpleName();
    private Toolbar toolbar;
    private DragNDropListView ivPageHandler;
    /**
     * The adapter receives this exact instance, so drag reorders and in-place edits made through
     * the adapter are what onStop later writes to the database.
     */
    private final ArrayList<PageLayoutBean> lv_pageInfoList = new ArrayList<PageLayoutBean>();

    private PageInfoListAdapter lv_pageInfoAdapter;


    /**
     * Returns null when either argument is null, so a caller must check the result before starting
     * the activity with it.
     */
    public static Intent newIntent(Context packageContext, GroupTable groupTable) {
        if (packageContext != null && groupTable != null) {
            Intent intent = new Intent(packageContext, PageManagementActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong(BUNDLE_DATA_KEY_GROUP_ID, groupTable.getId());
            intent.putExtras(bundle);
            return intent;
        }
        return null;
    }

    /**
     * The list is filled before findViews runs, so the adapter has its data when it is attached to
     * the list view.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "PageManagementActivity onCreate.");
        setContentView(R.layout.page_management_activity);
        Bundle bundle = getIntent().getExtras();
        // A missing key is only logged; Bundle.getLong then returns 0, so the pages of group id 0
        // are loaded.
        if (!bundle.containsKey(BUNDLE_DATA_KEY_GROUP_ID)) {
            Log.e(TAG, "Bundle don't find BUNDLE_DATA_KEY_GROUP_ID !!!");
        }
        long select_group_id = bundle.getLong(BUNDLE_DATA_KEY_GROUP_ID);
        // Clearing first keeps a re-created activity from appending a second copy of the pages to
        // the final list field.
        lv_pageInfoList.clear();
        List<PageLayoutBean>  layerTableList = DbUtil.getLayoutDataByGroupId(select_group_id);
        for (PageLayoutBean layerTable : layerTableList) {
            lv_pageInfoList.add(layerTable);
        }


        findViews();
        setListeners();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        toolbar.setLogo(R.drawable.ic_quarotor);
    }



    protected void onStart() {
        super.onStart();
        // The setting is read on every start, so a change made in settings applies when the user
        // comes back to this screen.
        if (ConfigSharedPreferencesUtil.isWakelock(this, PreferenceManager.getDefaultSharedPreferences(this))) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onStop() {
        super.onStop();
        // Saves every page, including the order and page_index values set by drags; a missing
        // extra falls back to group id 0.
        DbUtil.savePageLayout(lv_pageInfoList, getIntent().getLongExtra(BUNDLE_DATA_KEY_GROUP_ID, 0));
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    private void findViews() {
        ivPageHandler = (DragNDropListView) findViewById(R.id.listview_page_info);
        ivPageHandler.findViewById(R.id.iv_page_handler);
        // initializationAdapter
        lv_pageInfoAdapter = new PageInfoListAdapter(this, R.layout.page_management_list_item_content, lv_pageInfoList, R.id.iv_page_handler);                // setAdapter
        ivPageHandler.setDragNDropAdapter(lv_pageInfoAdapter);
        //on item drag listener
        ivPageHandler.setOnItemDragNDropListener(new DragNDropListView.OnItemDragNDropListener() {
            @Override
            public void onItemDrag(DragNDropListView parent, View view, int position, long id) {

            }

            @Override
            public void onItemDrop(DragNDropListView parent, View view, int startPosition, int endPosition, long id) {

            }
        });
    }
    private void setListeners() {
        ivPageHandler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Seven grid choices are built on each click. Each one asks for icons by its cell
                // count, which is columns times rows, for example 2 columns by 3 rows gives 6. Its
                // text reads "columns * rows".
                List<SpinnerData> spinnerDataList = new ArrayList<>();

                LayoutSettingIcons layoutSettingIcons_2x3 = getLayoutSettingIcon(2);
                // The constructor takes columns before rows, so this choice is 1 column and 2 rows
                // and shows "1 * 2".
                SpinnerData spinnerData_2x3 = new SpinnerData(layoutSettingIcons_2x3.getIcon_port(), layoutSettingIcons_2x3.getIcon_land(), 1 + " * " + 2, 1, 2);
                spinnerDataList.add(spinnerData_2x3);

                LayoutSettingIcons layoutSettingIcons_2x4 = getLayoutSettingIcon(4);
                SpinnerData spinnerData_2x4 = new SpinnerData(layoutSettingIcons_2x4.getIcon_port(), layoutSettingIcons_2x4.getIcon_land(), 2 + " * " + 2, 2, 2);
                spinnerDataList.add(spinnerData_2x4);

                LayoutSettingIcons layoutSettingIcons_3x4 = getLayoutSettingIcon(6);
                SpinnerData spinnerData_3x4 = new SpinnerData(layoutSettingIcons_3x4.getIcon_port(), layoutSettingIcons_3x4.getIcon_land(), 2 + " * " + 3, 2, 3);
                spinnerDataList.add(spinnerData_3x4);

                LayoutSettingIcons layoutSettingIcons_4x4 = getLayoutSettingIcon(8);
                SpinnerData spinnerData_4x4 = new SpinnerData(layoutSettingIcons_4x4.getIcon_port(), layoutSettingIcons_4x4.getIcon_land(), 2 + " * " + 4, 2, 4);
                spinnerDataList.add(spinnerData_4x4);

                LayoutSettingIcons layoutSettingIcons_5x4 = getLayoutSettingIcon(9);
                SpinnerData spinnerData_5x4 = new SpinnerData(layoutSettingIcons_5x4.getIcon_port(), layoutSettingIcons_5x4.getIcon_land(), 3 + " * " + 3, 3, 3);
                spinnerDataList.add(spinnerData_5x4);

                LayoutSettingIcons layoutSettingIcons_6x6 = getLayoutSettingIcon(12);
                SpinnerData spinnerData_6x6 = new SpinnerData(layoutSettingIcons_6x6.getIcon_port(), layoutSettingIcons_6x6.getIcon_land(), 3 + " * " + 4, 3, 4);
                spinnerDataList.add(spinnerData_6x6);

                LayoutSettingIcons layoutSettingIcons_8x8 = getLayoutSettingIcon(16);
                SpinnerData spinnerData_8x8 = new SpinnerData(layoutSettingIcons_8x8.getIcon_port(), layoutSettingIcons_8x8.getIcon_land(), 4 + " * " + 4, 4, 4);
                spinnerDataList.add(spinnerData_8x8);

                final LayoutInflater layoutInflater = LayoutInflater.from(PageManagementActivity.this);
                final View viewDetail = layoutInflater.inflate(R.layout.page_detail_view, null);
                final EditText et_groupTitle = viewDetail.findViewById(R.id.et_group_title);
                final Spinner sp_groupContainer = viewDetail.findViewById(R.id.sp_group_container);
                final MySpinnerAdapter mySpinnerAdapter = new MySpinnerAdapter(PageManagementActivity.this, spinnerDataList);
                sp_groupContainer.setAdapter(mySpinnerAdapter);
                //set old data
                PageLayoutBean pageLayoutBean = lv_pageInfoList.get(position);
                // Preselects the choice whose columns and rows match the page. If several match,
                // the last one wins. If none match, index 0 stays selected, so pressing done
                // without touching the spinner turns an unlisted grid into 1 column by 2 rows.
                int selectionItemIndex = 0;
                for (int i = 0; i < spinnerDataList.size(); i++) {
                    SpinnerData spinnerData = spinnerDataList.get(i);
                    if (pageLayoutBean.getColum_num() == spinnerData.getColumNum() && pageLayoutBean.getRow_num() == spinnerData.getRowNum()) {
                        selectionItemIndex = i;
                    }
                }
                sp_groupContainer.setSelection(selectionItemIndex);
                et_groupTitle.setText(lv_pageInfoList.get(position).getTitle());
                //show dialog
                final AlertDialog.Builder builder = new AlertDialog.Builder(PageManagementActivity.this);
                // page_index is zero-based, so the page at index 0 is titled with the prefix
                // followed by 1.
                builder.setTitle(getString(R.string.dialog_page_prefix_string) + " " + (lv_pageInfoList.get(position).getPage_index() + 1));

                builder.setView(viewDetail);
                builder.setPositiveButton(R.string.g_done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        final String title_newDisplayVideoString = et_groupTitle.getText().toString();
                        // The spinner's adapter holds only SpinnerData items, so the cast matches
                        // every selectable item.
                        final int row_newDisplayVideoString = ((SpinnerData) sp_groupContainer.getSelectedItem()).getRowNum();
                        final int column_newDisplayVideoString = ((SpinnerData) sp_groupContainer.getSelectedItem()).getColumNum();
                        PageLayoutBean pageLayoutOld = lv_pageInfoList.get(position);

                        int oldColum = pageLayoutOld.getColum_num();
                        int oldRow = pageLayoutOld.getRow_num();
                        // Only a change of rows or columns needs the confirm step; a title-only
                        // edit goes straight to modifyPageLayoutInfo.
                        boolean needReLayout = false;
                        if (oldColum == column_newDisplayVideoString && oldRow == row_newDisplayVideoString) {
                        } else {
                            needReLayout = true;
                        }

                        createConfirmDialog(needReLayout, position, title_newDisplayVideoString, row_newDisplayVideoString, column_newDisplayVideoString);
                    }
                });
                // Cancel writes nothing, so any title or grid edited in the dialog is dropped.
                builder.setNegativeButton(R.string.g_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.create().show();

            }
        });

    }

    /**
     * allPageIndex is the row position captured at click time. Without a grid change the edit is
     * applied at once. With one it is applied only after Yes; No leaves the page untouched,
     * dropping the new title as well.
     */
    private void createConfirmDialog(boolean isNeedRewriteVideoWallSetting, final int allPageIndex, final String title, final int row, final int column) {
        if (isNeedRewriteVideoWallSetting) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(PageManagementActivity.this);
            dialog.setTitle(R.string.dialog_confirm_modify_page_title);
            dialog.setMessage(R.string.dialog_confirm_modify_page_message);
            // Not cancelable, so the dialog closes only through Yes or No and never skips the
            // decision silently.
            dialog.setCancelable(false);
            dialog.setPositiveButton(R.string.g_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    final PageLayoutBean pageLayoutBean = lv_pageInfoList.get(allPageIndex);
                    int pageIndex = pageLayoutBean.getPage_index();
                    // On yes, each device showing this page has its camera entries bound to this
                    // page removed before the new grid is applied. Entries match on key_id.
                    List<MyDeviceInfoBean> myDeviceInfoBeans = GeoHostManagement.findDeviceListByPage(pageLayoutBean);
                    for (MyDeviceInfoBean myDeviceInfoBean : myDeviceInfoBeans) {
                        long deviceId = myDeviceInfoBean.getDeviceId();
                        int deviceIndex = GeoHostManagement.findIndexInDeviceListByDeviceId(deviceId);
                        ArrayList<MyDeviceInfoBean.CameraLayoutBean> cameraLayoutBeans = myDeviceInfoBean.getCameraLayout();
                        for (Iterator<MyDeviceInfoBean.CameraLayoutBean> iterator = cameraLayoutBeans.iterator(); iterator.hasNext(); ) {
                            MyDeviceInfoBean.CameraLayoutBean cameraLayoutBean = iterator.next();
                            PageLayoutBean pageLayoutBean1 = cameraLayoutBean.getPageLayoutObject();
                            if (pageLayoutBean1 != null && pageLayoutBean != null) {
                                if (pageLayoutBean1.getKey_id().longValue() == pageLayoutBean.getKey_id().longValue()) {
                                    // Removal goes through the iterator, so every matching entry
                                    // of the device is removed.
                                    iterator.remove();
                                }
                            }
                        }
                        // Every device found for the page gets its list written back by its
                        // apTempUUID, even when no entry was removed.
                        GeoHostManagement.updateCameraLayout(myDeviceInfoBean.getApTempUUID(), cameraLayoutBeans);
                    }
                    // The new grid is applied only after the old camera entries have been detached
                    // from the page.
                    modifyPageLayoutInfo(allPageIndex, title, row, column);
                }
            });
            dialog.setNegativeButton(R.string.g_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                }
            });

            dialog.show();
        } else {
            modifyPageLayoutInfo(allPageIndex, title, row, column);
        }
    }

    /**
     * Changes the bean inside lv_pageInfoList in place, then saves just that bean as a one-item
     * list. The onStop save therefore writes the change again with everything else.
     * notifyDataSetChanged redraws the row's title, grid text and icons.
     */
    private void modifyPageLayoutInfo(final int allPageIndex, final String title, final int row, final int column) {
        PageLayoutBean pageLayoutOld = lv_pageInfoList.get(allPageIndex);
        pageLayoutOld.setColum_num(column);
        pageLayoutOld.setRow_num(row);
        pageLayoutOld.setTitle(title);
        List<PageLayoutBean> pageLayoutBeanList = new ArrayList<>();
        pageLayoutBeanList.add(pageLayoutOld);
        DbUtil.savePageLayout(pageLayoutBeanList, getIntent().getLongExtra(BUNDLE_DATA_KEY_GROUP_ID, 0));

        lv_pageInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Maps a cell count to a pair of grid icons. Only 2, 4, 6, 8, 9, 12 and 16 are handled; any
     * other count returns a holder whose two icons are both null.
     */
    private LayoutSettingIcons getLayoutSettingIcon(int totalCellCount) {
        Drawable icon_port = null;
        Drawable icon_land = null;
        LayoutSettingIcons layoutSettingIcons = new LayoutSettingIcons();

        switch (totalCellCount) {
            case 2:
                icon_port = getResources().getDrawable(R.drawable.ic_bluechannel_1x2land);
                icon_land = getResources().getDrawable(R.drawable.ic_bluechannel_1x2);
                break;
            case 4:
                icon_port = getResources().getDrawable(R.drawable.ic_bluechannel_2x2land);
                icon_land = getResources().getDrawable(R.drawable.ic_bluechannel_2x2);
                break;
            case 6:
                icon_port = getResources().getDrawable(R.drawable.ic_bluechannel_2x3land);
                icon_land = getResources().getDrawable(R.drawable.ic_bluechannel_2x3);
                break;
            case 8:
                icon_port = getResources().getDrawable(R.drawable.ic_bluechannel_2x4land);
                icon_land = getResources().getDrawable(R.drawable.ic_bluechannel_2x4);
                break;
            case 9:
                icon_port = getResources().getDrawable(R.drawable.ic_bluechannel_3x3land);
                icon_land = getResources().getDrawable(R.drawable.ic_bluechannel_3x3);
                break;
            case 12:
                icon_port = getResources().getDrawable(R.drawable.ic_bluechannel_4x3land);
                icon_land = getResources().getDrawable(R.drawable.ic_bluechannel_4x3);
                break;
            case 16:
                icon_port = getResources().getDrawable(R.drawable.ic_bluechannel_4x4land);
                icon_land = getResources().getDrawable(R.drawable.ic_bluechannel_4x4);
                break;
            default:
                break;
        }

        // The locals are swapped on storing. For example, with 4 cells, getIcon_land returns
        // ic_bluechannel_2x2land and getIcon_port returns ic_bluechannel_2x2.
        layoutSettingIcons.setIcon_land(icon_port);
        layoutSettingIcons.setIcon_port(icon_land);

        return layoutSettingIcons;
    }
    // ----------------------------------------------------------------------------for class
    private class LayoutSettingIcons {
        private Drawable icon_land;

        public Drawable getIcon_land() {
            return icon_land;
        }

        public void setIcon_land(Drawable icon_land) {
            this.icon_land = icon_land;
        }

        public Drawable getIcon_port() {
            return icon_port;
        }

        public void setIcon_port(Drawable icon_port) {
            this.icon_port = icon_port;
        }

        private Drawable icon_port;
    }

    /**
     * One grid choice in the spinner. toString returns the text, so any view that prints the item
     * shows "columns * rows".
     */
    public class SpinnerData {
        private Drawable icon_port;
        private Drawable icon_land;
        private String text = "";      //字串
        private int rowNum = 1;        //代表次數值
        private int columNum = 1;

        /**
         * Columns come before rows here, the reverse of the getter pair's order.
         */
        public SpinnerData(Drawable icon_port, Drawable icon_land, String text, int columNum, int rowNum) {
            this.text = text;
            this.rowNum = rowNum;
            this.columNum = columNum;
            this.icon_port = icon_port;
            this.icon_land = icon_land;
        }

        //將 text 回傳至Spinner Item顯示
        public String toString() {
            return text;
        }

        public String getText() {
            return text;
        }

        public int getRowNum() {
            return rowNum;
        }

        public int getColumNum() {
            return columNum;
        }

        public Drawable getIcon_land() {
            return icon_land;
        }

        public Drawable getIcon_port() {
            return icon_port;
        }
    }

    // ----------------------------------------------------------------------------for list view adapter
    public class PageInfoListAdapter extends ArrayAdapter<PageLayoutBean> implements DragNDropAdapter {

        private Context mContext;
        private List<PageLayoutBean> mPageLayoutBeanList;
        int mHandler;


        /**
         * The list given to super is also kept as mPageLayoutBeanList, and it is the activity's
         * lv_pageInfoList, so the reads, moves and renumbering here all touch the activity's data.
         * handlerID is returned by getDragHandler.
         */
        public PageInfoListAdapter(Context context, int tvRecourdID, List<PageLayoutBean> pageLayoutBeanList, int handlerID) {
            super(context, tvRecourdID, pageLayoutBeanList);
            this.mPageLayoutBeanList = pageLayoutBeanList;
            this.mContext = context;
            mHandler = handlerID;
        }

        @Override
        public int getCount() {
            return mPageLayoutBeanList.size();
        }

        @Override
        public PageLayoutBean getItem(int position) {
            return mPageLayoutBeanList.get(position);
        }

        @Override
        public long getItemId(int i) {
            // The id is just the position, so a page's id changes when it is dragged to another
            // row.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View layoutView = view;
            ViewHolder holder = null;
            // A recycled row reuses the views found the first time, through the holder stored as
            // its tag.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                layoutView = inflater.inflate(R.layout.page_management_list_item_content, null);
                holder = new ViewHolder();
                holder.title = (TextView) layoutView.findViewById(R.id.tv_title);
                holder.detail = (TextView) layoutView.findViewById(R.id.tv_detail);
                holder.layoutsize = (TextView) layoutView.findViewById(R.id.tv_layout_style);
                holder.icon_port = (ImageView) layoutView.findViewById(R.id.iv_layoutIcon_port);
                holder.icon_land = (ImageView) layoutView.findViewById(R.id.img_layoutIcon_land);
                layoutView.setTag(holder);
            } else {
                holder = (ViewHolder) layoutView.getTag();
            }
            holder.title.setText(mPageLayoutBeanList.get(position).getTitle());
            // Shows the one-based page number, page_index plus 1.
            holder.detail.setText(getString(R.string.dialog_page_prefix_string)+" "+(mPageLayoutBeanList.get(position).getPage_index()+1));
            holder.layoutsize.setText(mPageLayoutBeanList.get(position).getColum_num() + " * " + mPageLayoutBeanList.get(position).getRow_num());

            // For example, 3 columns by 4 rows gives 12 cells and the 4x3 icons. A product with no
            // icons, such as 5, leaves both image views empty.
            int totalCellCount = mPageLayoutBeanList.get(position).getColum_num() * mPageLayoutBeanList.get(position).getRow_num();
            LayoutSettingIcons layoutSettingIcons = getLayoutSettingIcon(totalCellCount);

            //set image
            Drawable drawable_land = layoutSettingIcons.getIcon_land();
            Drawable drawable_port = layoutSettingIcons.getIcon_port();
            holder.icon_port.setImageDrawable(drawable_port);
            holder.icon_land.setImageDrawable(drawable_land);
            return layoutView;
        }

        @Override
        public void onItemDrag(DragNDropListView parent, View view, int position, long id) {
        }

        @Override
        public void onItemDrop(DragNDropListView sparent, View view, int startPosition, int endPosition, long id) {
            // This is a move. Dropping row 0 on row 3 turns [A,B,C,D] into [B,C,D,A],
            // and the rows between shift by one.
            mPageLayoutBeanList.add(endPosition, mPageLayoutBeanList.remove(startPosition));
            // Renumbers page_index from 0 in list order. After the move in the example above, B, C
            // and D get 0, 1 and 2, and A gets 3. onStop then saves these indices.
            int nextIndex = 0;
            for (PageLayoutBean pageLayoutBean : mPageLayoutBeanList) {
                pageLayoutBean.setPage_index(nextIndex);
                nextIndex++;
            }
            // Redraws every row, so the page numbers shown by getView follow the new order.
            notifyDataSetChanged();
        }

        @Override
        public int getDragHandler() {
            return mHandler;
        }

        class ViewHolder {
            TextView title;
            TextView detail;
            TextView layoutsize;
            ImageView icon_port;
            ImageView icon_land;
        }
    }

    /**
     * Builds the rows of the grid spinner from a list of SpinnerData. BaseAdapter's
     * getDropDownView falls back to getView, so the open dropdown uses the same row layout.
     */
    public class MySpinnerAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<SpinnerData> mData;

        public MySpinnerAdapter(Context context, List<SpinnerData> list) {

            mInflater = LayoutInflater.from(context);
            this.mData = list;
        }

        @Override
        public int getCount() {
            return mData.size(); //回傳數量
        }

        @Override
        public SpinnerData getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;//回傳spinner item id
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //利用自定義布局
            ViewHolder holder;
            // Inflates a row and finds its views only when there is no recycled view; otherwise it
            // reuses the holder stored as the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(
                        R.layout.page_layout_setting_item,
                        null);
                holder.icon_land = (ImageView) convertView.findViewById(R.id.img_land_icon);
                holder.icon_port = (ImageView) convertView.findViewById(R.id.img_port_icon);
                holder.title = (TextView) convertView
                        .findViewById(R.id.tv_info);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SpinnerData spinnerData = mData.get(position);
            //顯示數值
            holder.title.setText(spinnerData.getText());
            holder.icon_land.setImageDrawable(spinnerData.getIcon_land());
            holder.icon_port.setImageDrawable(spinnerData.getIcon_port());
            // The text is shown when an icon is missing, so the choice still has a label. Nothing
            // here hides it again, so a recycled row stays visible.
            if (spinnerData.getIcon_land() == null || spinnerData.getIcon_port() == null) {
                holder.title.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView icon_land;
            ImageView icon_port;
            TextView title;
        }
    }
}
