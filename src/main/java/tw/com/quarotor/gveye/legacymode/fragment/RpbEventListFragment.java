/*
 * Shows the recorded playback events of one device for a chosen day, lets the user pick a limited
 * number of them, and passes them in start-time order to the host activity's player. In onCreate
 * it builds an RpbDataManager from the "deviceInfoBean" argument and registers a callback. The
 * first list request goes out from onActivityCreated for today, and later requests come from the
 * date picker. A successful callback refills rpbDataArrayList with EventListItem wrappers, which
 * EventListItemAdapter renders as check rows, while selectEventList holds the picked subset. The
 * manager's lifecycle calls follow the fragment's onStart, onStop and onDestroy, and the EventBus
 * registration lasts from onStart to onStop.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.android.bean.PlaybackListInfoBean;
import tw.com.quarotor.android.bean.PlaybackListInfoBean.RpbEventListData;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.activity.SingleRpbViewActivity;
import tw.com.quarotor.gveye.legacymode.eventbus.RefreshRelayStatusEvent;
import tw.com.quarotor.module.liveview.datahandle.RpbDataManager;
import tw.com.quarotor.module.liveview.utils.DateTimeUtil;
import tw.com.quarotor.module.utility.common.Constants;

public class RpbEventListFragment extends Fragment
{
	private final String                 TAG                          = getClass().getSimpleName();
	private final boolean                IS_DEBUG_MODE                = true;
	/**
	 * Selection limit for devices whose relay status is NONE_RELAY.
	 */
	private final int                    MAX_EVENT_SELECT_COUNT       = 5;
	/**
	 * Selection limit for every other relay status, so relay devices can queue only one event.
	 */
	private final int                    RELAY_MAX_EVENT_SELECT_COUNT = 1;
	/**
	 * Used as menu item ids in onCreateOptionsMenu and matched again in onOptionsItemSelected and
	 * onPrepareOptionsMenu, so the two values must stay distinct.
	 */
	private static final int             ACTIONBAR_MENU_ITEM_GO_PLAY       = 2;
	private static final int             ACTIONBAR_MENU_ITEM_CHANGE_DATE   = 1;
	private RpbDataManager               rpbDataManager               = null;
	private ProgressDialog               progressDialog               = null;
	/**
	 * The adapter wraps this same list instance, so it is cleared and refilled in place and then
	 * notifyDataSetChanged is called; replacing the list would detach it from the ListView.
	 */
	private final List<EventListItem>    rpbDataArrayList             = new ArrayList<>();
	/**
	 * Subset of rpbDataArrayList in tap order until it is sorted at play time. Each member's
	 * isSelected flag is kept true so the rows render as checked.
	 */
	private final ArrayList<EventListItem> selectEventList               		= new ArrayList<EventListItem>();
	private MyDeviceInfoBean             deviceInfoBean               = null;
	/**
	 * Day being shown, starting as now. The picker sets it to midnight of the chosen day, and
	 * setSelectEventNum uses it for the toolbar title.
	 */
	private Calendar                     calendar;
	private AlertDialog                  RelayPayAlertDialog 			 = null;
	private TextView                     tv_noRecordingData;
	private ListView                     lv_rpbEvent;
	private DatePickerDialog             datePickerDialog;
	/**
	 * Both flags come from the last successful list callback and are forwarded unchanged to
	 * startPlayer.
	 */
	private boolean                      isFileBase;
	private boolean                      isRtspBase;
	private List<PlaybackListInfoBean.RpbEventListData> eventList;
	private ArrayAdapter<EventListItem>  lv_rpbEventAdapter;
	private Toolbar                      toolbar;
	/**
	 * Kept from onCreateOptionsMenu so setSelectEventNum can re-run onPrepareOptionsMenu. It stays
	 * null until the menu has been created.
	 */
	private Menu                         menu;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		Log.d(TAG, "ccc_onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.d(TAG, "ccc_onCreate");

		calendar = Calendar.getInstance();

		// Created once, so the picker opens on the date at fragment creation; later choices update
		// the field calendar, not the dialog's initial date.
		datePickerDialog = new DatePickerDialog(getActivity(),
		new DatePickerDialog.OnDateSetListener()
		{

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
			{
				boolean isShow = view.isShown();
				// The reload runs only while the picker view is shown.
				if (isShow) {
					// Month is zero-based, as DatePicker delivers it.
					calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);

					DateTimeUtil.convertDateTimeToString_yyyymmdd(calendar.getTime());

					if (rpbDataManager != null) {
						// The spinner is closed by either the success or the failure callback.
						setLoadingViewOpen();

						long timeGap = Calendar.getInstance().getTimeInMillis();
						rpbDataManager.getRpbPlayList(timeGap, calendar);

						// Clear each item's flag before emptying the selection, and empty the rows
						// at once, so the previous day's events and count disappear while the new
						// list loads.
						for(EventListItem eventListItem: selectEventList){
							eventListItem.setSelected(false);
						}
						selectEventList.clear();
						setSelectEventNum();
						rpbDataArrayList.clear();
						lv_rpbEventAdapter.notifyDataSetChanged();
					}
				}
			}

		}, calendar.get(Calendar.YEAR),
			calendar.get(Calendar.MONTH),
			calendar.get(Calendar.DAY_OF_MONTH));


		// Precondition: the arguments must carry a serializable MyDeviceInfoBean under this key,
		// because later code dereferences deviceInfoBean without a null test.
		deviceInfoBean = (MyDeviceInfoBean) getArguments().getSerializable("deviceInfoBean");

		rpbDataManager = new RpbDataManager(getActivity());

		rpbDataManager.setRpbGetEventListCallBackFunction(new RpbDataManager.RpbGetEventListCallBackFunction() {
			@Override
			public void getEventListSuccess(final long requestId, boolean isFileBase, boolean isRtspBase, final List<PlaybackListInfoBean.RpbEventListData> eventList, final int timeOffset) {
				RpbEventListFragment.this.isFileBase = isFileBase;
				RpbEventListFragment.this.isRtspBase = isRtspBase;
				RpbEventListFragment.this.eventList = eventList;
				setLoadingViewClose();
				// A non-empty result replaces the rows. An empty one leaves the list blank, shows
				// an error dialog and reveals the "no recording" text.
				if (eventList.size() != 0 ) {

					rpbDataArrayList.clear();

					for (int i = 0; i < eventList.size(); i++) {

						// The start time is narrowed with intValue and formatted as the row title.
						String eventTitle = DateTimeUtil.convertPosixTimeToString_yyyymmdd_hhmmss(eventList.get(i).getStartTime().intValue());

						// Mark events recorded in the repeated hour after a DST rollback
						Boolean isDstRollbackEvent = eventList.get(i).getIsDstRollbackEvent();
						// A null flag counts as false; testing for null first avoids unboxing a
						// null Boolean. A flagged event gets " (*)" appended to its title.
						if ((isDstRollbackEvent != null) && isDstRollbackEvent) {
							eventTitle = eventTitle + " (*)";
						}

						EventListItem item = new EventListItem();
						item.setEventTitle(eventTitle);
						item.setRawData(eventList.get(i));
						rpbDataArrayList.add(item);
					}
					tv_noRecordingData.setVisibility(View.GONE);
				} else {
					rpbDataArrayList.clear();

					new AlertDialog.Builder(getActivity())
					.setMessage(getResources().getString(R.string.dialog_rpb_getlist_error))
					.setNegativeButton(R.string.g_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();

					tv_noRecordingData.setVisibility(View.VISIBLE);
				}
				// Runs on both branches, so the ListView reflects either the new rows or the
				// cleared list.
				lv_rpbEventAdapter.notifyDataSetChanged();

			}

			@Override
			public void getEventListFailed(long requestId, ErrorType errorType) {
				Log.e(TAG, getResources().getString(R.string.dialog_rpb_getlist_error) + ", reason:" + errorType);
				setLoadingViewClose();
				// SESSION_FULL gets its own message; every other error type shares the generic
				// one. Either way the screen is then left through a back press.
				if(errorType == ErrorType.SESSION_FULL ){
					Toast.makeText(getActivity(),
					getResources().getString(R.string.dialog_rpb_getlist_error_session_full), Toast.LENGTH_LONG).show();
				}else {
					Toast.makeText(getActivity(),
					getResources().getString(R.string.dialog_rpb_getlist_error), Toast.LENGTH_LONG).show();
				}
				getActivity().onBackPressed();
			}

			// Required by the callback interface; hour counts are not used here.
			@Override
			public void getEventHourCountList(long requestId, boolean isSuccess, String eventHourCountList) {

			}
		});

		if (rpbDataManager != null) {
			rpbDataManager.onCreate(deviceInfoBean);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.d(TAG, "ccc_onCreateView");

		View fragmentView = inflater.inflate(R.layout.rpb_event_list_fragment, container, false);

		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
		// called.
		setHasOptionsMenu(true);
		Log.d(TAG, "ccc_onActivityCreated");

		// findViews must come first, because setListeners binds the adapter to lv_rpbEvent.
		findViews();
		setListeners();

		// Looked up here because setSelectEventNum, first reached from onResume, writes the title
		// to it.
		toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

		// Rows live in a fragment field, so a recreated view of the same fragment instance reuses
		// the loaded events instead of fetching again.
		if (rpbDataArrayList.isEmpty()) {
			if (rpbDataManager != null) {
				long timeGap = Calendar.getInstance().getTimeInMillis();
				// This local shadows the field; both hold today on the first load, so the title
				// and the request agree.
				Calendar calendar = Calendar.getInstance();
				rpbDataManager.getRpbPlayList(timeGap, calendar);
				setLoadingViewOpen();
			}
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		Log.d(TAG, "ccc_onStart");

		if (rpbDataManager != null) {
			rpbDataManager.onStart();
		}

		// Paired with unregister in onStop.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Log.d(TAG, "ccc_onResume");

		if (getActivity() instanceof AppCompatActivity) {
			((AppCompatActivity)getActivity()).getSupportActionBar().show();
		}

		// Refreshes the title and play-item visibility when the screen comes back.
		setSelectEventNum();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		Log.d(TAG, "ccc_onPause");
	}

	@Override
	public void onStop()
	{
		super.onStop();
		Log.d(TAG, "ccc_onStop");

		if (rpbDataManager != null) {
			rpbDataManager.onStop();
		}

		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Log.d(TAG, "ccc_onDestroy");

		// Dismissing here keeps a showing dialog from outliving the activity window.
		setLoadingViewClose();

		if (rpbDataManager != null) {
			// The playback session is closed before the manager is destroyed.
			rpbDataManager.closeRpb();
			rpbDataManager.onDestroy();
		}
	}

	private void findViews()
	{
		tv_noRecordingData = (TextView) getView().findViewById(R.id.tv_no_recording_files_found);
		lv_rpbEvent = (ListView) getView().findViewById(R.id.lv_event_list);

		// Created here, so setLoadingViewOpen does nothing before findViews has run. It is not
		// cancelable, so the user cannot dismiss it while loading.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle("");
		progressDialog.setMessage(getActivity().getResources().getString(R.string.dialog_connecting_msg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
	}

	/**
	 * Writes the date plus "(selected/limit)" to the toolbar; for example, two picks on a
	 * NONE_RELAY device end the title with " (2/5)". It then re-evaluates the play item's
	 * visibility directly.
	 */
	private void setSelectEventNum()
	{
		String dateString = DateTimeUtil.convertDateTimeToString_yyyymmdd(calendar.getTime());
		if (deviceInfoBean.getRelayStatusType().equals(Constants.RELAY_STATUS_TYPE.NONE_RELAY)) {
			toolbar.setTitle(dateString + " (" + selectEventList.size() + "/" + MAX_EVENT_SELECT_COUNT + ")");
		} else {
			toolbar.setTitle(dateString + " (" + selectEventList.size() + "/" + RELAY_MAX_EVENT_SELECT_COUNT + ")");
		}

		if (menu != null) {
			onPrepareOptionsMenu(menu);
		}
	}

	private void setListeners()
	{
		lv_rpbEventAdapter = new EventListItemAdapter(getActivity(), rpbDataArrayList);
		lv_rpbEvent.setAdapter(lv_rpbEventAdapter);
		// Each tap toggles an item. Adding is refused silently at the limit: on a relay device
		// with one event picked, tapping another does nothing until the first is deselected.
		lv_rpbEvent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EventListItem item = rpbDataArrayList.get(position);
				if (selectEventList.contains(item)) {
					selectEventList.remove(item);
					item.setSelected(false);
				} else {
					if (deviceInfoBean.getRelayStatusType().equals(Constants.RELAY_STATUS_TYPE.NONE_RELAY)) {
						if (selectEventList.size() < MAX_EVENT_SELECT_COUNT) {
							selectEventList.add(item);
						}
					} else {
						if (selectEventList.size() < RELAY_MAX_EVENT_SELECT_COUNT) {
							selectEventList.add(item);
						}
					}
				}

				// The item removed above already had its flag cleared, so only the remaining
				// members are marked here.
				if (!selectEventList.isEmpty()) {
					for (EventListItem eventListItem: selectEventList) {
						eventListItem.setSelected(true);
					}

				}
				setSelectEventNum();
				lv_rpbEventAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		Log.d(TAG, "ccc_onPrepareOptionsMenu");

		// Returns null until onCreateOptionsMenu has added the item; the play action is visible
		// only while something is selected.
		MenuItem gotoPlayMenuItem = menu.findItem(ACTIONBAR_MENU_ITEM_GO_PLAY);

		if (gotoPlayMenuItem != null) {
			if (selectEventList.isEmpty()) {
				gotoPlayMenuItem.setVisible(false);
			} else {
				gotoPlayMenuItem.setVisible(true);
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater)
	{
		Log.d(TAG, "ccc_onCreateOptionsMenu");

		// The order arguments place the play item (1) before the change-date item (2).
		MenuItem item = menu.add(Menu.NONE, ACTIONBAR_MENU_ITEM_CHANGE_DATE, 2, getActivity().getString(R.string.actionbar_item_change_date));
		item.setIcon(R.drawable.btn_claendar);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		item = menu.add(Menu.NONE, ACTIONBAR_MENU_ITEM_GO_PLAY, 1, getActivity().getString(R.string.actionbar_item_start_play));
		item.setIcon(R.drawable.btn_playerlist);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		this.menu = menu;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
			case ACTIONBAR_MENU_ITEM_CHANGE_DATE:
				datePickerDialog.show();
				return true;
			case ACTIONBAR_MENU_ITEM_GO_PLAY:
				// Relay devices may play only when the app-wide relayStatusType, not the device
				// bean, shows the account has remaining data; otherwise the relay alert is shown
				// instead.
				if (!deviceInfoBean.getRelayStatusType().equals(Constants.RELAY_STATUS_TYPE.NONE_RELAY) &&
					!tw.com.quarotor.gveye.legacymode.common.Constants.relayStatusType.equals(Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA)) {
					showRelayStatusAlertDialog();
					return true;
				} else {
					// Sorts the selection in place by ascending start time; a pair where either
					// start time is null compares as equal.
					Collections.sort(selectEventList, new Comparator<EventListItem>() {
						@Override
						public int compare(EventListItem lhs, EventListItem rhs) {
							RpbEventListData lhsRpbEventListData = lhs.getRawData();
							RpbEventListData rhsRpbEventListData = rhs.getRawData();
							if (lhsRpbEventListData.getStartTime() != null && rhsRpbEventListData.getStartTime() != null) {
								return lhsRpbEventListData.getStartTime().compareTo(rhsRpbEventListData.getStartTime());
							} else {
								return 0;
							}
						}
					});

					// The raw data is handed over in sorted order. The host must be a
					// SingleRpbViewActivity, or the cast throws ClassCastException.
					ArrayList<RpbEventListData> rpbEventListInfoList = new ArrayList<RpbEventListData>();
					for (EventListItem eventListElement: selectEventList) {
						rpbEventListInfoList.add(eventListElement.getRawData());
					}

					((SingleRpbViewActivity)getActivity()).startPlayer(rpbEventListInfoList, isFileBase, isRtspBase);
					return true;
				}
			default :
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	private void setLoadingViewClose() {
		// Only acts when the dialog is showing, so repeated calls are harmless.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.cancel();
			progressDialog.dismiss();
		}
	}

	private void setLoadingViewOpen() {
		// Prevents a second show while a request is already pending.
		if(progressDialog != null && progressDialog.isShowing() == false){
			progressDialog.show();
		}
	}

	/**
	 * Passes resource id 0 to the superclass because getView inflates its own row layout.
	 */
	class EventListItemAdapter extends ArrayAdapter<EventListItem>
	{
		private LayoutInflater mInflater;
		private Context context;
		private Drawable imgChecked;

		public EventListItemAdapter(Context context, List<EventListItem> objects)
		{
			super(context, 0, objects);
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.context = context;
			imgChecked = this.context.getResources().getDrawable(R.drawable.checked);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			EventListItem item = getItem(position);

			// Rows are recycled; the holder cached in the tag avoids a findViewById call per bind.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.one_rpb_event_list_fragment, null);

				holder.checktxt_event_title = (CheckedTextView) convertView.findViewById(R.id.checktv_event_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}

			// Both branches are needed because a recycled row keeps the previous item's checked
			// state.
			if (item.isSelected) {
				holder.checktxt_event_title.setChecked(true);
			} else {
				holder.checktxt_event_title.setChecked(false);
			}

			holder.checktxt_event_title.setText(item.getEventTitle());

			return convertView;
		}

		private class ViewHolder
		{
			CheckedTextView checktxt_event_title;
		}
	}

	/**
	 * Built once and reused on later calls; devices with NONE_RELAY never reach the dialog.
	 */
	private void showRelayStatusAlertDialog() {
		if (deviceInfoBean.getRelayStatusType().equals(Constants.RELAY_STATUS_TYPE.NONE_RELAY)) {
			return;
		}

		if (RelayPayAlertDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(getString(R.string.no_enough_relay_remaining_data));
			builder.setCancelable(false);
			builder.setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					RelayPayAlertDialog.dismiss();
				}
			});

			RelayPayAlertDialog = builder.create();
			RelayPayAlertDialog.show();
		} else {
			RelayPayAlertDialog.show();
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCheckRelayStatusEventThread(RefreshRelayStatusEvent event) {
		Log.d(TAG, "onCheckRelayStatusEventThread(RefreshRelayStatusEvent): " + Thread.currentThread().getId());
	}


	/**
	 * Serializable wrapper pairing a row title with its raw event and selection flag. It does not
	 * override equals, so contains and remove on selectEventList match the same instance only.
	 */
	public static class EventListItem implements Serializable
	{

    private static final long serialVersionUID = 8129831832370583489L;
    /**
     * Defaults to empty, so an item whose title is never set shows a blank row instead of null.
     */
    private String eventTitle     = "";
    private RpbEventListData rawData;
	private boolean isSelected;

    public String getEventTitle()
    {
      return eventTitle;
    }

    public void setEventTitle(String eventTitle)
    {
      this.eventTitle = eventTitle;
    }

    public RpbEventListData getRawData()
    {
      return rawData;
    }

    public void setRawData(RpbEventListData rawData)
    {
      this.rawData = rawData;
    }

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}
  }
}
