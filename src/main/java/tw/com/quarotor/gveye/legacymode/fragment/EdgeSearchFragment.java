/*
 * Lists the devices found by a UPnP search for one edge tab and moves the user to that tab's next
 * step. onAttach picks a delegate from the "position" argument, and the delegate owns the list
 * data, filtering, login and Next behaviour. EdgeUpnpSearchAsyncTask stops the previous search,
 * starts a new one and stores its id in searchId. The handler registered with the MyGeoUtilityLib
 * singleton then gets messages for that search: found devices (1), the end of the search (2),
 * device-info results (21) and SMB host results (23). Login results reach their rows through a
 * queryId-to-row map that EdgePreLoginAsyncTask fills in.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.android.bean.QueryDeviceSmbHostsBean;
import tw.com.quarotor.android.bean.UpnpSearchResultBean;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.activity.EdgeTabViewActivity.EDGE_TAB_INDEX;
import tw.com.quarotor.gveye.legacymode.adapter.EdgeUpnpSearchResultListItem;
import tw.com.quarotor.gveye.legacymode.adapter.EdgeUpnpSearchResultListItemAdapter;
import tw.com.quarotor.gveye.legacymode.bean.EdgeUpnpSearchResultBean;
import tw.com.quarotor.gveye.legacymode.fragment.edge.delegate.ChangeHostNameDelegate;
import tw.com.quarotor.gveye.legacymode.fragment.edge.delegate.ChangeIpDelegate;
import tw.com.quarotor.gveye.legacymode.fragment.edge.delegate.EdgeFragmentDelegateBase;
import tw.com.quarotor.gveye.legacymode.fragment.edge.delegate.HDDDelegate;
import tw.com.quarotor.gveye.legacymode.fragment.edge.delegate.StorageSettingDelegate;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gveye.legacymode.utils.FatherToChildUtils;
import tw.com.quarotor.gveye.legacymode.utils.WifModeliUtil;

/**
 * 
 * Upnp 搜尋列表及〈下一步〉到子頁面
 * 
 */
public class EdgeSearchFragment extends Fragment {
	// menu bar item
	public final static int ACTIONBAR_MENU_ITEM_NEXT = Menu.FIRST;
	/**
	 * The two ids are consecutive from Menu.FIRST, and onOptionsItemSelected tells the Next item
	 * apart from the search item by this id.
	 */
	public final static int ACTIONBAR_MENU_ITEM_QUERY = Menu.FIRST+1;

	public final static String BUNDLE_DATA_KEY_THIS_FRAGMENT_PAGE_NUM = "thisFragmentPageNum";
	
	// SmbHostBInA UPNP
	private MyGeoUtilityLib lib = null;

	/**
	 * The runtime class's simple name, used as the log tag by every Log.d call here.
	 */
	private final String TAG = this.getClass().getSimpleName();

	private SwipeRefreshLayout srl_refreshServerList;
	/* Page Control start */
	private Toolbar toolbar;

	// Search Result
	private ListView lv_upnpSearchResult;
	private TextView tv_showSearchResultCount;

	// Upnp Handler
	private long searchId = -1;

	// Adapter
	private EdgeUpnpSearchResultListItemAdapter upnpSearchResultListItemAdapter;
		
	// EdgeSearchFragment Object
	private EdgeFragmentDelegateBase v_EdgeDelegateBase ;

	// Store Information to Preference
	private SharedPreferences configSharedPreferences;

	/**
	 * Both credentials are read in findViews, attached to each found device bean in case 1, and
	 * passed to lib.startSearch in initialNdkSearch.
	 */
	private String preferenceUsername;
	private String preferencePassword;

	/**
	 * There is one search task at a time: startUpnpSearch replaces it only when it is null,
	 * cancelled or finished.
	 */
	private EdgeUpnpSearchAsyncTask edgeUpnpSearchAsyncTask;

	/**
	 * Holds one pre-login task per device found; onStop and pull-to-refresh cancel the running
	 * ones and clear the list.
	 */
	private ArrayList<EdgePreLoginAsyncTask> edgePreLoginAsyncTaskList = new ArrayList<EdgePreLoginAsyncTask>();
	/**
	 * Saved by onCreateOptionsMenu so that reFreshMenuBarItem can re-run onPrepareOptionsMenu on
	 * it later.
	 */
	private Menu mMenu;

