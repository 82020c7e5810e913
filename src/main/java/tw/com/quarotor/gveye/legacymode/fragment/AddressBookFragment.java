/*
 * Shows the saved hosts and cameras as a two-level list with a group picker, and turns list taps
 * into calls on a view delegate. The delegate is picked in onAttach from the screen size and the
 * fragment arguments. onStart then reads the preferences, the group table and the host data, fills
 * the shared item list, and binds it to the list view. A spinner switches the visible group on a
 * worker thread after the user confirms, and the hosting activity is then told to refresh. The
 * public refresh, jump-to-device and highlight methods all work on the same item list and then
 * notify the adapter.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.android.bean.PageLayoutBean;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.adapter.AddressBookExpandableListItemAdapter;
import tw.com.quarotor.gveye.legacymode.adapter.AddressBookListItem;
import tw.com.quarotor.gveye.legacymode.bean.HostBean;
import tw.com.quarotor.gveye.legacymode.dao.GroupTable;
import tw.com.quarotor.gveye.legacymode.dao.VisableGroup;
import tw.com.quarotor.gveye.legacymode.delegate.AddressbookViewDelegateBaseFragment;
import tw.com.quarotor.gveye.legacymode.delegate.pad.Fragment_AddressbookViewDelegatePad;
import tw.com.quarotor.gveye.legacymode.delegate.phone.Fragment_AddressbookViewDelegatePhone;
import tw.com.quarotor.gveye.legacymode.delegate.phone.Fragment_AddressbookViewDelegatePhoneSelectDeviceMode;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement;
import tw.com.quarotor.module.utility.common.Constants;

/**
 * Needs a host activity that implements MainActivityFunctionListener, and onAttach has to run
 * before onStart because the delegate and the select-only flag are set there.
 */
public class AddressBookFragment extends Fragment
{
	// **********************************************************************************
	// Public
	// **********************************************************************************
	public static final String ARG_ONLY_SELECT_DEVICE = "ARG_ONLY_SELECT_DEVICE";
	/**
	 * Read only when ARG_ONLY_SELECT_DEVICE is true, and passed to the select-device delegate as
	 * its grid index.
	 */
	public static final String ARG_GRID_INDEX = "ARG_GRID_INDEX";
	/**
	 * Read only when ARG_ONLY_SELECT_DEVICE is true, and passed to the select-device delegate as
	 * its grid page.
	 */
	public static final String ARG_GRID_PAGE = "ARG_GRID_PAGE";
	// **********************************************************************************
	// Private
	// **********************************************************************************
	private final String TAG = getClass().getSimpleName();
	/**
	 * Top-level rows, one per shown host. Each host row holds its cameras as a child list. It is
	 * cleared and refilled in place rather than replaced, so the adapter, tap handlers and
	 * highlighter always use the same list object.
	 */
	private final List<AddressBookListItem> addressBookListItemList = new ArrayList<>();
	private AddressBookExpandableListItemAdapter addressBookExpandableListItemAdapter;
	private ExpandableListView expandableListView;
	private Spinner sp_group;
	/**
	 * Read from preferences in findViews. When true, device names get the device id and a
	 * connection-type suffix appended.
	 */
	private boolean isShowDebugInfo;
	private MainActivityFunctionListener mainActivityFunctionListener;
	/**
	 * Set again from preferences in findViews. DEMO_MODE changes which hosts are listed, and both
	 * DEMO_MODE and AUTH_SERVICE_MODE hide the group spinner.
	 */
	private ConfigSharedPreferencesUtil.ModeStatus modeStatus = ConfigSharedPreferencesUtil.ModeStatus.MANUAL_MODE;
	private boolean isDemoMode;
	/**
	 * Set from ARG_ONLY_SELECT_DEVICE. It hides the group spinner in the remaining modes.
	 */
	private boolean isOnlySelectMode;
	/**
	 * Gets every tap, long tap, action-bar title and menu call. It is the pad, phone or phone
	 * select-device variant, chosen in onAttach.
	 */
	private AddressbookViewDelegateBaseFragment viewDelegateBaseFragment;
	/**
	 * Number of all devices known to GeoHostManagement before any demo or group filtering, so it
	 * can be larger than the number of rows shown.
	 */
	private int totalCount;

