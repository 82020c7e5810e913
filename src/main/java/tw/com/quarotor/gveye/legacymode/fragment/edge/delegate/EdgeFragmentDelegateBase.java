/*
 * Keeps the rows of a device search list and the default per-screen hooks. Each added row goes
 * into a total list and, if it passes the current text filter, into a display list that the
 * adapter is bound to; setListViewFilter rebuilds the display list from the total list. After each
 * add, clear or filter, the registered callback gets the display and total counts. A map from
 * query id to row ties an asynchronous query result back to the row that started it. The non-final
 * methods are defaults that do nothing, return -1 or return their input.
 */
package tw.com.quarotor.gveye.legacymode.fragment.edge.delegate;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.activity.EdgeTabViewActivity;
import tw.com.quarotor.gveye.legacymode.adapter.EdgeUpnpSearchResultListItem;
import tw.com.quarotor.gveye.legacymode.adapter.EdgeUpnpSearchResultListItemAdapter;
import tw.com.quarotor.gveye.legacymode.bean.EdgeUpnpSearchResultBean;
import tw.com.quarotor.gveye.legacymode.fragment.EdgeSearchFragment;

public class EdgeFragmentDelegateBase {

	/**
	 * Created on the first setListViewAdapter call and bound to the display list, so list changes
	 * appear only after notifyDataSetChanged.
	 */
	private EdgeUpnpSearchResultListItemAdapter upnpSearchResultListItemAdapter;
	//總ListItem
	private final List<EdgeUpnpSearchResultListItem> listViewItem_total = new ArrayList<EdgeUpnpSearchResultListItem>();
	//用於顯示
	private final List<EdgeUpnpSearchResultListItem> listViewItem_forDisplay = new ArrayList<EdgeUpnpSearchResultListItem>();

	/**
	 * Filled when a query is started for a row, so a later result carrying that query id can be
	 * matched back to its row.
	 */
	private Map<Long, EdgeUpnpSearchResultListItem> queryIdForListItemMapping = new HashMap<Long, EdgeUpnpSearchResultListItem>();

	/**
	 * Returned as the live list by getEdgeUpnpSearchResultBean_selected and emptied by
	 * clearListItemUpnpSearchResultListData.
	 */
	private ArrayList<EdgeUpnpSearchResultBean> edgeUpnpSearchResultList_selected = new ArrayList<EdgeUpnpSearchResultBean>();
	protected ProgressDialog progressDialog_login;
	protected EdgeSearchFragment fragment;
	private MyGeoUtilityLib lib;
	/**
	 * Starts empty, so every added row is displayed until setListViewFilter stores a non-empty
	 * filter.
	 */
	private String mFilterString = "";
	private OnViewChangeCallBackFunction mOnViewChangeCallBackFunction;


	/**
	 * Receives display and total row counts, e.g. (2, 5) when two of five rows match the filter.
	 */
	public interface OnViewChangeCallBackFunction {
		public void reFreshSearchResultCount(int displayListViewItem, int totalListViewItem);

	}

