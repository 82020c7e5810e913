/*
 * RecyclerView adapter that lists billing SKU entries, showing each entry's title and price, and
 * hands the tapped entry to an OnSkuItemClickListener. The list is kept by reference. One click
 * listener is set per view holder when it is created, and it looks up the entry at tap time
 * through getAdapterPosition, so it follows the holder as it is rebound. setOnItemClickListener
 * must be called before rows can be tapped, because the click handler calls the callback directly.
 */
package tw.com.quarotor.gveye.legacymode.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.bean.GooglePlayBillingRawData;

public class GooglePlayBillingAdapter extends RecyclerView.Adapter<GooglePlayBillingAdapter.CustomViewHolder> {
    private final String TAG = getClass().getSimpleName();
    private List<GooglePlayBillingRawData> rowSkuDataLists;
    private OnSkuItemClickListener onItemClickCallback;

    public interface OnSkuItemClickListener {
        void onItemClick(GooglePlayBillingRawData skuRawData);
    }

    /**
     * The list must be non-null here because its size is read for the log line.
     */
    public GooglePlayBillingAdapter(List<GooglePlayBillingRawData> rowSkuDataLists) {
        this.rowSkuDataLists = rowSkuDataLists;
        Log.d(TAG, "GooglePlayBilling sku lists size: " + this.rowSkuDataLists.size());
    }

    public OnSkuItemClickListener getOnItemClickListener() {
        return onItemClickCallback;
    }
    public void setOnItemClickListener(OnSkuItemClickListener listener) {
        this.onItemClickCallback = listener;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.google_play_billing_details_row, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        // Attached once per holder rather than in onBindViewHolder, so rebinding does not create
        // new listeners.
        viewHolder.vg_google_play_relay_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is resolved when the tap happens, not captured when the holder is
                // created, so a recycled holder reports the entry it currently shows.
                GooglePlayBillingRawData data = rowSkuDataLists.get(viewHolder.getAdapterPosition());
                onItemClickCallback.onItemClick(data);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        // The price goes to the money text and the title goes to the plan text. Nothing else is
        // bound per row.
        GooglePlayBillingRawData rowData = rowSkuDataLists.get(position);
        holder.tv_pay_plan_money.setText(rowData.getPrice());
        holder.tv_pay_plan.setText(rowData.getTitle());
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when no list is held.
        if (rowSkuDataLists != null) return rowSkuDataLists.size();
        return 0;
    }

    /**
     * Finds the two text views and the clickable row container once, when the holder is built.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView tv_pay_plan, tv_pay_plan_money;
        protected LinearLayout vg_google_play_relay_row;
        public CustomViewHolder(View view) {
            super(view);
            this.tv_pay_plan = (TextView) itemView.findViewById(R.id.tv_pay_plan);
            this.tv_pay_plan_money = (TextView) itemView.findViewById(R.id.tv_pay_plan_money);
            this.vg_google_play_relay_row = (LinearLayout) itemView.findViewById(R.id.vg_google_play_relay_row);
        }
    }
}
