/*
 * Search screen that lists devices, logs in to one and asks it for its SMB hosts. A row click
 * shows a progress dialog, stops the running search on a worker thread and starts
 * queryDeviceSmbHosts with the stored credentials, mapping the new query id to the row. When the
 * login result later arrives, a bad user or password opens a dialog for new credentials and
 * retries; any other failure dismisses the progress dialog and shows a toast.
 */
package tw.com.quarotor.gveye.legacymode.fragment.edge.delegate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import tw.com.quarotor.android.GeolibObjectKey;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.activity.EdgeTabViewActivity;
import tw.com.quarotor.gveye.legacymode.adapter.EdgeUpnpSearchResultListItem;
import tw.com.quarotor.gveye.legacymode.bean.EdgeUpnpSearchResultBean;
import tw.com.quarotor.gveye.legacymode.fragment.EdgeSearchFragment;

public class StorageSettingDelegate extends EdgeFragmentDelegateBase {
	private final String TAG = this.getClass().getSimpleName();
	private EdgeTabViewActivity edgeListViewActivity;

	public StorageSettingDelegate(EdgeSearchFragment fragment) {
		super(fragment);
	}

	@Override
	public void showTitle() {
		if (fragment.getActivity() instanceof AppCompatActivity) {
			((AppCompatActivity) fragment.getActivity()).getSupportActionBar().setTitle(fragment.getActivity().getString(R.string.edge_smb_search_tile));
		}

	}