	// **********************************************************************************
	// Public Methods
	// **********************************************************************************

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Without this flag the fragment's onCreateOptionsMenu is not called, so the delegate
		// could not add its action-bar items.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.addressbook_fragment, container, false);
		return view;
	}

	@Override
	public void onStart()
	{
		// Views are looked up here and not in onCreateView. This works because getView() is
		// already set by the time onStart runs.
		super.onStart();

		findViews();

		// Has to be loaded before getDataFromDatabase, whose spinner section and selection
		// listener read this field.
		groupTableList = DbUtil.getGroupTableList(false, true);

		getDataFromDatabase();

		// Built only after the list has been filled, so the first bind already shows the current
		// rows.
		addressBookExpandableListItemAdapter = new AddressBookExpandableListItemAdapter(getActivity(), addressBookListItemList);
		viewDelegateBaseFragment.setActionBarTitleByListCount(totalCount);

		//set animation
		AnimationSet animationSet = new AnimationSet(true);

		// Each row fades in over 50 ms while sliding down from one row height above over 100 ms.
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		animationSet.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		animationSet.addAnimation(animation);

		// The 0.5 delay starts each row's animation half an animation length after the previous
		// row's.
		LayoutAnimationController layoutAnimationController = new LayoutAnimationController(
				animationSet, 0.5f); // 設定各列之間的間隔時間

		expandableListView.setLayoutAnimation(layoutAnimationController);

		expandableListView.setOnGroupClickListener(new OnGroupClickListener()
		{
			@SuppressLint("NewApi")
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
			{
				Log.d(TAG, "onGroupClick groupPosition: " + groupPosition + " id: " + id);

				// A group row has no child, so null is passed for the child position.
				viewDelegateBaseFragment.onGroupChildClickListener(addressBookListItemList.get(groupPosition), groupPosition, null, id, mainActivityFunctionListener);

				// Returning false leaves the event unhandled, so ExpandableListView still expands
				// or collapses the group itself.
				return false;
			}
		});

		expandableListView.setOnChildClickListener(new OnChildClickListener()
		{
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
			{
				Log.d(TAG, "onChildClick groupPosition: " + groupPosition + " childPosition: " + childPosition + " id: " + id);

				// Passes the host row with the tapped child's index. The delegate reads the camera
				// from that row's camera list.
				viewDelegateBaseFragment.onGroupChildClickListener(addressBookListItemList.get(groupPosition), groupPosition, childPosition, id, mainActivityFunctionListener);

				return false;
			}
		});

		expandableListView.setOnItemLongClickListener(new OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				Log.d(TAG, "onItemLongClick position: " + position + " id: " + id);

				// The id here is a packed position. For a group row, getPackedPositionChild gives
				// -1, and that value reaches the delegate unchanged.
				int groupPosition = ExpandableListView.getPackedPositionGroup(id);
				int childPosition = ExpandableListView.getPackedPositionChild(id);

				// These branches only log. The delegate call below runs for group and child rows
				// alike.
				if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
				{
					Log.d(TAG, "Child onItemLongClick groupPosition: " + groupPosition + " childPosition: " + childPosition);
				}
				else if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_GROUP)
				{
					Log.d(TAG, "Group onItemLongClick groupPosition: " + groupPosition + " childPosition: " + childPosition);
				}

				viewDelegateBaseFragment.listViewOnItemLongClickListener(parent, view, addressBookListItemList.get(groupPosition), groupPosition, childPosition, id, mainActivityFunctionListener);

				return false;
			}
		});

		expandableListView.setAdapter(addressBookExpandableListItemAdapter);

		// The current watch page is highlighted only for the two phone delegates, never for the
		// pad one.
		if (viewDelegateBaseFragment instanceof Fragment_AddressbookViewDelegatePhoneSelectDeviceMode || viewDelegateBaseFragment instanceof Fragment_AddressbookViewDelegatePhone)
		{
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
			// Looks up the page last shown in the multi-view from its saved index. A null result
			// clears every highlight.
			PageLayoutBean pageObject = DbUtil.getPageLayoutBeanByPageIndex(ConfigSharedPreferencesUtil.getLastWatchPageIndex(getActivity(), sharedPreferences));
			hightLightDevicesByPageObject(pageObject);
		}

		// Runs after the list is filled so that the empty check sees the current rows.
		decideNeedShowGuidIcon();
	}

	@Override
	public void onAttach(Context activity)
	{
		super.onAttach(activity);
		try
		{
			// The host activity doubles as the callback, so a host that does not implement the
			// interface fails here right away instead of at the first tap.
			mainActivityFunctionListener = (MainActivityFunctionListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}

		// The size bits of screenLayout are masked out. Any size from LARGE upward counts as a pad
		// and gets the pad delegate.
		boolean isPadDevice = ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);

		if (isPadDevice)
		{
			viewDelegateBaseFragment = new Fragment_AddressbookViewDelegatePad(this);
		}
		else
		{
			viewDelegateBaseFragment = new Fragment_AddressbookViewDelegatePhone(this);
		}

		Bundle bundle = getArguments();

		if (bundle != null)
		{
			// Without this argument the screen-size delegate is kept and isOnlySelectMode stays
			// false.
			if (bundle.containsKey(ARG_ONLY_SELECT_DEVICE))
			{
				isOnlySelectMode = bundle.getBoolean(ARG_ONLY_SELECT_DEVICE);
				if (isOnlySelectMode)
				{
					// Select-only mode overrides the screen-size choice, so even a pad gets the
					// phone select-device delegate.
					viewDelegateBaseFragment = new Fragment_AddressbookViewDelegatePhoneSelectDeviceMode(this);

					// Bundle.getInt returns 0 for a missing key, so grid index and page both
					// default to 0.
					int gridIndex = bundle.getInt(ARG_GRID_INDEX);
					int gridPage = bundle.getInt(ARG_GRID_PAGE);

					((Fragment_AddressbookViewDelegatePhoneSelectDeviceMode) viewDelegateBaseFragment).setGridIndex(gridIndex);
					((Fragment_AddressbookViewDelegatePhoneSelectDeviceMode) viewDelegateBaseFragment).setGridPage(gridPage);
				}
			}
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();

		Log.d(TAG, "onStop");

		// The action-bar title set from the device count is cleared when the fragment stops.
		viewDelegateBaseFragment.setActionBarTitle(getActivity(), null);

		if (mainActivityFunctionListener != null)
		{
			// Hides the add-camera guide that decideNeedShowGuidIcon may have shown, so it does
			// not stay over other screens.
			mainActivityFunctionListener.showGuideAddCamera(false);
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		viewDelegateBaseFragment.setActionBarItem(menu);
	}

	// **********************************************************************************
	// Private Methods
	// **********************************************************************************
	private void findViews()
	{
		// The debug flag and the mode are read again on every onStart, so preference changes take
		// effect the next time the list is shown.
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		isShowDebugInfo = ConfigSharedPreferencesUtil.isShowDebugInfo(getActivity(), sharedPreferences);

		modeStatus = ConfigSharedPreferencesUtil.getModeStatus(getActivity(), sharedPreferences);

		sp_group = (Spinner) getView().findViewById(R.id.sp_group);
		expandableListView = (ExpandableListView) getView().findViewById(R.id.ev_host_list);
		// A null indicator removes the default expand arrow from group rows.
		expandableListView.setGroupIndicator(null);
	}


	/**
	 * Rebuilds addressBookListItemList and totalCount from GeoHostManagement, then rebuilds the
	 * group spinner. Failures while building device rows are caught and shown as a toast, so the
	 * spinner part still runs. The spinner part itself throws if no group can be found at all.
	 */
	private void getDataFromDatabase()
	{
		Log.d(TAG, "getDataFromDatabase");

		// Clearing first means a failure partway through leaves a partial list, not stale rows
		// from the last load.
		addressBookListItemList.clear();
		totalCount = 0;

		try
		{
			List<MyDeviceInfoBean> deviceInfoBeanList = GeoHostManagement.getDeviceInfoBeanList();
			List<HostBean> hostBeanList = GeoHostManagement.getHostList();
			List<HostBean> filterHostBeanList = new ArrayList<>();

			// Without any device there is nothing to list
			if (deviceInfoBeanList != null && deviceInfoBeanList.size() != 0)
			{
				// /////////圖示///////////
				Bitmap cameraImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_camera_72x72);
				Bitmap gvrImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_server_72x72);
				Bitmap holdImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_image_eye);
				// /////////圖示///////////

				totalCount = deviceInfoBeanList.size();

				// In the non-demo branch, only hosts whose group id equals this visible group id
				// are kept.
				Long tempGroupId = DbUtil.getGroupIdInVisableGroupTable();

				// Demo mode keeps only demo-site hosts. The other modes keep only non-demo hosts
				// in the visible group. Hosts with no devices are dropped in both cases.
				if (modeStatus == ConfigSharedPreferencesUtil.ModeStatus.DEMO_MODE)
				{
					for (int i = 0; i < hostBeanList.size(); i++)
					{
						if (!hostBeanList.get(i).getDeviceInfoBeanList().isEmpty())
						{
							if (hostBeanList.get(i).getDemoSite())
							{
								filterHostBeanList.add(hostBeanList.get(i));
							}
						}
					}
				}
				else
				{
					for (int i = 0; i < hostBeanList.size(); i++)
					{
						HostBean filterHostBean = hostBeanList.get(i);
						if (!filterHostBean.getDeviceInfoBeanList().isEmpty())
						{
							if (!filterHostBean.getDemoSite())
							{
								if (tempGroupId.equals(filterHostBean.getGroupId()))
								{
									filterHostBeanList.add(filterHostBean);
								}
							}
						}
					}
				}

				// /////////建List///////////

				for (int i = 0; i < filterHostBeanList.size(); i++)
				{
					// Builds one top-level row per kept host. HOST-type rows get a camera child
					// list, and every other type is shown as a single camera.
					HostBean hostBean = filterHostBeanList.get(i);

					AddressBookListItem addressBookListItem = new AddressBookListItem();
					addressBookListItem.hostBean = hostBean;

					// A demo host is named after its first device's hostname, not the host name.
					if (hostBean.getDemoSite())
					{
						addressBookListItem.name = hostBean.getDeviceInfoBeanList().get(0).getHostname();
						addressBookListItem.isDemoSite = true;
					}
					else
					{
						addressBookListItem.name = hostBean.getStrHostName();
					}

					if (DbUtil.HostType.HOST.equals(hostBean.getHostType()))
					{
						addressBookListItem.image = gvrImage;
						addressBookListItem.type = DbUtil.HostType.HOST;

					}
					else
					{
						addressBookListItem.image = cameraImage;
						addressBookListItem.type = DbUtil.HostType.CAMERA;
					}

					// The status icon is hidden at first. hightLightDevicesByPageObject shows it
					// later for devices on the current watch page.
					addressBookListItem.imagestatus = holdImage;
					addressBookListItem.imagestatus_Visibility = View.GONE;

					if (DbUtil.HostType.HOST.equals(hostBean.getHostType()))
					{
						addressBookListItem.comment = hostBean.getIp();

						// Relay connections are shown by UID, the others by IP, so the row comment
						// replaces the IP assigned just above.
						boolean isUseRelay = isUseRelayConnection(addressBookListItem.hostBean.getConnectType());
						if (isUseRelay)
						{
							addressBookListItem.comment = hostBean.getUid();
						}
						else
						{
							addressBookListItem.comment = hostBean.getIp();
						}

						// One child row per device of the host, so a host with three devices
						// expands to three camera rows.
						List<AddressBookListItem> addressBookListItemCameraList = new ArrayList<>();
						for (int j = 0; j < hostBean.getDeviceInfoBeanList().size(); j++)
						{
							AddressBookListItem cameraInfo = new AddressBookListItem();

							MyDeviceInfoBean deviceInfoBeanBean = hostBean.getDeviceInfoBeanList().get(j);

							if (modeStatus == ConfigSharedPreferencesUtil.ModeStatus.DEMO_MODE)
							{
								// In demo mode, any device whose IP is not the fixed demo host
								// string is logged and left out of the children.
								if (!deviceInfoBeanBean.getIp().equals("demo-camera.example"))
								{
									Log.e(TAG, "\u6709\u4eba\u4e82\u6539db\u5167\u7684demo flag,\u88ab\u6211\u767c\u73fe\u779c~~HAHA!!!");
									continue;
								}
							}

							// Debug names append the device id and a vendor suffix. For example,
							// an ONVIF device with hostname "Lobby" and id 3 shows as
							// "Lobby(3)_ODM".
							if (isShowDebugInfo)
							{
								if (Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_ONVIF.equals(deviceInfoBeanBean.getConnectType()))
								{
									cameraInfo.name = deviceInfoBeanBean.getHostname() + "(" + deviceInfoBeanBean.getDeviceId() + ")_ODM";
								}
								else if (Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_RAYSHARP.equals(deviceInfoBeanBean.getConnectType())
										|| Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_RAYSHARP_P2P_TUTK.equals(deviceInfoBeanBean.getConnectType()))
								{
									cameraInfo.name = deviceInfoBeanBean.getHostname() + "(" + deviceInfoBeanBean.getDeviceId() + ")_Raysharp";
								}
								else if (Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_UNIVIEW.equals(deviceInfoBeanBean.getConnectType())
										|| Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_UNIVIEW_USE_GVRELAY.equals(deviceInfoBeanBean.getConnectType()))
								{
									cameraInfo.name = deviceInfoBeanBean.getHostname() + "(" + deviceInfoBeanBean.getDeviceId() + ")_Uniview";
								}
								else
								{
									cameraInfo.name = deviceInfoBeanBean.getHostname() + "(" + deviceInfoBeanBean.getDeviceId() + ")";
								}
							}
							else
							{
								cameraInfo.name = deviceInfoBeanBean.getHostname();
							}
							cameraInfo.image = cameraImage;
							cameraInfo.imagestatus = holdImage;

							// The relay test uses the parent host's connect type, not the
							// device's, so all children of a host show the same kind of address.
							isUseRelay = isUseRelayConnection(addressBookListItem.hostBean.getConnectType());
							if (isUseRelay)
							{
								cameraInfo.comment = deviceInfoBeanBean.getUid();
							}
							else
							{
								cameraInfo.comment = deviceInfoBeanBean.getIp();
							}

							cameraInfo.imagestatus_Visibility = View.GONE;
							cameraInfo.deviceInfoBean = deviceInfoBeanBean;

							addressBookListItemCameraList.add(cameraInfo);
						}
						addressBookListItem.setCameraList(addressBookListItemCameraList);
					}
					else
					{
						// A non-HOST entry is shown from its first device only. Any further
						// devices of that host get no row.
						MyDeviceInfoBean deviceInfoBeanBean = filterHostBeanList.get(i).getDeviceInfoBeanList().get(0);

						if (isShowDebugInfo)
						{
							if (Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_ONVIF.equals(deviceInfoBeanBean.getConnectType()))
							{
								addressBookListItem.name = deviceInfoBeanBean.getHostname() + "(" + deviceInfoBeanBean.getDeviceId() + ")_ODM";
							}
							else
							{
								addressBookListItem.name = deviceInfoBeanBean.getHostname() + "(" + deviceInfoBeanBean.getDeviceId() + ")";
							}
						}
						else
						{
							addressBookListItem.name = deviceInfoBeanBean.getHostname();
						}

						// Here the relay test also uses the host's connect type. A match shows the
						// device UID, otherwise its IP.
						if (isUseRelayConnection(addressBookListItem.hostBean.getConnectType()))
						{
							addressBookListItem.comment = deviceInfoBeanBean.getUid();
						}
						else
						{
							addressBookListItem.comment = deviceInfoBeanBean.getIp();
						}
						addressBookListItem.imagestatus_Visibility = View.GONE;
						addressBookListItem.deviceInfoBean = deviceInfoBeanBean;
					}
					addressBookListItemList.add(addressBookListItem);
				}
			}
		}
		catch (Throwable throwable)
		{
			// Any error while building rows is reported to the user and the stack trace is
			// printed. The method goes on to build the spinner.
			Toast.makeText(getActivity(), "Exception: " + throwable.toString(), Toast.LENGTH_SHORT).show();
			throwable.printStackTrace();
		}

		//////////////// group///////////////////
		VisableGroup visableGroup = DbUtil.getVisableGroupInfo();

		// If there are no groups, array stays null and the spinner gets no adapter or listener.
		String[] array = null;
		int firstChecked = 0;
		int firstCheckedPos = 0;

		if (this.groupTableList != null && !this.groupTableList.isEmpty())
		{
			List<GroupTable> groupTableList = this.groupTableList;

			array = new String[groupTableList.size()];

			for (GroupTable groupTable : groupTableList)
			{
				// firstChecked counts positions during the loop. firstCheckedPos becomes the index
				// of the visible group, or stays 0 when none matches.
				array[firstChecked] = groupTable.getTitle();

				if (visableGroup != null && visableGroup.getGroup_id().equals(groupTable.getId()))
				{
					firstCheckedPos = firstChecked;
				}

				firstChecked++;
			}
		}
		// Not used for the spinner. It only checks that some group exists, using the visible
		// group's table or, failing that, the first group by position.
		GroupTable groupTable = visableGroup != null ? visableGroup.getGroupTable() : null;

		if (visableGroup == null || groupTable == null)
		{
			Log.d(TAG, "發生詭異問題!!visableGroupTable中,找不到對應的 group, 所以只好改用index 第一那個");
			groupTable = DbUtil.getGroupTableByFirstPosition();
		}

		// With neither a visible group nor a first group, the method stops here with an unchecked
		// exception.
		if (groupTable == null)
		{
			throw new RuntimeException();
		}

		// /////////////////////////////////////////////////////

		if (modeStatus == ConfigSharedPreferencesUtil.ModeStatus.DEMO_MODE)
		{
			sp_group.setVisibility(View.GONE);
		}
		else if (modeStatus == ConfigSharedPreferencesUtil.ModeStatus.AUTH_SERVICE_MODE)
		{
			sp_group.setVisibility(View.GONE);
		}
		else
		{
			// Outside demo and auth-service modes, the spinner is shown unless the fragment only
			// picks a device.
			if (isOnlySelectMode)
			{
				sp_group.setVisibility(View.GONE);
			}
			else
			{
				sp_group.setVisibility(View.VISIBLE);
			}
		}

		if (array != null)
		{
			ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, array);
			sp_group.setAdapter(listAdapter);
			// setSelection can fire onItemSelected. Because the selected entry is the visible
			// group, the listener below finds no change and shows no dialog.
			sp_group.setSelection(firstCheckedPos);
			sp_group.setOnItemSelectedListener(new OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
				{
					// The visible group is read from the database on each selection, so a group
					// switch made elsewhere is seen here.
					VisableGroup visableGroup = DbUtil.getVisableGroupInfo();

					/////////////////////////// 原始選擇
					final GroupTable visariableGroupTable = AddressBookFragment.this.groupTableList.get(position);

					// Finds the spinner index of the group that is visible now, so Cancel can put
					// the spinner back. If none matches it falls back to 0.
					int originalSelctedItemPos = 0;

					if (AddressBookFragment.this.groupTableList != null && !AddressBookFragment.this.groupTableList.isEmpty())
					{
						int tmpIndex = 0;
						int firstCheckedPos = 0;
						for (GroupTable groupTable : AddressBookFragment.this.groupTableList)
						{

							if (visableGroup != null && visableGroup.getGroup_id().equals(groupTable.getId()))
							{
								firstCheckedPos = tmpIndex;
							}

							tmpIndex++;
						}
						originalSelctedItemPos = firstCheckedPos;
					}
					/////////////////////////////

					// 原組別目前被選擇的那個為原始選擇
					if (visableGroup != null && visariableGroupTable != null && !visableGroup.getGroup_id().equals(visariableGroupTable.getId()))
					{
						// Copied into a final local so the negative-button listener can use it.
						final int originalSelctedItemIndex = originalSelctedItemPos;

						new AlertDialog.Builder(getActivity())
								.setMessage(getString(R.string.dialog_are_you_sure_switch_group))
								.setCancelable(false)
								.setPositiveButton(getString(R.string.g_yes), new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										// The dialog blocks input while the worker thread below
										// changes the database.
										final ProgressDialog mProgressDialog = ProgressDialog.show(getActivity(), "", getActivity().getString(R.string.dialog_please_wait));
										new Thread(new Runnable()
										{
											@Override
											public void run()
											{
												// The order matters: the visible group is switched
												// first, the in-memory host list is written back,
												// that list is cleared, and then it is reloaded from
												// the database for the new group.
												DbUtil.changeVisableGroupByGroupId(visariableGroupTable.getId());

												// Host data is only written when the in-memory list
												// is non-empty, so an empty list never overwrites
												// what is stored.
												List<HostBean> dataList = GeoHostManagement.getHostList();

												if (dataList != null && !dataList.isEmpty())
												{
													if (DbUtil.saveHostListsData(dataList))
													{
														Log.e(TAG, "db_saveCameraInfo寫入成功!!");
													}
													else
													{
														Log.e(TAG, "db_saveCameraInfo寫入失敗!!");
													}
												}
												else
												{
													Log.e(TAG, "db_不做寫入db的動作,因為 dataList 莫名其妙為空陣列");
												}

												GeoHostManagement.clearDeviceList();

												try
												{
													// A load failure is only printed. The success toast
													// and the refresh calls still run afterwards.
													GeoHostManagement.setHostBeanList(DbUtil.getHostListData(false));
												}
												catch (Exception e)
												{
													e.printStackTrace();
												}


												// The UI work runs only while the fragment is still
												// attached, because getActivity() would be null
												// after detach.
												if (AddressBookFragment.this.isAdded())
												{
													AddressBookFragment.this.getActivity().runOnUiThread(new Runnable()
													{
														@Override
														public void run()
														{
															Toast.makeText(getActivity(), R.string.g_success, Toast.LENGTH_SHORT).show();

															mProgressDialog.dismiss();

															if (mainActivityFunctionListener != null)
															{
																// The activity refresh is expected to rebuild this
																// list and the multi-view for the new group.
																mainActivityFunctionListener.refreshListView();
																mainActivityFunctionListener.refreshMultiViewFragment();
															}
														}
													});
												}
											}
										}).start();
									}
								}).setNegativeButton(getString(R.string.g_no), new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										// Putting back the old index calls onItemSelected again
										// with the visible group. The ids then match, so no second
										// dialog appears.
										sp_group.setSelection(originalSelctedItemIndex);
									}
								}).show();

						// Leaves the listener right after showing the dialog. The group change
						// happens only in the dialog's button callbacks.
						return;
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent)
				{
				}
			});
		}
	}

	/**
	 * Groups loaded in onStart. It is the data source for the spinner entries and the lookups in
	 * its selection listener.
	 */
	private List<GroupTable> groupTableList;

	/**
	 * Needs onStart to have run first, because the adapter and the views are created there.
	 */
	public void refreshAddressBookListView()
	{
		getDataFromDatabase();
		addressBookExpandableListItemAdapter.notifyDataSetChanged();
		decideNeedShowGuidIcon();
	}

	/**
	 * Selects and scrolls to the row whose device has the given temporary AP UUID. The id
	 * parameter is only logged.
	 */
	public void gotoListViewPostitionByDeviceId(long id, UUID uuid)
	{
		Log.d(TAG, "gotoListViewPostitionByDeviceId deviceId: " + id + " uuid: " + uuid);


		// With an empty list there is nothing to select, and the index logic below would end at
		// -1.
		if (addressBookListItemList.isEmpty())
		{
			return;
		}

		// A null UUID clears the adapter selection using -1 for both group and child.
		if (uuid == null)
		{
			addressBookExpandableListItemAdapter.selectionItemIndex(-1, -1);

			addressBookExpandableListItemAdapter.notifyDataSetChanged();
			return;
		}


		// Falls back to the first group when nothing matches
		int findGroupIndex = 0;
		int findChildIndex = -1;

		// A host row's own device is checked before its children. A host row with no device of its
		// own falls through to the child scan.
		for (int groupIndex = 0; groupIndex < addressBookListItemList.size(); groupIndex++)
		{
			AddressBookListItem addressBookListItem = addressBookListItemList.get(groupIndex);

			// Camera rows built from a single device have a deviceInfoBean. Host rows from the
			// HOST branch leave it unset, so they go to the child scan.
			if (addressBookListItem.deviceInfoBean != null && addressBookListItem.deviceInfoBean.getApTempUUID().equals(uuid))
			{
				findGroupIndex = groupIndex;
				break;
			}

			for (int childIndex = 0; childIndex < addressBookListItem.getCameraList().size(); childIndex++)
			{
				AddressBookListItem item = addressBookListItem.getCameraList().get(childIndex);

				if (item.deviceInfoBean.getApTempUUID().equals(uuid))
				{
					findGroupIndex = groupIndex;
					findChildIndex = childIndex;
					break;
				}
			}

		}

		// Keeps the group index within the list. findGroupIndex starts at 0 and is only ever set
		// to a loop index, so it is at most size minus one.
		if (addressBookListItemList.size() == findGroupIndex)
		{
			findGroupIndex = findGroupIndex - 1;
		}

		Log.d(TAG, "gotoListViewPostitionByDeviceId groupIndex: " + findGroupIndex + " childIndex" + ": " + findChildIndex);

		// Tells the adapter which row to draw as selected. A child index of -1 marks the group row
		// itself.
		addressBookExpandableListItemAdapter.selectionItemIndex(findGroupIndex, findChildIndex);

		// A real child index scrolls to and expands that child. Otherwise only the group is
		// scrolled into view.
		if (findChildIndex != -1)
		{
			expandableListView.setSelectedChild(findGroupIndex, findChildIndex, true);
		}
		else
		{
			expandableListView.setSelectedGroup(findGroupIndex);
		}

		addressBookExpandableListItemAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows the status icon on every row whose device has a camera layout on the given page, and
	 * hides it on the others. A null page hides every icon. The adapter may still be null when
	 * this runs, so it is only notified if it exists.
	 */
	public void hightLightDevicesByPageObject(PageLayoutBean pageObject)
	{
		Log.d(TAG, "addressBook hightLightDevicesByPageObject pageObject: " + pageObject);

		for (AddressBookListItem addressBookListItem : addressBookListItemList)
		{
			////////////////////////////
			if (pageObject != null)
			{
				if (addressBookListItem.deviceInfoBean != null)
				{
					List<MyDeviceInfoBean.CameraLayoutBean> cameraLayoutList = addressBookListItem.deviceInfoBean.getCameraLayout();

					for (MyDeviceInfoBean.CameraLayoutBean cameraLayoutBean : cameraLayoutList)
					{
						// Page layouts are compared by key id. The first match sets VISIBLE and
						// stops the scan, and each miss before it sets GONE. For layouts on pages
						// 4 and 7 with page 7 given, the row ends VISIBLE.
						if (cameraLayoutBean.getPageLayoutObject().getKey_id().longValue() == pageObject.getKey_id().longValue())
						{
							addressBookListItem.imagestatus_Visibility = View.VISIBLE;
							break;
						}
						else
						{
							// If the device has no camera layouts, the loop does not run and the
							// row keeps its previous visibility.
							addressBookListItem.imagestatus_Visibility = View.GONE;
						}
					}

				}
				else
				{
					for (AddressBookListItem cameraItem : addressBookListItem.getCameraList())
					{
						if (cameraItem.deviceInfoBean != null)
						{
							List<MyDeviceInfoBean.CameraLayoutBean> cameraLayoutList = cameraItem.deviceInfoBean.getCameraLayout();

							for (MyDeviceInfoBean.CameraLayoutBean cameraLayoutBean : cameraLayoutList)
							{
								if (cameraLayoutBean.getPageLayoutObject().getKey_id().longValue() == pageObject.getKey_id().longValue())
								{
									cameraItem.imagestatus_Visibility = View.VISIBLE;
									break;
								}
								else
								{
									cameraItem.imagestatus_Visibility = View.GONE;
								}
							}
						}
					}
				}
			}
			else
			{
				// With no page, host rows and all their camera children are reset to hidden.
				addressBookListItem.imagestatus_Visibility = View.GONE;

				for (AddressBookListItem cameraItem : addressBookListItem.getCameraList())
				{
					cameraItem.imagestatus_Visibility = View.GONE;
				}
			}

		} //end for

		if (addressBookExpandableListItemAdapter != null)
		{
			addressBookExpandableListItemAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the add-camera guide only when there is at most one group and the list has no rows. In
	 * all other cases it hides the guide. If the group list is null, nothing changes.
	 */
	private void decideNeedShowGuidIcon()
	{
		boolean isListEmpty = addressBookListItemList.isEmpty();

		List<GroupTable> groupTableList = DbUtil.getGroupTableList(false, false);

		if (groupTableList != null)
		{
			// For example, a single group with no listed devices shows the guide, while two empty
			// groups hide it.
			if (groupTableList.size() <= 1 && isListEmpty)
			{
				if (mainActivityFunctionListener != null)
				{
					mainActivityFunctionListener.showGuideAddCamera(true);
				}
			}
			else
			{
				if (mainActivityFunctionListener != null)
				{
					mainActivityFunctionListener.showGuideAddCamera(false);
				}
			}
		}

	}

	/**
	 * The relay rule for a connect type is defined by Constants.DEVICE_CONNECT_TYPE.isUseRelay. It
	 * decides whether rows show a UID or an IP.
	 */
	private boolean isUseRelayConnection(Constants.DEVICE_CONNECT_TYPE deviceConnectType)
	{
		return Constants.DEVICE_CONNECT_TYPE.isUseRelay(deviceConnectType);
	}
}
