/*
 * Shows a saved host or camera entry, passed in as a serialized AddressBookListItem, in an
 * editable form where the user can save changes, delete the entry, test the connection or refresh
 * the device info. onAttach requires the activity to implement MainActivityFunctionListener and
 * picks a tablet or phone view delegate from the screen size. onActivityCreated registers
 * upnpSearchHandler with MyGeoUtilityLib, binds the views and fills them from the arguments.
 * Device queries are asynchronous: executeQueryDevice keeps the returned id and shows a progress
 * dialog, and the handler acts only on a reply carrying that id. Whether the stored uid is empty
 * decides between the IP/port layout and the QR code layout, and checkField and performSave branch
 * on the QR code field the same way.
 */
package tw.com.quarotor.gveye.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import tw.com.quarotor.android.GeolibObjectKey;
import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.android.bean.QueryDeviceInfoBean;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.adapter.AddressBookListItem;
import tw.com.quarotor.gveye.delegate.Fragment_ModifyViewDelegateBase;
import tw.com.quarotor.gveye.delegate.pad.Fragment_ModifyViewDelegatePad;
import tw.com.quarotor.gveye.delegate.phone.Fragment_ModifyViewDelegatePhone;
import tw.com.quarotor.gveye.fragment.callback.MainActivityFunctionListener;
import tw.com.quarotor.gveye.utils.DbUtil;
import tw.com.quarotor.gveye.utils.GeoHostManagement;
import tw.com.quarotor.gveye.utils.UsefuilUtilKt;
import tw.com.quarotor.module.utility.common.Constants;

public class ModifyHostFragment extends Fragment {
	private final String TAG = getClass().getSimpleName();
	private MainActivityFunctionListener mainActivityFunctionListener;

	/**
	 * Created in onAttach and used for the action bar title and items, and for what happens after
	 * a save or delete completes.
	 */
	private Fragment_ModifyViewDelegateBase v_delegateBase;

	private Button btn_manualDelete;
	private Button btn_updateDeviceInfo;
	private Button btn_testConnect;

	private TextView tv_ipAddress;
	private TextView tv_commandPort;
	private TextView tv_webPort;
	private EditText et_deviceName;
	private EditText et_ipAddress;
	private EditText et_commandPort;
	private EditText et_username;
	private EditText et_password;
	private EditText et_webPort;
	private EditText et_camera_info_number;
	private TextView tv_qrcodeTitle;
	private TextView et_qrcode;
	private LinearLayout vg_showCameraInPages;
	private TextView tv_whatsPages;

	public static final String BUNDLE_ARG_KEY_OBJECT = "key_object";
	/**
	 * Read from the arguments in onActivityCreated; later methods use hostBean without a null
	 * check, so the fragment is expected to be built with newIntent.
	 */
	private AddressBookListItem hostItemData;

	/**
	 * Non-null while a query is outstanding; executeQueryDevice ignores new taps until the handler
	 * cancels it and clears it.
	 */
	private ProgressDialog progressDialog = null;
	private MyGeoUtilityLib lib;

	/**
	 * Starts from the stored connect type in updateArticleView and is overwritten by a successful
	 * query reply; performSave uses it to choose between the ONVIF and IPCAM connect types.
	 */
	private boolean isConnectionOdm;
	/**
	 * Id returned by the most recent query call, -1 before any query; replies with any other id
	 * are ignored.
	 */
	private long lastQueryId = -1;
	/**
	 * Set only for queries started from the update button, so only those replies rewrite the
	 * camera names; a test-connect query gets a new id that never matches.
	 */
	private long lastQueryIdForSyncCameraName = -1;

	/**
	 * Registered with the library in onActivityCreated and removed in onDestroy; query results
	 * arrive here as messages.
	 */
	private Handler upnpSearchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
					// query device info result
					case 21:
						// The reply bundle carries queryId, a QueryDeviceInfoBean and an int
						// queryLoginResult that is converted to a connection result enum.
						Bundle bdl = msg.getData();
						long queryId = bdl.getLong("queryId");
						Log.d(TAG, "MESSAGE_WHAT_CALL_BACK_QUERY_DEVICE_INFO_RESULT(手動update)");