	/**
	 * progressDialog_login must be set before any path reaches connectFailed, which dismisses it.
	 */
	@Override
	public void listViewOnItemClickListener(AdapterView<?> parent, View view, int position, long _queryId) {

		progressDialog_login = ProgressDialog.show(fragment.getActivity(), fragment.getActivity().getString(R.string.dialog_title_log_in), fragment.getActivity().getString(R.string.dialog_please_wait));

		EdgeUpnpSearchResultListItem edgeUpnpSearchResultListItem = getDisplayListItemUpnpSearchResultListBeanByPosition(position);
		EdgeUpnpSearchResultBean edgeUpnpSearchResultBean = edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean;

		String ip = edgeUpnpSearchResultBean.getIp();
		String port = edgeUpnpSearchResultBean.getCommandPort();
		String userName = edgeUpnpSearchResultBean.getAccount_name();
		String userPwd = edgeUpnpSearchResultBean.getAccount_password();

		// Only the stop of the earlier search runs off the calling thread; the SMB query below
		// runs on it.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (getLib() != null) {
					getLib().stopSearch(_queryId);
				}
			}
		});

		thread.start();

		// Integer.valueOf throws NumberFormatException if the bean's command port is not a number;
		// a query id of 0 or below counts as failure.
		long queryId = getLib().queryDeviceSmbHosts(ip, Integer.valueOf(port), userName, userPwd);

		if (queryId > 0) {
			setQueryIdforListItemMap(queryId, edgeUpnpSearchResultListItem);
		} else {
			connectFailed();
		}
	}

	@Override
	public void setDataToUIAdapter(EdgeUpnpSearchResultBean edgeUpnpSearchResultBean) {
		EdgeUpnpSearchResultListItem edgeUpnpSearchResultListItem;
		try {
			edgeUpnpSearchResultListItem = new EdgeUpnpSearchResultListItem();
			edgeUpnpSearchResultListItem.itemTitle = edgeUpnpSearchResultBean.getHostname();
			edgeUpnpSearchResultListItem.info = edgeUpnpSearchResultBean.getIp() + ":" + edgeUpnpSearchResultBean.getCommandPort();
			edgeUpnpSearchResultListItem.isCheck = false;
			edgeUpnpSearchResultListItem.checkbox_Visibility = View.GONE;
			edgeUpnpSearchResultListItem.progress_Visibility = View.GONE;
			edgeUpnpSearchResultListItem.image_info_Visibility = View.GONE;
			Bitmap bitmap = BitmapFactory.decodeResource(fragment.getActivity().getResources(), R.drawable.ic_add_48x48);
			edgeUpnpSearchResultListItem.image_source = bitmap;
			edgeUpnpSearchResultListItem.image_status_Visibility = View.GONE;
			edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean = edgeUpnpSearchResultBean;
			addListItemUpnpSearchResultListData(edgeUpnpSearchResultListItem);
		} catch (Throwable ex) {
			Log.e(TAG, "setDataToUIAdapter", ex);
		}
	}

	@Override
	public void callBackQueryDeviceInfoResultHandler(Bundle data, final EdgeUpnpSearchResultListItem edgeUpnpSearchResultListItem, EdgeTabViewActivity.EDGE_TAB_INDEX tab_index) {

		// The login result code is read from the "queryLoginResult" key, and OK leaves everything
		// as it is.
		int nResult = data.getInt("queryLoginResult");

		GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT result = GeolibObjectKey.conversion_device_connect_result(nResult);

		if (!result.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK)) {
			if (result.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD)) {

				if (progressDialog_login != null) {
					progressDialog_login.dismiss();
				}

				// Prompts for credentials; OK stores them on the row's bean so later queries reuse
				// them, then retries the same SMB query.
				AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
				builder.setTitle(fragment.getActivity().getString(R.string.dialog_enter_account_info));

				LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
				View v = inflater.inflate(R.layout.dialog_enter_username_and_password_layout, null);

				final EditText username = (EditText) v.findViewById(R.id.et_username);
				final EditText password = (EditText) v.findViewById(R.id.et_password);

				builder.setView(v);

				builder.setPositiveButton(fragment.getActivity().getString(R.string.g_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String userName = username.getText().toString();
						String userPwd = password.getText().toString();

						EdgeUpnpSearchResultBean edgeUpnpSearchResultBean = edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean;

						String ip = edgeUpnpSearchResultBean.getIp();
						String port = edgeUpnpSearchResultBean.getCommandPort();

						edgeUpnpSearchResultBean.setAccount_name(userName);
						edgeUpnpSearchResultBean.setAccount_password(userPwd);

						long queryIdLong = getLib().queryDeviceSmbHosts(ip, Integer.valueOf(port), userName, userPwd);

						if (queryIdLong > 0) {
							setQueryIdforListItemMap(queryIdLong, edgeUpnpSearchResultListItem);

							// Shows the same progress dialog that was dismissed before the prompt.
							progressDialog_login.show();
						} else {
							connectFailed();
						}

					}
				});

				builder.setNegativeButton(fragment.getActivity().getString(R.string.g_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.show();
			} else {
				// Any result other than OK or a bad user or password goes straight to the failure
				// toast.
				connectFailed();
			}
		}
	}


	/**
	 * Same rule as the default hook's subclasses: returns null for devices without NAS record
	 * support.
	 */
	@Override
	public EdgeUpnpSearchResultBean getUpnpSearchFilterResult(EdgeUpnpSearchResultBean edgeUpnpSearchResultBean) {
		EdgeUpnpSearchResultBean bean = edgeUpnpSearchResultBean;
		if (!bean.isSupport_nas_record()) {
			return null;
		} else {
			return bean;
		}
	}


	/**
	 * Dismisses the login progress dialog and shows a short toast asking the user to try again.
	 */
	private void connectFailed() {
		progressDialog_login.dismiss();

		String connectionFailed = fragment.getActivity().getString(R.string.dialog_connection_msg) + " " + fragment.getActivity().getString(R.string.dialog_please_try_again);
		Toast.makeText(fragment.getActivity(), connectionFailed, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Hides the menu item with id 1 if the menu has one.
	 */
	public void setActionBarItem(Menu menu){
		MenuItem itemSkip = menu.findItem(1);
		if(itemSkip!=null){
			itemSkip.setVisible(false);
		}

	}

}
