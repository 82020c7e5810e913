/*
 * Shows a list of strings in RecyclerView rows built from the platform's simple_list_item_1
 * layout. onCreateViewHolder attaches one click listener per holder, onBindViewHolder only sets
 * the row's text, and a tap is passed to the listener set by setOnItemClickListener.
 */
package tw.com.quarotor.gveye.legacymode.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 購買紀錄清單，每列一行文字；點選時回傳該列位置
 */
public class PurchaseRecordAdapter extends RecyclerView.Adapter<PurchaseRecordAdapter.ViewHolder> {
    /**
     * Held by reference, not copied: changes made elsewhere show only after the owner calls one of
     * the adapter's notify methods.
     */
    private final List<String> dataList;
    /**
     * May remain null, in which case taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PurchaseRecordAdapter(List<String> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Attached once when the holder is created, not on every bind, and the position is read at
        // tap time, so a recycled row reports its current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is NO_POSITION (-1) while a row is being removed or the data is
                // changing; the check keeps -1 from being reported.
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position is below getItemCount, which is the list's size, so get does not go out of
        // range.
        holder.textView.setText(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(View view) {
            super(view);
            textView = view.findViewById(android.R.id.text1);
        }
    }
}
