/*
 * Expandable list of disk groups. Each group header is a string key into a map of HddInfoListItem
 * lists, and the children of a group are the items under its key. getChild and getChildrenCount
 * both look up the map through the header at groupPosition, so every header needs a list in the
 * map. Child rows show an icon, four corner texts and a usage bar whose color is chosen by
 * thresholds. Group headers show a bold "title:name" label, with a fallback text when the name is
 * empty.
 */
package tw.com.quarotor.gveye.legacymode.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import tw.com.quarotor.gveye.R;

public class HddInfoExpandableListAdapter extends BaseExpandableListAdapter{
	private Context _context;
	//header title
	private List<String> _listDataHeader;
	//child data
	private HashMap<String,List<HddInfoListItem>> _listDataChild;
	
	public HddInfoExpandableListAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<HddInfoListItem>> listChildData) {
		super();
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Two headers with the same string resolve to the same child list, so both groups would
		// show identical children.
		return _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return childPosition;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final HddInfoListItem childItem = (HddInfoListItem) getChild(groupPosition,childPosition);
		
		View view = convertView;
		ViewHolder holder;
		// Views are looked up only for a newly inflated row. The binding below runs for both new
		// and recycled rows.
		if(view == null){
			holder = new ViewHolder();
			LayoutInflater layoutInflater = (LayoutInflater) 
					_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.server_info_list_item, null);
			holder.imgIcon = (ImageView) view.findViewById(R.id.img_icon);
			holder.topLeftInfo = (TextView) view.findViewById(R.id.txt_info_left_top);
			holder.topRightInfo = (TextView) view.findViewById(R.id.txt_info_right_top);
			holder.bottomLeftInfo = (TextView) view.findViewById(R.id.txt_info_left_bottom);
			holder.bottomRightInfo = (TextView) view.findViewById(R.id.txt_info_right_bottom);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
			holder.progressbarInfoLeft = view.findViewById(R.id.progressbar_info_left);
			holder.progressbarInfoRight = view.findViewById(R.id.progressbar_info_right);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		// Every child view is rewritten on each bind, so a recycled row keeps nothing from its
		// previous item.
		holder.imgIcon.setImageBitmap(childItem.imgIcon);
		holder.topLeftInfo.setText(childItem.topLeftInfo);
		holder.topRightInfo.setText(childItem.topRightInfo);
		holder.bottomLeftInfo.setText(childItem.bottomLeftInfo);
		holder.bottomRightInfo.setText(childItem.bottomRightInfo);
		holder.progressBar.setProgress(childItem.processValue);
		
		// At 80 and above the bar is red, from 60 to 79 it is orange, and below 60 it is blue. For
		// example, 75 gives orange and 59 gives blue. Every branch sets both the bar drawable and
		// the left indicator, so a recycled row never keeps an old color.
		if(childItem.processValue >= 80){
			holder.progressBar.setProgressDrawable(_context.getResources().getDrawable(R.drawable.progress_red));
			holder.progressbarInfoLeft.setBackgroundResource(R.drawable.rectangle_red);
		}
		else if(childItem.processValue >= 60 && childItem.processValue < 80){
			holder.progressBar.setProgressDrawable(_context.getResources().getDrawable(R.drawable.progress_orange));
			holder.progressbarInfoLeft.setBackgroundResource(R.drawable.rectangle_orange);
		}
		else{
			holder.progressBar.setProgressDrawable(_context.getResources().getDrawable(R.drawable.progress_blue));
			holder.progressbarInfoLeft.setBackgroundResource(R.drawable.rectangle_blue);
		}
		
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return _listDataChild.get(_listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return _listDataHeader.get(groupPosition);
	}
	
	@Override 
	public long getGroupId(int groupPosition) 
	{ 
		return groupPosition; 
	} 

	@Override
	public int getGroupCount() {
		return _listDataHeader.size();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		// The header row has no holder, so the label is looked up again on every bind.
		if(convertView == null){	
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.server_info_list_group, null);
		}
		
		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		
		String setTitle = "";
		// An empty header shows the group title followed by the not-set text. A header of "A"
		// shows the group title, a colon, then "A".
		if(headerTitle.equals("")){
			setTitle = _context.getString(R.string.hdd_info_title_dickgroup) + ":" 
					+ _context.getString(R.string.hdd_info_title_dickgroup_not_yet_setting);
		}else{
			setTitle = _context.getString(R.string.hdd_info_title_dickgroup) + ":" + headerTitle;
		}
		
		// Bold is applied on every bind, so a recycled header row stays bold.
		lblListHeader.setTypeface(null,Typeface.BOLD);
		lblListHeader.setText(setTitle);
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Group and child ids are positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Caches the child row's icon, texts, progress bar and indicator views.
	 */
	private class ViewHolder{
		ImageView imgIcon;
		TextView topLeftInfo;
		TextView topRightInfo;
		TextView bottomLeftInfo;
		TextView bottomRightInfo;
		ProgressBar progressBar;
		View progressbarInfoLeft;
		View progressbarInfoRight;
	}
}
