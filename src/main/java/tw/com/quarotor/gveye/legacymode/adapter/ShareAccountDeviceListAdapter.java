/*
 * Shows device names as text rows built from the platform's simple_list_item_1 layout, and reports
 * a long press by the row's adapter position. The long-press listener is attached once per holder
 * in onCreateViewHolder, onBindViewHolder only sets the text, and a callback goes out only while a
 * listener is set.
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
 * 綁定同一帳號的手機名稱清單；長按時回傳該列位置
 */
public class ShareAccountDeviceListAdapter extends RecyclerView.Adapter<ShareAccountDeviceListAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; changes to it show only after a notify call on the adapter.
     */
    private final List<String> deviceNameList;
    private OnItemClickListener onItemClickListener;

    /**
     * Despite its name, the interface has only a long-press callback; plain taps are not reported.
     */
    public interface OnItemClickListener {
        void onItemLongClick(int index);
    }

    public ShareAccountDeviceListAdapter(List<String> deviceNameList) {
        this.deviceNameList = deviceNameList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The position is read when the press happens, so recycled rows report their current
        // index.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed when there is no listener or
                // the row is mid-change (NO_POSITION, -1).
                if (onItemClickListener == null || holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return false;
                }
                onItemClickListener.onItemLongClick(holder.getAdapterPosition());
                // true marks the long press as consumed, so it is not handled any further.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position is below getItemCount, the list's size.
        holder.textView.setText(deviceNameList.get(position));
    }

    @Override
    public int getItemCount() {
        return deviceNameList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(View view) {
            super(view);
            textView = view.findViewById(android.R.id.text1);
        }
    }
}