						// A reply from an earlier query leaves the progress dialog and all state
						// untouched.
						if (queryId == lastQueryId) {
							QueryDeviceInfoBean queryDeviceInfoBean = (QueryDeviceInfoBean) bdl
									.getSerializable("QueryDeviceInfoBean");
							GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT result = GeolibObjectKey.conversion_device_connect_result(bdl.getInt("queryLoginResult"));
							if (result.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK)) {
								Toast.makeText(getActivity(), getString(R.string.g_success), Toast.LENGTH_SHORT).show();
								// Copying the device's ONVIF flag makes the next save store the
								// connect type the device actually reported.
								isConnectionOdm=queryDeviceInfoBean.isConnection_odm();
								if (lastQueryIdForSyncCameraName == queryId) {
									List<String> cameras_name = queryDeviceInfoBean.getCameras_name();
									// zipArray combines the camera index list with the name list
									// before all camera names stored under this host's UUID are
									// replaced.
									List mConvertCameraName = UsefuilUtilKt.zipArray(queryDeviceInfoBean.getCamerasIndex(), cameras_name);
									GeoHostManagement.updateAllCameraName(hostItemData.hostBean.getUUID(), mConvertCameraName);
								}
							} else if (result.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD)) {
								userPSWError();
							} else {
								connectError();
							}

							// Cancel the connect dialog
							if (progressDialog != null) {
								progressDialog.cancel();
								progressDialog = null;
							}
						}
						break;
				}
			}
			// The superclass sees every message, including ones that are ignored here.
			super.handleMessage(msg);
		}
	};

	public ModifyHostFragment() {
	}

	/**
	 * Returns null for null data; otherwise stores the item under BUNDLE_ARG_KEY_OBJECT, where
	 * onActivityCreated reads it back.
	 */
	public static ModifyHostFragment newIntent(AddressBookListItem data) {
		if (data == null) {
			return null;
		}
		ModifyHostFragment fragment = new ModifyHostFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(ModifyHostFragment.BUNDLE_ARG_KEY_OBJECT, data);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so onCreateOptionsMenu runs and the delegate can add the save item handled in
		// onOptionsItemSelected.
		setHasOptionsMenu(true);
		Log.d(TAG, "onCreate");
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);

		try {
			mainActivityFunctionListener = (MainActivityFunctionListener) context;
		} catch (ClassCastException e) {
			// The failed cast is rethrown with the activity's description, so a host activity that
			// lacks the listener fails at attach time.
			throw new ClassCastException(context.toString() + " must implement OnHeadlineRefreshListViewListener");
		}
		// Keeps only the size bits of screenLayout; LARGE and XLARGE compare as at least LARGE and
		// get the pad delegate, while SMALL and NORMAL get the phone delegate.
		int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			// On a Tablet
			v_delegateBase = new Fragment_ModifyViewDelegatePad(this);
		} else {
			// On a Phone/small device
			//手機版
			v_delegateBase = new Fragment_ModifyViewDelegatePhone(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.modify_host_fragment, container, false);
		return root;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d(TAG, "onActivityCreated");

		lib = MyGeoUtilityLib.getInstance();
		// Registering before any query can start ensures no reply is missed; onDestroy undoes
		// this.
		lib.addToHandlerList(upnpSearchHandler);

		// findViews reads getView(), which is set because onCreateView already returned the root;
		// the listeners and updateArticleView both rely on the bound views.
		findViews();
		setListeners();

		Bundle args = getArguments();
		if (args != null) {
			hostItemData = (AddressBookListItem) args.getSerializable(BUNDLE_ARG_KEY_OBJECT);
			updateArticleView();
		}

		// Camera-type entries hide the update button, so camera name syncing can only be started
		// for other host types.
		if (DbUtil.HostType.CAMERA == hostItemData.hostBean.getHostType()) {
			btn_updateDeviceInfo.setVisibility(View.GONE);
		} else {
			btn_updateDeviceInfo.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
		if (mainActivityFunctionListener != null)
			mainActivityFunctionListener.showGuideAddCamera(false);
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d(TAG, "onStop");
		// Passing null clears the title that updateArticleView set.
		v_delegateBase.setActionBarTitle(getActivity(), null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
		// lib stays null if onActivityCreated never ran, so there is nothing to unregister.
		if (lib != null) {
			lib.removeFromHandlerList(upnpSearchHandler);
		}
	}

	private void findViews() {
		btn_manualDelete = getView().findViewById(R.id.btn_delete);
		btn_updateDeviceInfo = getView().findViewById(R.id.btn_update_device_info);
		btn_testConnect = getView().findViewById(R.id.btn_test_connect);
		tv_ipAddress = getView().findViewById(R.id.tv_ip_address);
		tv_commandPort = getView().findViewById(R.id.tv_ip_port);
		tv_webPort = getView().findViewById(R.id.tv_web_port);
		et_deviceName = getView().findViewById(R.id.et_device_name);
		et_ipAddress = getView().findViewById(R.id.et_ip_address);
		et_commandPort = getView().findViewById(R.id.et_ip_port);
		et_username = getView().findViewById(R.id.et_device_info_username);
		et_password = getView().findViewById(R.id.et_device_info_user_passward);
		et_webPort = getView().findViewById(R.id.et_web_port);
		et_camera_info_number = getView().findViewById(R.id.et_camera_info_number);
		tv_qrcodeTitle = getView().findViewById(R.id.tv_qrcode_title);
		et_qrcode = getView().findViewById(R.id.et_qrcode);
		vg_showCameraInPages = getView().findViewById(R.id.vg_show_camera_in_pages);
		tv_whatsPages = getView().findViewById(R.id.tv_whats_pages);
	}

	private void setListeners() {
		btn_manualDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//單純刪除這一個
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.dialog_confirm_title);
				builder.setMessage(R.string.dialog_confirm_are_you_sure_delete);
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.g_yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Delete the host
						GeoHostManagement.deleteHostByUUID(null, hostItemData.hostBean.getUUID());
						v_delegateBase.setSaveCompleteOnClick(mainActivityFunctionListener);
					}
				});
				builder.setNegativeButton(R.string.g_no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//nothing
					}
				});
				builder.show();
			}
		});

		btn_testConnect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing false runs a plain connection test without syncing camera names.
				executeQueryDevice(false);
			}
		});

		btn_updateDeviceInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing true also marks the reply so the stored camera names are rewritten.
				executeQueryDevice(true);
			}
		});
	}

	private void updateArticleView() {
		// The camera-number field stays hidden and is never filled here, so executeQueryDevice
		// falls back to 0 when its text does not parse.
		vg_showCameraInPages.setVisibility(View.GONE);
		btn_manualDelete.setVisibility(View.VISIBLE);
		et_camera_info_number.setVisibility(View.GONE);
		v_delegateBase.setActionBarTitle(getActivity(), getString(R.string.actionbar_title_modify_host));
		//host就呈現hostName,camera就支援cameraName
		if (DbUtil.HostType.HOST.equals(hostItemData.hostBean.getHostType())) {
			et_deviceName.setText(hostItemData.hostBean.getStrHostName());
		} else {
			et_deviceName.setText(hostItemData.hostBean.getDeviceInfoBeanList().get(0).getHostname());
		}
		et_ipAddress.setText(hostItemData.hostBean.getIp());
		et_commandPort.setText(String.valueOf(hostItemData.hostBean.getCommandPort()));
		et_webPort.setText(String.valueOf(hostItemData.hostBean.getWebPort()));
		et_username.setText(hostItemData.hostBean.getUsername());
		et_password.setText(hostItemData.hostBean.getPassword());
		et_qrcode.setText(hostItemData.hostBean.getUid());

		// A non-empty uid selects the QR layout, where the IP and port fields are hidden but still
		// hold the stored values.
		if (!TextUtils.isEmpty(hostItemData.hostBean.getUid())) {
			changeManualAddViewType(true);
		} else {
			changeManualAddViewType(false);
		}

		// Only the ONVIF connect type sets the flag; every other stored type starts as false.
		if (Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_ONVIF== hostItemData.hostBean.getConnectType()){
			isConnectionOdm=true;
		}else{
			isConnectionOdm=false;
		}
	}

	/*
	 * Action bar event here
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		Log.d(TAG, "onCreateOptionsMenu");
		// The delegate builds the menu, including the modify_save item handled below.
		v_delegateBase.setActionBarItem(menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		Log.d(TAG, "onPrepareOptionsMenu");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d(TAG, "onOptionsItemSelected item: " + item);

		switch (item.getItemId()) {
			case R.id.modify_save:
				Log.d(TAG, "modify_save");
				performSave();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private void performSave() {
		Log.d(TAG, "performSave");
		if (checkField()) {
			//先判斷是QrCode還是IP
			if (!TextUtils.isEmpty(et_qrcode.getText().toString())) {
				GeoHostManagement.updateHostBeanByQRCodeV2(hostItemData.hostBean.getUUID(), et_deviceName.getText().toString(),
						et_qrcode.getText().toString(), et_username.getText().toString(), et_password.getText().toString(),
						Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_PLAIN_TEXT);
			} else {
				if (isConnectionOdm) {
					// In this branch checkField has already parsed both ports and kept them within
					// 1..65534, so Integer.valueOf gets numeric text.
					GeoHostManagement.updateHostBeanV2(hostItemData.hostBean.getUUID(), et_deviceName.getText().toString(),
							et_ipAddress.getText().toString(), Integer.valueOf(et_commandPort.getText().toString()),
							Integer.valueOf(et_webPort.getText().toString()), et_username.getText().toString(),
							et_password.getText().toString(), Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_ONVIF, "/onvif/device_service");
				} else {
					GeoHostManagement.updateHostBeanV2(hostItemData.hostBean.getUUID(), et_deviceName.getText().toString(),
							et_ipAddress.getText().toString(), Integer.valueOf(et_commandPort.getText().toString()),
							Integer.valueOf(et_webPort.getText().toString()), et_username.getText().toString(),
							et_password.getText().toString(), Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM, "");
				}
			}
			// The success dialog is shown after the update call; only its OK button hands control
			// to the delegate to finish.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(getString(R.string.dialog_message_success_change_info));
			builder.setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					v_delegateBase.setSaveCompleteOnClick(mainActivityFunctionListener);
				}
			});

			builder.create().show();
		}
	}

	private void executeQueryDevice(boolean isUpdateDeviceInfo) {
		if (!checkField()) {
			return;
		}
		// Only one query runs at a time; a tap while the progress dialog is up does nothing.
		if (progressDialog == null) {
			//有IP就直接連線，沒有的話走QR code relay
			String ip = et_ipAddress.getText().toString();
			int commandPort = 0;
			// Unparsable port text leaves 0; in the QR layout the port fields are not validated,
			// so this can happen there.
			try {
				commandPort = Integer.valueOf(et_commandPort.getText().toString());
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			int webPort = 0;
			try {
				webPort = Integer.valueOf(et_webPort.getText().toString());
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			String username = et_username.getText().toString();
			String password = et_password.getText().toString();
			String cameraInfoNumberText = et_camera_info_number.getText().toString();
			int cameraInfoNumber = 0;
			try {
				cameraInfoNumber = Integer.valueOf(cameraInfoNumberText);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Any text in the IP field selects a direct query, even in the QR layout where the
			// field is hidden; otherwise checkField has required a QR code, which goes through the
			// relay.
			if (!ip.isEmpty()) {
				lastQueryId = lib.queryDeviceInfoV2(
						ip, commandPort, webPort, username, password, cameraInfoNumber);
			} else {
				//一定有QR code
				String qrCode = et_qrcode.getText().toString();
				lastQueryId = lib.queryDeviceInfoV2WithRelay(qrCode, username, password);
			}
			// A non-positive id means the library did not start a query, so the error is shown at
			// once and no progress dialog opens.
			if (lastQueryId <= 0) {
				connectError();
			} else {
				if (isUpdateDeviceInfo) {
					lastQueryIdForSyncCameraName = lastQueryId;
				}
				progressDialog = ProgressDialog.show(getActivity(), "",
						getString(R.string.dialog_connecting_msg), true);
			}
		}
	}

	private boolean checkField() {
		boolean result = true;
		// Validation has two modes. With no QR code, all five IP-mode fields are required, and the
		// first empty one, checked in the order IP, command port, username, password, web port,
		// gets focus.
		if (TextUtils.isEmpty(et_qrcode.getText().toString())) {
			if (et_ipAddress.getText().toString().equals("") || et_commandPort.getText().toString().equals("")
					|| et_username.getText().toString().equals("") || et_password.getText().toString().equals("")
					|| et_webPort.getText().toString().equals("")) {
				if (et_ipAddress.getText().toString().equals("")) {
					et_ipAddress.requestFocus();
					enterError();
					result = false;
				} else if (et_commandPort.getText().toString().equals("")) {
					et_commandPort.requestFocus();
					enterError();
					result = false;
				} else if (et_username.getText().toString().equals("")) {
					et_username.requestFocus();
					enterError();
					result = false;
				} else if (et_password.getText().toString().equals("")) {
					et_password.requestFocus();
					enterError();
					result = false;
				} else {
					et_webPort.requestFocus();
					enterError();
					result = false;
				}
			} else {
				int commandPort = Integer.valueOf(et_commandPort.getText().toString());
				// Both ports must be 1 to 65534: for example 80 passes, while 0 and 65535 are
				// rejected, because the upper test is strictly less than 65535.
				if (!(commandPort > 0) || !(commandPort < 65535)) {
					et_commandPort.requestFocus();
					enterCmdPortError();
					return false;
				}
				int webPort = Integer.valueOf(et_webPort.getText().toString());
				if (!(webPort > 0) || !(webPort < 65535)) {
					et_webPort.requestFocus();
					enterCmdPortError();
					return false;
				}
			}
		} else {
			//檢查Qrcode部分
			if (et_deviceName.getText().toString().equals("")) {
				et_deviceName.requestFocus();
				enterError();
				return false;
			}
			if (et_username.getText().toString().equals("")) {
				et_username.requestFocus();
				enterError();
				return false;
			}
			if (et_password.getText().toString().equals("")) {
				et_password.requestFocus();
				enterError();
				return false;
			}
			if (et_qrcode.getText().toString().equals("")) {
				et_qrcode.requestFocus();
				enterError();
				return false;
			}
		}


		// Only the IP-mode missing-field branch sets result to false; every other failure returns
		// early.
		return result;
	}

	//QrCode的裝置只顯示QR code欄位，否則顯示IP與port欄位
	private void changeManualAddViewType(boolean isQrCode) {
		// The QR field is disabled in both modes, so the stored uid cannot be edited here.
		if (isQrCode) {
			et_ipAddress.setVisibility(View.GONE);
			et_commandPort.setVisibility(View.GONE);
			et_webPort.setVisibility(View.GONE);
			tv_ipAddress.setVisibility(View.GONE);
			tv_commandPort.setVisibility(View.GONE);
			tv_webPort.setVisibility(View.GONE);
			tv_qrcodeTitle.setVisibility(View.VISIBLE);
			et_qrcode.setVisibility(View.VISIBLE);
			et_qrcode.setEnabled(false);
		} else {
			et_ipAddress.setVisibility(View.VISIBLE);
			et_commandPort.setVisibility(View.VISIBLE);
			et_webPort.setVisibility(View.VISIBLE);
			tv_ipAddress.setVisibility(View.VISIBLE);
			tv_commandPort.setVisibility(View.VISIBLE);
			tv_webPort.setVisibility(View.VISIBLE);
			tv_qrcodeTitle.setVisibility(View.GONE);
			et_qrcode.setVisibility(View.GONE);
			et_qrcode.setEnabled(false);
		}

	}

	/**
	 * Generic missing-input dialog; OK only dismisses it and focus stays on the field checkField
	 * selected.
	 */
	private void enterError() {
		Log.d(TAG, "Please make sure the information is correct.");
		new AlertDialog.Builder(getActivity())
				.setMessage(getString(R.string.dialog_error_input))
				.setPositiveButton(getString(R.string.g_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						}).show();
	}

	/**
	 * Shared by the command-port and web-port range checks, so the message does not say which port
	 * failed.
	 */
	private void enterCmdPortError() {
		new AlertDialog.Builder(getActivity())
				.setMessage(getString(R.string.dialog_error_port_input))
				.setPositiveButton(getString(R.string.g_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						}).show();
	}

	/**
	 * Shown when a query cannot start or when a matching reply has any result other than OK or
	 * invalid user/password.
	 */
	private void connectError() {
		new AlertDialog.Builder(getActivity())
				.setMessage(getString(R.string.dialog_connection_msg))
				.setPositiveButton(getString(R.string.g_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						}).show();
	}

	/**
	 * Shown only for the invalid user/password query result.
	 */
	private void userPSWError() {
		new AlertDialog.Builder(getActivity())
				.setMessage(getString(R.string.dialog_error_password_msg))
				.setPositiveButton(getString(R.string.g_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						}).show();
	}

}
