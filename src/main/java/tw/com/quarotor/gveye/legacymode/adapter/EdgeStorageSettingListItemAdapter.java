/*
 * Binds each EdgeStorageSettingListItem to a list row that shows a title, a path and an icon, and
 * each of the three is shown or hidden by that item's own visibility value. getView inflates the
 * row layout only when the list has no recycled view to offer. It keeps the three child views in a
 * ViewHolder stored as the row's tag. A recycled row reuses that holder and has all six properties
 * rewritten, so nothing from the item it showed before carries over.
 */
package tw.com.quarotor.gveye.legacymode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tw.com.quarotor.gveye.R;

public class EdgeStorageSettingListItemAdapter extends ArrayAdapter<EdgeStorageSettingListItem> {

	private LayoutInflater mInflater;
	private Context context;
	
	/**
	 * The inflater is fetched once from the context here and reused for every new row that getView
	 * creates.
	 */
	public EdgeStorageSettingListItemAdapter(Context context, int resource, List<EdgeStorageSettingListItem> items) {
		super(context, resource, items);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final EdgeStorageSettingListItem item = getItem(position);
        View view = convertView;
        ViewHolder viewHolder;
        
        if(view == null) {
        	viewHolder = new ViewHolder();
        	// Inflating with a null root means the layout's root layout_* attributes are not
        	// resolved against the parent list.
        	view = mInflater.inflate(R.layout.edges_storage_setting_list_item_adapter, null);
        	
        	viewHolder.storage_name = (TextView) view.findViewById(R.id.tv_simple_list_item_icon);
        	viewHolder.storage_name.setText(item.storage_itemTitle);
        	viewHolder.storage_name.setVisibility(item.txt_storage_itemTitle_Visibility);
        	
        	viewHolder.storage_path = (TextView) view.findViewById(R.id.tv_simple_list_item_icon_info);
        	viewHolder.storage_path.setText(item.storage_path);
        	viewHolder.storage_path.setVisibility(item.txt_storage_path_Visibility);
        	
        	viewHolder.icon = (ImageView) view.findViewById(R.id.iv_simple_list_item_icon);
        	viewHolder.icon.setImageBitmap(item.image_source);
        	viewHolder.icon.setVisibility(item.image_status_Visibility);
        	
        	view.setTag(viewHolder);
        } else {
        	// This cast holds because every row built by this adapter gets its holder as its tag
        	// when it is first inflated.
        	viewHolder = (ViewHolder) view.getTag();
        	viewHolder.storage_name.setText(item.storage_itemTitle);
        	viewHolder.storage_name.setVisibility(item.txt_storage_itemTitle_Visibility);
        	
        	viewHolder.storage_path.setText(item.storage_path);
        	viewHolder.storage_path.setVisibility(item.txt_storage_path_Visibility);
        	
        	viewHolder.icon.setImageBitmap(item.image_source);
        	viewHolder.icon.setVisibility(item.image_status_Visibility);
        }
        
        return view;
	}
	
	/**
	 * Caches the row's child views so a recycled row needs no findViewById lookups.
	 */
	private class ViewHolder{
		private TextView storage_name;
		private TextView storage_path;
		private ImageView icon;
	}
}
