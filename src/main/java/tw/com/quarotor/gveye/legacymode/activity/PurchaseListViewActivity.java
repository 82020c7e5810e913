/*
 * Displays a screen of purchasable items: it sets up a logo toolbar and a list view, and applies
 * the user's keep-screen-on preference each time the screen starts. It empties its item list
 * whenever the activity stops. The inner adapter turns each item into a row with an icon, a name,
 * a price and an HTML-formatted detail. It reuses recycled rows through a holder object stored in
 * the row's tag.
 */
package tw.com.quarotor.gveye.legacymode.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.bean.PurchaseIteamBean;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;

public class PurchaseListViewActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();
    /**
     * Held for the activity's lifetime but emptied in onStop, so its contents do not survive the
     * screen going to the background.
     */
    private final ArrayList<PurchaseIteamBean> purchaseItemBeanList = new ArrayList<>();

    private List<String> additionalSkuList;
    private ListView purchaseListView;
    private PurchaseAdapter purchaseAdapter;

    // Action Bar
    private Toolbar toolbar;

    private ProgressDialog progressDialog_purchase = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_view_list_activity);

        // ActionBar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is blanked after the toolbar becomes the action bar, so the bar shows the logo
        // instead of a text label.
        toolbar.setTitle("");
        toolbar.setLogo(R.drawable.ic_logo);

        // 找 Views id
        findViews();

        // 設定 Listeners
        setListeners();
    }

    private void findViews() {
        purchaseListView = findViewById(R.id.vg_purchase_container);
    }

    /**
     * Reads purchaseListView, which findViews assigns, so it must run after findViews or the call
     * hits a null reference.
     */
    private void setListeners() {
        purchaseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The preference is re-read on every start, so a change made in settings takes effect as
        // soon as the user returns here.
        SharedPreferences settingsSharedPreferences = PreferenceManager.getDefaultSharedPreferences(PurchaseListViewActivity.this);
        boolean wakeLock = ConfigSharedPreferencesUtil.isWakelock(PurchaseListViewActivity.this, settingsSharedPreferences);
        if (wakeLock) {
            // Passing the flag as both value and mask sets only the keep-screen-on bit and leaves
            // the window's other flags unchanged.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (purchaseItemBeanList.size() > 0) {
            purchaseItemBeanList.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 自定義 ListView Adapter
     */
    public class PurchaseAdapter extends ArrayAdapter<PurchaseIteamBean> {
        private Context mContext;
        private List<PurchaseIteamBean> mPurchaseItem;

        /**
         * The adapter keeps the same list object it hands to ArrayAdapter, and getCount and
         * getItem read from it, so the rows always reflect that list's current contents.
         */
        public PurchaseAdapter(Context context, int resourceID, List<PurchaseIteamBean> items) {
            super(context, resourceID, items);
            this.mPurchaseItem = items;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return mPurchaseItem.size();
        }

        @Override
        public PurchaseIteamBean getItem(int position) {
            return mPurchaseItem.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row position, so an id is not stable once items are added or
            // removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // A row is inflated only when there is no recycled view; the holder cached in the tag
            // spares later calls the four findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.purchase_view_list_item_content, null);
                mViewHolder = new ViewHolder();
                mViewHolder.icon = convertView.findViewById(R.id.iv_purchase_item_icon);
                mViewHolder.title = convertView.findViewById(R.id.tv_item_name);
                mViewHolder.detail = convertView.findViewById(R.id.tv_item_detail);
                mViewHolder.price = convertView.findViewById(R.id.tv_item_price);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            // Only the item whose id is "fish_eye" gets an explicit icon; for any other item the
            // icon view keeps the layout default or, on a recycled row, the icon set for an
            // earlier item.
            if ("fish_eye".equals(mPurchaseItem.get(position).getItem_id())) {
                mViewHolder.icon.setImageResource(R.drawable.ic_store_fisheye);
            }

            String iteam_Detail = mPurchaseItem.get(position).getIteam_Detail();

            mViewHolder.title.setText(mPurchaseItem.get(position).getIteam_Name());
            mViewHolder.price.setText(mPurchaseItem.get(position).getIteam_Price());

            // The detail is parsed as HTML markup; a null detail gets an empty string so a
            // recycled row does not keep the previous item's text.
            if (iteam_Detail != null) {
                mViewHolder.detail.setText(Html.fromHtml(iteam_Detail));
            } else {
                mViewHolder.detail.setText("");
            }

            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView title;
            TextView detail;
            TextView price;
        }
    }
}
