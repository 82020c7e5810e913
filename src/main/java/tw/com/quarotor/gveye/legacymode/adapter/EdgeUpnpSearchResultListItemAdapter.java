/*
 * Renders UPnP search results as rows with a checkbox, hostname, info text, progress bar, status
 * icon and info-detail icon, each set from fields of EdgeUpnpSearchResultListItem. Child views are
 * cached in a ViewHolder kept in the row's tag. Both the new-row branch and the recycled-row
 * branch write every field, so a reused row always shows the current item. Tapping the info-detail
 * icon passes the row position, read back from that icon's tag, to the delegate's
 * hddInfoIconSetOnClickListener.
 */
package tw.com.quarotor.gveye.legacymode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.fragment.edge.delegate.EdgeFragmentDelegateBase;

public class EdgeUpnpSearchResultListItemAdapter extends ArrayAdapter<EdgeUpnpSearchResultListItem>{

	private LayoutInflater layoutInflater;
	/**
	 * Receives the position of any row whose info-detail icon is tapped.
	 */
	private EdgeFragmentDelegateBase viewDelegateBase;
	private Context context;
	
	public EdgeUpnpSearchResultListItemAdapter(Context context, int res_id,
			List<EdgeUpnpSearchResultListItem> items,EdgeFragmentDelegateBase delegateBase) {
		super(context, res_id, items);
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.viewDelegateBase = delegateBase;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final EdgeUpnpSearchResultListItem resultListItem = getItem(position);
		View view = convertView;
		ViewHolder holder;
		
		if(view == null){
			holder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.edge_search_upnpsearch_result_list_item_adapter, null);
			
			holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox_select_camera);
			holder.checkBox.setChecked(resultListItem.isCheck);
			holder.checkBox.setVisibility(resultListItem.checkbox_Visibility);
			
			holder.hostname = (TextView) view.findViewById(R.id.tv_simple_list_item_icon);
			holder.hostname.setText(resultListItem.itemTitle);
			holder.hostname.setVisibility(resultListItem.txt_hostname_Visibility);
			
			holder.info = (TextView) view.findViewById(R.id.tv_simple_list_item_icon_info);
			holder.info.setText(resultListItem.info);
			holder.info.setVisibility(resultListItem.txt_info_Visibility);
			
			holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar_searching);
			holder.progressBar.setVisibility(resultListItem.progress_Visibility);
			
			holder.iv_simpleListItemIcon = (ImageView) view.findViewById(R.id.iv_simple_list_item_icon);
			holder.iv_simpleListItemIcon.setImageBitmap(resultListItem.image_source);
			holder.iv_simpleListItemIcon.setVisibility(resultListItem.image_status_Visibility);
			holder.iv_simpleListItemIcon.setEnabled(resultListItem.image_status_enable);
			
			holder.iv_infoDetail = (ImageView) view.findViewById(R.id.iv_info_detail);
			holder.iv_infoDetail.setImageBitmap(resultListItem.info_image);
			holder.iv_infoDetail.setVisibility(resultListItem.image_info_Visibility);
			holder.iv_infoDetail.setEnabled(resultListItem.image_info_enable);
			
			// The listener is attached only once, when the row is created, so it cannot capture
			// the position. It reads the position from the icon's tag, which every bind resets.
			// For example, a row created for position 0 and later recycled for position 7 carries
			// tag 7, so a tap reports 7.
			holder.iv_infoDetail.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					int index = ((Integer) v.getTag()).intValue();
					
					viewDelegateBase.hddInfoIconSetOnClickListener(index);
				}
			});
			
			// Both icons are tagged with the current position, and the click handler above reads
			// the info-detail icon's tag.
			holder.iv_simpleListItemIcon.setTag(position);
			holder.iv_infoDetail.setTag(position);
			
			view.setTag(holder);
		}else{
			// A recycled row keeps the click listener it got at creation, so only its data and
			// tags are refreshed here.
			holder = (ViewHolder)view.getTag();
			holder.checkBox.setChecked(resultListItem.isCheck);
			holder.checkBox.setVisibility(resultListItem.checkbox_Visibility);
			
			holder.hostname.setText(resultListItem.itemTitle);
			holder.hostname.setVisibility(resultListItem.txt_hostname_Visibility);
			
			holder.info.setText(resultListItem.info);
			holder.info.setVisibility(resultListItem.txt_info_Visibility);
			
			holder.progressBar.setVisibility(resultListItem.progress_Visibility);
			
			holder.iv_simpleListItemIcon.setImageBitmap(resultListItem.image_source);
			holder.iv_simpleListItemIcon.setImageBitmap(resultListItem.image_source);
			holder.iv_simpleListItemIcon.setVisibility(resultListItem.image_status_Visibility);
			holder.iv_simpleListItemIcon.setEnabled(resultListItem.image_status_enable);
			holder.iv_simpleListItemIcon.setTag(position);
			
			holder.iv_infoDetail.setImageBitmap(resultListItem.info_image);
			holder.iv_infoDetail.setVisibility(resultListItem.image_info_Visibility);
			holder.iv_infoDetail.setEnabled(resultListItem.image_info_enable);
			// Resetting this tag on every bind is what makes a tap report this row's position
			// rather than the position the row was first created for.
			holder.iv_infoDetail.setTag(position);
		}

		return view;
	}
	
	/**
	 * Holds the six child views found once per inflated row.
	 */
	private class ViewHolder{
		private CheckBox checkBox;
		private TextView hostname;
		private TextView info;
		private ImageView iv_simpleListItemIcon;
		private ImageView iv_infoDetail;
		private ProgressBar progressBar;
	}
}