	public EdgeFragmentDelegateBase(EdgeSearchFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Decides whether a row belongs in the display list; it is used both for new rows and when the
	 * filter is rebuilt.
	 */
	private final boolean filterString(EdgeUpnpSearchResultListItem data , String filterString) {
		filterString.length();

		String itemTitle = data.itemTitle;
		String info = data.info;
		boolean tempIsFilter = true;

		// An empty filter keeps every row. Otherwise a row is kept when its title or info contains
		// the trimmed filter, ignoring case: " Cam " becomes "cam" and matches the title "Lobby
		// CAM". Title and info are not trimmed and must be non-null here.
		if(filterString!=null&&!filterString.equals("")){
			tempIsFilter = false;

			if(itemTitle.toLowerCase().contains(filterString.toLowerCase().trim()))
				tempIsFilter = true;

			if(info.toLowerCase().contains(filterString.toLowerCase().trim())){
				tempIsFilter = true;
			}

		}

		return tempIsFilter;
	}

	/**
	 * The first call creates and binds the adapter, and only if the fragment has an activity;
	 * later calls just refresh the already bound adapter.
	 */
	public final void setListViewAdapter(ListView listView) {
		if (upnpSearchResultListItemAdapter == null) {
			if (fragment.getActivity() != null) {
				upnpSearchResultListItemAdapter = new EdgeUpnpSearchResultListItemAdapter(fragment.getActivity(), 0, listViewItem_forDisplay, this);
				listView.setAdapter(upnpSearchResultListItemAdapter);
			}
		} else {
			upnpSearchResultListItemAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Positions index the filtered display list, so with a filter active display position 0 can be
	 * total position 3.
	 */
	public final EdgeUpnpSearchResultListItem getDisplayListItemUpnpSearchResultListBeanByPosition(int position) {
		return listViewItem_forDisplay.get(position);
	}

	public final EdgeUpnpSearchResultListItem gettotalListItemUpnpSearchResultListBeanByPosition(int position) {
		return listViewItem_total.get(position);
	}

	public final int getListViewItemCount_total() {
		return listViewItem_total.size();
	}

	public final int getListViewItemCount_forDisplay() {
		return listViewItem_forDisplay.size();
	}

	/**
	 * Default returns -1 for both overloads.
	 */
	public long edgeSearchResultLogin(int position) {
		return -1;
	}

	public long edgeSearchResultLogin(EdgeUpnpSearchResultListItem edgeUpnpSearchResultListItem) {
		return -1;
	}

	/**
	 * Always stores the row in the total list so a later filter change can show it. The adapter is
	 * not notified here; a later setListViewAdapter call refreshes it.
	 */
	protected final void addListItemUpnpSearchResultListData(EdgeUpnpSearchResultListItem edgeUpnpSearchResultListItem) {
		listViewItem_total.add(edgeUpnpSearchResultListItem);

		if(filterString(edgeUpnpSearchResultListItem, mFilterString)){
			listViewItem_forDisplay.add(edgeUpnpSearchResultListItem);
		}

		if(mOnViewChangeCallBackFunction !=null){
			mOnViewChangeCallBackFunction.reFreshSearchResultCount(listViewItem_forDisplay.size(), listViewItem_total.size());
		}

	}

	/**
	 * Empties both row lists and the selection, but leaves the query id map as it is.
	 */
	public final void clearListItemUpnpSearchResultListData() {
		listViewItem_total.clear();
		listViewItem_forDisplay.clear();
		edgeUpnpSearchResultList_selected.clear();
		if(mOnViewChangeCallBackFunction !=null){
			mOnViewChangeCallBackFunction.reFreshSearchResultCount(listViewItem_forDisplay.size(), listViewItem_total.size());
		}
	}

	public final ArrayList<EdgeUpnpSearchResultBean> getEdgeUpnpSearchResultBean_selected(){
		return edgeUpnpSearchResultList_selected;
	}

	/**
	 * A second put with the same query id replaces the earlier row.
	 */
	public final void setQueryIdforListItemMap(long queryId, EdgeUpnpSearchResultListItem edgeUpnpSearchResultListItem) {
		queryIdForListItemMapping.put(queryId, edgeUpnpSearchResultListItem);
	}

	public final EdgeUpnpSearchResultListItem getQueryIdforListItemMap(long queryId) {
		return queryIdForListItemMapping.get(queryId);
	}

	/**
	 * An empty map skips the removal; an unknown id leaves the map unchanged.
	 */
	public final void removeQueryIdforListItemMap(long queryId) {
		if (queryIdForListItemMapping.size() > 0) {
			Long queryIdLong = Long.valueOf(queryId);
			queryIdForListItemMapping.remove(queryIdLong);
		}
	}

	public final EdgeUpnpSearchResultListItemAdapter getUpnpSearchResultListItemAdapter() {
		return upnpSearchResultListItemAdapter;
	}

	public final void setUpnpSearchResultListItemAdapter(EdgeUpnpSearchResultListItemAdapter upnpSearchResultListItemAdapter) {
		this.upnpSearchResultListItemAdapter = upnpSearchResultListItemAdapter;
	}

	/**
	 * Stores the filter for later adds, then rebuilds the display list from the total list in
	 * insertion order and refreshes the adapter and count callback.
	 */
	public final void setListViewFilter(String FilterString) {

		mFilterString = FilterString;

		listViewItem_forDisplay.clear();

		for (EdgeUpnpSearchResultListItem edgeUpnpSearchResultListItem : listViewItem_total) {
			if(filterString(edgeUpnpSearchResultListItem, FilterString)){
				listViewItem_forDisplay.add(edgeUpnpSearchResultListItem);
			}
		}

		if(upnpSearchResultListItemAdapter!=null){
			upnpSearchResultListItemAdapter.notifyDataSetChanged();
		}

		if(mOnViewChangeCallBackFunction !=null){
			mOnViewChangeCallBackFunction.reFreshSearchResultCount(listViewItem_forDisplay.size(), listViewItem_total.size());
		}

	}

	public final ProgressDialog getProgressDialog_login() {
		return progressDialog_login;
	}

	public final void setProgressDialog_login(ProgressDialog progressDialog_login) {
		this.progressDialog_login = progressDialog_login;
	}

	/**
	 * Default keeps every bean; subclasses return null to reject one.
	 */
	public EdgeUpnpSearchResultBean getUpnpSearchFilterResult(EdgeUpnpSearchResultBean edgeUpnpSearchResultBean) {
		return edgeUpnpSearchResultBean;
	}

	public void setDataToUIAdapter(EdgeUpnpSearchResultBean edgeUpnpSearchResultBean) {
		return;
	}

	public void listViewOnItemClickListener(AdapterView<?> parent, View view, int position, long _queryId) {
		return;
	}

	public void showTitle() {
		return;
	}

	public void connectResultIconSetOnClickListener(int position) {
		return;
	}

	public void hddInfoIconSetOnClickListener(int position) {
		return;
	}

	public void callBackQueryDeviceInfoResultHandler(Bundle data, EdgeUpnpSearchResultListItem edgeUpnpSearchResultListItem, EdgeTabViewActivity.EDGE_TAB_INDEX tab_index) {
		return;
	}

	public void nextButtonOnClik(ArrayList<EdgeUpnpSearchResultBean> edgeUpnpSearchResultBean_selected, EdgeTabViewActivity.EDGE_TAB_INDEX bean) {
		return;
	}

	public void setActionBarItem(Menu menu){
		return;
	}

	public final MyGeoUtilityLib getLib(){
		return lib;
	}
	
	public final void setLib(MyGeoUtilityLib lib){
		this.lib = lib;
	}

	/**
	 * Tests the total list, so it returns false even when the filter hides every row.
	 */
	public final boolean isListViewItemEmpty(){
		return listViewItem_total.isEmpty();
	}

	public final void setOnViewChangeCallBackFunction(OnViewChangeCallBackFunction onViewChangeCallBackFunction){
		mOnViewChangeCallBackFunction = onViewChangeCallBackFunction;

	}

	/**
	 * Does nothing without an activity, since the icon bitmap is decoded from the activity's
	 * resources.
	 */
	public final void cleanProgressInListView() {
		if (fragment.getActivity() != null) {
			Iterator<EdgeUpnpSearchResultListItem> iterator_search = listViewItem_total.iterator();

			while (iterator_search.hasNext()) {
				EdgeUpnpSearchResultListItem listItem = iterator_search.next();

				// A row still showing its spinner is switched to the failure icon with its status
				// image shown; all other rows are left unchanged.
				if (listItem.progress_Visibility == View.VISIBLE) {
					listItem.progress_Visibility = View.GONE;
					Bitmap bitmap = BitmapFactory.decodeResource(fragment.getActivity().getResources(), R.drawable.ic_login_fail);
					listItem.image_status_enable = false;
					listItem.image_source = bitmap;
					listItem.image_status_Visibility = View.VISIBLE;
				}
			}

			if (upnpSearchResultListItemAdapter != null) {
				upnpSearchResultListItemAdapter.notifyDataSetChanged();
			}
		}
	}
}