	// Upnp Handler
	private Handler upnpSearchHandler = new Handler() {
		// The no-argument Handler is bound to the looper of the thread that builds this fragment,
		// so every case below runs there and can touch views.
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				/*
				UPNP
				 */
				case 1: {
					Bundle bundle = msg.getData();
					// The library bean is copied field by field into the edge subclass bean, which
					// can also carry account data.
					UpnpSearchResultBean upnpBean = (UpnpSearchResultBean) bundle.getSerializable("upnpSearchResultBean");
					EdgeUpnpSearchResultBean edgeUpnpBean = new EdgeUpnpSearchResultBean();
					FatherToChildUtils.fatherToChild(upnpBean, edgeUpnpBean);
					long bundleSearchId = bundle.getLong("searchId");

					// Messages from an older search are dropped. For example, after a refresh
					// searchId holds the new id, so late results tagged with the old id never
					// reach the list.
					if (bundleSearchId == searchId) {
						// Device filter
						edgeUpnpBean = v_EdgeDelegateBase.getUpnpSearchFilterResult(edgeUpnpBean);
						if (edgeUpnpBean != null) {
							edgeUpnpBean.setAccount_name(preferenceUsername);
							edgeUpnpBean.setAccount_password(preferencePassword);
							
							v_EdgeDelegateBase.setDataToUIAdapter(edgeUpnpBean);
							// 更新到UI上
							if(null != v_EdgeDelegateBase.getUpnpSearchResultListItemAdapter()) {
								// Setting the adapter on the ListView again is how the list is
								// redrawn after each change to the data.
								v_EdgeDelegateBase.setListViewAdapter(lv_upnpSearchResult);
							}
							if(v_EdgeDelegateBase.getListViewItemCount_total() > 0){
	                        	// Tabs other than storage setting log into each new device at
	                        	// once. They take the row at index total−1 (with 3 rows, index 2),
	                        	// that is, the last one in the delegate's total list.
	                        	if(!EDGE_TAB_INDEX.EDGE_STORAGE_SETTING.equals(edgeTabIndex)){
	                        		// 登入UI待機圖
									EdgeUpnpSearchResultListItem listItem = v_EdgeDelegateBase.gettotalListItemUpnpSearchResultListBeanByPosition(v_EdgeDelegateBase.getListViewItemCount_total() - 1);
									EdgePreLoginAsyncTask edgePreLoginAsyncTask = new EdgePreLoginAsyncTask();
									// Kept in the list so onStop or a refresh can cancel it.
									edgePreLoginAsyncTaskList.add(edgePreLoginAsyncTask);
									edgePreLoginAsyncTask.execute(listItem);
	                        	}
	                        }
						}
					}
				}
				break;
				// Case 2 ends the search. The spinner stops, and if no adapter exists the list is
				// cleared, reattached and the no-device dialog is shown.
				case 2: {
					long bundleSearchId = msg.getData().getLong("searchId");
					if (bundleSearchId == searchId) {
						srl_refreshServerList.setRefreshing(false);
						if (null != v_EdgeDelegateBase.getUpnpSearchResultListItemAdapter()) {
							v_EdgeDelegateBase.setListViewAdapter(lv_upnpSearchResult);
						} else {
							clearListData();
							v_EdgeDelegateBase.setListViewAdapter(lv_upnpSearchResult);
							searchError();
						}
					}
				}
				break;
				/*
				EdgeSearchFragment 狀態更新 StorageSetting Tab 
				 */
				case 21: {
					// != null (已登入)
					Bundle b_storage = msg.getData();
					// The queryId is the value that EdgePreLoginAsyncTask mapped to a row, so a
					// lookup that fails means the row is unknown and the message is ignored.
					long localQueryId = b_storage.getLong("queryId");
					EdgeUpnpSearchResultListItem  erli = v_EdgeDelegateBase.getQueryIdforListItemMap(localQueryId);
					if(erli != null){
						erli = v_EdgeDelegateBase.getQueryIdforListItemMap(localQueryId);
						if (erli != null) {
							
							// The delegate writes the device-info result into the row, and how it
							// does so depends on the tab index.
							v_EdgeDelegateBase.callBackQueryDeviceInfoResultHandler(b_storage, erli, edgeTabIndex);
							// 更新到UI上
							if(null != v_EdgeDelegateBase.getUpnpSearchResultListItemAdapter()) {
								v_EdgeDelegateBase.setListViewAdapter(lv_upnpSearchResult);
							}
						}
					}
				}
				break;
				/*
				EdgeSearchFragment 狀態更新 StorageSetting Tab 
				 */
				case 23: {
					Bundle bundle = msg.getData();
					QueryDeviceSmbHostsBean queryDeviceSmbHostsBean = (QueryDeviceSmbHostsBean) bundle
							.getSerializable("QueryDeviceSmbHostsBean");
					long localQueryId = bundle.getLong("queryId");
					EdgeUpnpSearchResultListItem listItemNode = v_EdgeDelegateBase.getQueryIdforListItemMap(localQueryId);
					if (listItemNode != null) {
						// The name of the first SMB host decides the outcome: a non-empty name
						// opens the host list, an empty one goes to connectFailed.
						ArrayList<QueryDeviceSmbHostsBean.SmbHosts> smbHosts = (ArrayList<QueryDeviceSmbHostsBean.SmbHosts>) queryDeviceSmbHostsBean.getSmb_hosts_list();
						if (!smbHosts.get(0).getSmb_host_name().equals("")) {
							// The login progress dialog is closed before the user leaves this
							// page.
							if(v_EdgeDelegateBase.getProgressDialog_login() != null){
								v_EdgeDelegateBase.getProgressDialog_login().dismiss();
							}
							listItemNode = v_EdgeDelegateBase.getQueryIdforListItemMap(localQueryId);
							if (listItemNode != null) {
								// The device is added to the selected list, and that same list is
								// passed to the next fragment as "deviceInfo".
								v_EdgeDelegateBase.getEdgeUpnpSearchResultBean_selected().add(listItemNode.edgeUpnpSearchResultBean);
								// SMB 搜尋結果Fragment
								EdgeStorageSmbResultFragment sdListFragment = new EdgeStorageSmbResultFragment();
								Bundle data = new Bundle();
								// The bundle keys "layoutType", "smbHost", "deviceInfo" and
								// "position" are what EdgeStorageSmbResultFragment receives, and
								// the layout is set to the host list.
								data.putSerializable("layoutType", EdgeStorageSmbResultFragment.SMB_LIST_LAYOUT_TYPE.HOST_LAYOUT);
								data.putSerializable("smbHost", smbHosts);
								data.putSerializable("deviceInfo", v_EdgeDelegateBase.getEdgeUpnpSearchResultBean_selected());
								data.putSerializable("position", edgeTabIndex);
								sdListFragment.setArguments(data);
								FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
								// The search page is replaced in the tab container and the change
								// goes on the back stack, so Back returns here.
								// commitAllowingStateLoss lets the commit proceed even after the
								// activity has saved its state.
								fragmentTransaction.replace(R.id.vg_tab_fragment_container, sdListFragment, EdgeStorageSmbResultFragment.class.getSimpleName());
								fragmentTransaction.addToBackStack(EdgeStorageSmbResultFragment.class.getSimpleName());
								fragmentTransaction.commitAllowingStateLoss();
							}
						} else {
								connectFailed();
						}
					}
				}
				break;
				default:
					break;
				}
			}
			// Every message, handled or not, is passed on to the base Handler.
			super.handleMessage(msg);
		}
	};

	// value
	private EDGE_TAB_INDEX edgeTabIndex;

	/**
	 * The tab comes from the "position" argument, which must be set. Each of the four known tabs
	 * gets its own delegate, and any other value leaves v_EdgeDelegateBase null.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle b = getArguments();
		edgeTabIndex = (EDGE_TAB_INDEX) b.getSerializable("position");
		if (EDGE_TAB_INDEX.EDGE_CHANGE_IP.equals(edgeTabIndex)) {
			// IP TAB
			v_EdgeDelegateBase = new ChangeIpDelegate(this);
		} else if (EDGE_TAB_INDEX.EDGE_CHANGE_NAME.equals(edgeTabIndex)) {
			// Name TAB
			v_EdgeDelegateBase = new ChangeHostNameDelegate(this);
		} else if (EDGE_TAB_INDEX.EDGE_STORAGE_SETTING.equals(edgeTabIndex)) {
			// Storage setting TAB
			v_EdgeDelegateBase = new StorageSettingDelegate(this);
		} else if (EDGE_TAB_INDEX.EDGE_HDD.equals(edgeTabIndex)) {
			// HDD TAB
			v_EdgeDelegateBase = new HDDDelegate(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
		// be called.
		setHasOptionsMenu(true);
		toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.edge_search_fragment, container, false);
	}

	/**
	 * The order matters: views and listeners must exist before the delegate and the list are used.
	 * On an empty list a fresh search starts with the spinner on; otherwise the rows the delegate
	 * holds are kept and an empty filter shows all of them.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViews();
		setListeners();
		lib = MyGeoUtilityLib.getInstance();
		lib.addToHandlerList(upnpSearchHandler);
		v_EdgeDelegateBase.setLib(lib);
		
		if(v_EdgeDelegateBase.isListViewItemEmpty()){
			// 第一次進入畫面重新整理
			clearListData();
			startUpnpSearch();
			srl_refreshServerList.setRefreshing(true);
		}else{
			v_EdgeDelegateBase.setListViewFilter("");
		}
	}

	/**
	 * The handler is registered with the library again, and the delegate gets the library, each
	 * time the fragment becomes visible.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// SmbHostBInA UPNP
		lib = MyGeoUtilityLib.getInstance();
		lib.addToHandlerList(upnpSearchHandler);
		v_EdgeDelegateBase.setLib(lib);
		
		v_EdgeDelegateBase.showTitle();
	}
	
	/**
	 * The adapter is dropped and the handler is unregistered, so the library stops sending
	 * messages to this fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		v_EdgeDelegateBase.setUpnpSearchResultListItemAdapter(null);
		if (lib != null) {
			lib.removeFromHandlerList(upnpSearchHandler);
		}
	}

	/*
	 * Framwork Stage *
	 */
	@Override
	public void onStop() {
		// The search is stopped, the spinner and the row progress are cleared, and the running
		// tasks are cancelled, so no work goes on while the fragment is stopped.
		super.onStop();

		stopUpnpSearch();
		srl_refreshServerList.setRefreshing(false);

		// 清除狀態表示
		v_EdgeDelegateBase.cleanProgressInListView();
		if (edgePreLoginAsyncTaskList.size() > 0) {
			for (int i = 0; i < edgePreLoginAsyncTaskList.size(); i++) {
				if (!edgePreLoginAsyncTaskList.get(i).isCancelled() && edgePreLoginAsyncTaskList.get(i).getStatus().equals(AsyncTask.Status.RUNNING)) {
					edgePreLoginAsyncTaskList.get(i).cancel(true);
				}
			}
			edgePreLoginAsyncTaskList.clear();
		}
		// Only a search task that is still running is cancelled.
		if (!edgeUpnpSearchAsyncTask.isCancelled() && edgeUpnpSearchAsyncTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			edgeUpnpSearchAsyncTask.cancel(true);
		}
	}

	/**
	 * Next has order 2 and search has order 1, so search comes first. The search item holds a
	 * collapsible SearchView; every text change filters the list through the delegate, and
	 * returning false leaves the default handling in place.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// 設定optionmenu
		menu.add(Menu.NONE, ACTIONBAR_MENU_ITEM_NEXT, 2, getActivity().getString(R.string.actionbar_item_next)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			MenuItem item = menu.add(0/* groupId */, ACTIONBAR_MENU_ITEM_QUERY /* itemId */, 1/* order */, getString(R.string.actionbar_item_search));
			item.setIcon(R.drawable.ic_search);
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			item.setActionView(new SearchView(getActivity()));
			SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
			// 设置查询文本监听
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(String query) {
					return false;
				}

				@Override
				public boolean onQueryTextChange(String newText) {
					v_EdgeDelegateBase.setListViewFilter(newText);
					return false;
				}
			});
		mMenu = menu;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// The delegate decides which menu items show for this tab and what state they are in.
		v_EdgeDelegateBase.setActionBarItem(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ACTIONBAR_MENU_ITEM_NEXT) {
			// Next passes the devices selected so far, together with the tab, to the delegate.
			v_EdgeDelegateBase.nextButtonOnClik(v_EdgeDelegateBase.getEdgeUpnpSearchResultBean_selected(),edgeTabIndex);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The options menu is rebuilt after a configuration change.
		getActivity().invalidateOptionsMenu();
	}
	
	/**
	 * AlertDialog無搜尋到設備
	 */
	private void searchError() {
		// Dialog
		if (getActivity() != null) {
			// The dialog has only an OK button, and it does nothing beyond closing the dialog.
			new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.dialog_upnpsearch_no_device)).setNegativeButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		}
	}

	/**
	 * UPNP 搜尋啟動 
	 */
	private void startUpnpSearch() {
		Log.d(TAG, "startUpnpSearch");
		// The device's local IP address becomes the address the search starts from.
		String localAddress = WifModeliUtil.getLocalIpAddress_new(getActivity());
		// A new task starts only when there is none yet or the last one is cancelled or finished,
		// so a refresh during a search does not start a second one.
		if (edgeUpnpSearchAsyncTask == null) {
			edgeUpnpSearchAsyncTask = new EdgeUpnpSearchAsyncTask(localAddress);
			// 啟動搜尋非同工作
			edgeUpnpSearchAsyncTask.execute();
		} else if (edgeUpnpSearchAsyncTask.isCancelled() || edgeUpnpSearchAsyncTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
			edgeUpnpSearchAsyncTask = new EdgeUpnpSearchAsyncTask(localAddress);
			// 啟動搜尋非同工作
			edgeUpnpSearchAsyncTask.execute();
		}
	}

	/**
	 * UPNP 搜尋停止
	 */
	private void stopUpnpSearch() {
		Log.d(TAG, "stopUpnpSearch");
		// lib.stopSearch runs on a new thread instead of the calling thread, with the searchId
		// value it reads when it runs.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				if (lib != null) {
					lib.stopSearch(searchId);
				}
			}
		});
		thread.start();
	}

	
	/**
	 * 
	 * Find R.id.* in R.id.* Search
	 */
	@SuppressWarnings("static-access")
	public void findViews() {
		// 相關搜尋相關宣告
		// config sharedPreference
		configSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The default credentials are read from the default SharedPreferences.
		preferenceUsername = ConfigSharedPreferencesUtil.getDefaultUserName(getActivity(), configSharedPreferences);
		preferencePassword = ConfigSharedPreferencesUtil.getDefaultPassword(getActivity(), configSharedPreferences);
		lv_upnpSearchResult = (ListView) getView().findViewById(R.id.lv_edge_upnp_search);
		tv_showSearchResultCount = (TextView) getView().findViewById(R.id.tv_show_count);
		//AdapterItem
		v_EdgeDelegateBase.setUpnpSearchResultListItemAdapter(upnpSearchResultListItemAdapter);
		v_EdgeDelegateBase.setListViewAdapter(lv_upnpSearchResult);
		srl_refreshServerList = (SwipeRefreshLayout) getView().findViewById(R.id.srl_upnp_search_container);
		// The refresh spinner cycles through these four colours.
		srl_refreshServerList.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

	}

	public void setListeners() {
		// A pull-to-refresh cancels the running pre-login tasks, empties and redraws the list,
		// then calls startUpnpSearch.
		srl_refreshServerList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				//清除
				if (edgePreLoginAsyncTaskList.size() > 0) {
					for (int i = 0; i < edgePreLoginAsyncTaskList.size(); i++) {
						if (!edgePreLoginAsyncTaskList.get(i).isCancelled() && edgePreLoginAsyncTaskList.get(i).getStatus().equals(AsyncTask.Status.RUNNING)) {
							edgePreLoginAsyncTaskList.get(i).cancel(true);
						}
					}
					edgePreLoginAsyncTaskList.clear();
				}
				// 清除ListView資料
				clearListData();
				v_EdgeDelegateBase.setListViewAdapter(lv_upnpSearchResult);
				// 啟動 UPNP 搜尋
				startUpnpSearch();
			}
		});
		lv_upnpSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click is handed to the delegate together with the current searchId, and the
				// list is then redrawn to show any change to the row.
				v_EdgeDelegateBase.listViewOnItemClickListener(parent, view,position,searchId);
				v_EdgeDelegateBase.setListViewAdapter(lv_upnpSearchResult);
			}
		});
		v_EdgeDelegateBase.setOnViewChangeCallBackFunction(new EdgeFragmentDelegateBase.OnViewChangeCallBackFunction() {
			@Override
			public void reFreshSearchResultCount(int searchCount,int totalCount) {
				// isAdded keeps getString from running once the fragment is detached. The format
				// fills searchCount first and totalCount second.
				if (isAdded() && tv_showSearchResultCount != null) {
					tv_showSearchResultCount.setText(String.format(EdgeSearchFragment.this.getString(R.string.upnpsearch_result_count), searchCount,totalCount));
				}
			}
		});
	}

	private void initialNdkSearch(String hostIp) {
		String name = preferenceUsername;
		String pwd = preferencePassword;
		if (hostIp != null && !hostIp.equals("") && !hostIp.equals(String.format("0.0.0.0"))) {
			int mRandomValue = (int) (Math.random() * 100.0) + 1;
			int generateProt = mRandomValue + 65000;
			Log.d(TAG, "startSearch_random port is " + generateProt + "(random value = " + mRandomValue + ")," + "ip=" + hostIp + ",username:" + name + " searchId:" + searchId);
			searchId = lib.startSearch(hostIp, generateProt, name, pwd);
		} else {
			Log.d(TAG, String.format("startSearch : ip value is invalid! , ip=%s", hostIp));
		}
	}

	// Clear All Data
	private void clearListData() {
		v_EdgeDelegateBase.clearListItemUpnpSearchResultListData();
	}

	/**
	 *重設Action Bar Item
	 */
	public void reFreshMenuBarItem() {
		// mMenu is null until onCreateOptionsMenu has run.
		onPrepareOptionsMenu(mMenu);
	}
	
	/*
	 * 連線不到設備
	 */
	private void connectFailed() {
		// 關閉Dialog
		if(v_EdgeDelegateBase.getProgressDialog_login() != null) {
			v_EdgeDelegateBase.getProgressDialog_login().dismiss();
		}
			
		// Joins the connection message and the retry hint with a space into one short toast.
		String errorMsg = getActivity().getString(R.string.dialog_connection_msg) + " " + getActivity().getString(R.string.dialog_please_try_again);
		Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 錄影動作注意事項
	 */
	private void recordAlert() {
		// Dialog
		if (getActivity() != null) {
			new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.hdd_info_title_setting_record_alert)).setNegativeButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

				}

			}).show();
		}
	}
	
	/*
	 * Login Asyncrounous
	 */
	private class EdgePreLoginAsyncTask extends AsyncTask<EdgeUpnpSearchResultListItem, Void, Long> {
		private EdgeUpnpSearchResultBean edgeUpnpSearchResultBean;
		private EdgeUpnpSearchResultListItem edgeUpnpSearchResultListItem;

		@Override
		protected Long doInBackground(EdgeUpnpSearchResultListItem... params) {
			edgeUpnpSearchResultListItem = params[0];
			Long queryId = v_EdgeDelegateBase.edgeSearchResultLogin(edgeUpnpSearchResultListItem);
			return queryId;
		}

		@Override
		protected void onPostExecute(Long queryId) {
			// The Long comes from the delegate's edgeSearchResultLogin, and only a value above 0
			// counts as a request that went out.
			if (queryId > 0) {
				edgeUpnpSearchResultListItem.progress_Visibility = View.VISIBLE;
				edgeUpnpSearchResultListItem.image_status_Visibility = View.GONE;
				v_EdgeDelegateBase.setQueryIdforListItemMap(queryId, edgeUpnpSearchResultListItem);
			} else {
				// 取得圖示
				Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_login_error);
				// 登入失敗變更圖示狀態
				edgeUpnpSearchResultListItem.image_status_enable = true;
				// The error bitmap replaces the row's status image, and the progress indicator is
				// hidden.
				edgeUpnpSearchResultListItem.image_source = bitmap;
				edgeUpnpSearchResultListItem.image_status_Visibility = View.VISIBLE;
				edgeUpnpSearchResultListItem.progress_Visibility = View.GONE;
			}
			// The list is redrawn only if the delegate still has an adapter, which onDestroy sets
			// to null.
			if (null != v_EdgeDelegateBase.getUpnpSearchResultListItemAdapter()) {
				v_EdgeDelegateBase.setListViewAdapter(lv_upnpSearchResult);
			}
		}
	};

	/*
	 * UPNP 搜尋
	 */
	private class EdgeUpnpSearchAsyncTask extends AsyncTask<Void, Void, Long> {
		/**
		 * The local address handed to initialNdkSearch.
		 */
		String hostIp;

		public EdgeUpnpSearchAsyncTask(String hostIp) {
			this.hostIp = hostIp;
		}

		@Override
		protected Long doInBackground(Void... params) {
			// It stays -1 when there is no library, which makes onPostExecute show the no-device
			// dialog.
			long localSearchId = -1;
			if (lib != null) {
				// The previous search is stopped before the new one begins, and afterwards the
				// task returns whatever searchId then holds.
				lib.stopSearch(searchId);
				initialNdkSearch(hostIp);
				localSearchId = searchId;
			}
			return localSearchId;
		}

		@Override
		protected void onPostExecute(Long localSearchId) {
			// A positive id only logs; anything else stops the spinner and tells the user no
			// device was found.
			if (localSearchId > 0) {
				Log.v("search", "search success!");
			} else {
				srl_refreshServerList.setRefreshing(false);
				searchError();
			}
		}
	};
}
