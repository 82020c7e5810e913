/*
 * Shared behaviour for edge search screens that list devices found by UPnP search, let the user
 * check reachable ones, and ask for credentials on the others. A row click toggles selection only
 * when the device's stored connect status is OK; an invalid-password status opens the credential
 * dialog instead. The dialog and edgeSearchResultLogin start a device-info query through getLib(),
 * and callBackQueryDeviceInfoResultHandler later writes the login outcome back into the row's
 * connect status and icons. The isShowNextActionBarItem flag follows the selected list and
 * decides, through reFreshMenuBarItem and setActionBarItem, whether menu item 1 is visible.
 */
package tw.com.quarotor.gveye.legacymode.fragment.edge.delegate;

import android.app.AlertDialog;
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
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import tw.com.quarotor.android.GeolibObjectKey;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.activity.EdgeTabViewActivity;
import tw.com.quarotor.gveye.legacymode.adapter.EdgeUpnpSearchResultListItem;
import tw.com.quarotor.gveye.legacymode.bean.EdgeUpnpSearchResultBean;
import tw.com.quarotor.gveye.legacymode.fragment.EdgeHddInfoFragment;
import tw.com.quarotor.gveye.legacymode.fragment.EdgeSearchFragment;

public abstract class AbstractEdgeSearchDelegateBase extends EdgeFragmentDelegateBase {
	/**
	 * True after any row is checked and false again once the selected list becomes empty;
	 * setActionBarItem reads it to show or hide menu item 1.
	 */
	private boolean isShowNextActionBarItem = false;

	public AbstractEdgeSearchDelegateBase( EdgeSearchFragment fragment ) {
		super( fragment );
	}

	/**
	 * Handles a row tap: the connect status set by callBackQueryDeviceInfoResultHandler decides
	 * the action, and a null status (no login result yet) or any status other than OK or invalid
	 * password ignores the tap.
	 */
	@Override
	public void listViewOnItemClickListener( AdapterView < ? > parent, View view, int position, long id) {
		CheckBox checkbox = ( CheckBox ) view.findViewById( R.id.checkbox_select_camera );
		EdgeUpnpSearchResultListItem selectedEdgeUpnpSearchResultListItem = getDisplayListItemUpnpSearchResultListBeanByPosition( position );
		EdgeUpnpSearchResultBean tmp = selectedEdgeUpnpSearchResultListItem.edgeUpnpSearchResultBean;

		/**
		 * 權限為搜尋到才可進行勾選
		 */
		if( tmp.getConnect_status() != null ){
			if( tmp.getConnect_status().equals( GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK ) ){
				// The checkbox is flipped first, and its new state then drives the row's isCheck
				// flag and the shared selected list, so the view and the list stay in step.
				checkbox.setChecked( !checkbox.isChecked() );
				if( checkbox.isChecked() ){
					selectedEdgeUpnpSearchResultListItem.isCheck = true;
					getEdgeUpnpSearchResultBean_selected().add( selectedEdgeUpnpSearchResultListItem.edgeUpnpSearchResultBean );
					// The flag must be set before reFreshMenuBarItem so that setActionBarItem sees
					// the new value when the menu is rebuilt.
					isShowNextActionBarItem = true;
					fragment.reFreshMenuBarItem();
				}
				else{
					selectedEdgeUpnpSearchResultListItem.isCheck = false;
					getEdgeUpnpSearchResultBean_selected().remove( selectedEdgeUpnpSearchResultListItem.edgeUpnpSearchResultBean );
					// The next item is hidden only when the last selection is removed; unchecking
					// one of several rows leaves it visible.
					if( getEdgeUpnpSearchResultBean_selected().size() == 0 ){
						isShowNextActionBarItem = false;
						fragment.reFreshMenuBarItem();
					}
					removeQueryIdforListItemMap( 0L );
				}
			}
			else if( tmp.getConnect_status().equals( GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD ) ){
				//輸入帳號跟密碼
				connectResultIconSetOnClickListener( position );
			}
		}
	}
	
	/**
	 * Builds a new unchecked row for one search result: hostname as title, "ip:commandPort" as
	 * info, the add icon, and the spinner, status and info icons all hidden.
	 */
	@Override
	public void setDataToUIAdapter( EdgeUpnpSearchResultBean edgeUpnpSearchResultBean ) {
		try{
			EdgeUpnpSearchResultListItem edgeUpnpSearchResultListItem = new EdgeUpnpSearchResultListItem();
			edgeUpnpSearchResultListItem.itemTitle = edgeUpnpSearchResultBean.getHostname();

			String ip = edgeUpnpSearchResultBean.getIp();
			String comm_port = edgeUpnpSearchResultBean.getCommandPort();

			edgeUpnpSearchResultListItem.info = ip + ":" + comm_port;
			edgeUpnpSearchResultListItem.isCheck = false;
			edgeUpnpSearchResultListItem.progress_Visibility = View.GONE;
			edgeUpnpSearchResultListItem.image_source = BitmapFactory.decodeResource( fragment.getActivity().getResources(), R.drawable.ic_add_48x48 );
			edgeUpnpSearchResultListItem.image_status_Visibility = View.GONE;
			edgeUpnpSearchResultListItem.image_info_Visibility = View.GONE;
			edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean = edgeUpnpSearchResultBean;
			addListItemUpnpSearchResultListData( edgeUpnpSearchResultListItem );
		}catch ( Throwable error ){
			Log.e( "AbstractEdgeSearchDelegate", "Failed to add search result row", error );
		}
	}
	
	/**
	 * Menu item with id 1 is visible only while isShowNextActionBarItem is true; a menu without
	 * that item is left untouched.
	 */
	@Override
	public void setActionBarItem( Menu menu ) {
		MenuItem mi = menu.findItem( 1 );
		if( mi != null ){
			if( isShowNextActionBarItem )
				mi.setVisible( true );
			else
				mi.setVisible( false );
		}
	}

	/**
	 * 回呼 查詢登入
	 */
	@Override
	public void callBackQueryDeviceInfoResultHandler( Bundle bundle, EdgeUpnpSearchResultListItem edgeUpnpSearchResultListItem, EdgeTabViewActivity.EDGE_TAB_INDEX pageName ){
		// Skipped when the fragment is detached. The int under "queryLoginResult" is converted to
		// a connection result and stored on the bean, where later row taps read it.
		if( fragment.getActivity() != null ){
			int loginResult = bundle.getInt( "queryLoginResult" );
			Bitmap bmp = null;
			GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT result = GeolibObjectKey.conversion_device_connect_result( loginResult );
			edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean.setConnect_status( result );
			// Success shows the login-success icon with a non-clickable status icon; on the HDD
			// tab it also shows and enables the info icon, which leads to
			// hddInfoIconSetOnClickListener.
			if( result.equals( GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK ) ){
				bmp = BitmapFactory.decodeResource( fragment.getActivity().getResources(), R.drawable.ic_login_success );
				edgeUpnpSearchResultListItem.image_status_enable = false;

				if( EdgeTabViewActivity.EDGE_TAB_INDEX.EDGE_HDD.equals( pageName ) ){
					edgeUpnpSearchResultListItem.info_image = BitmapFactory.decodeResource( fragment.getActivity().getResources(), R.drawable.ic_info );
					edgeUpnpSearchResultListItem.image_info_enable = true;
					edgeUpnpSearchResultListItem.image_info_Visibility = View.VISIBLE;
				}
			}
			else if( result.equals( GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD ) ){
				// Wrong credentials show the password icon and leave the status icon clickable, so
				// the user can open the credential dialog again.
				bmp = BitmapFactory.decodeResource( fragment.getActivity().getResources(), R.drawable.ic_list_password );
				edgeUpnpSearchResultListItem.image_status_enable = true;
			}
			else{
				bmp = BitmapFactory.decodeResource( fragment.getActivity().getResources(), R.drawable.ic_list_connectionlost );
				edgeUpnpSearchResultListItem.image_status_enable = false;
			}
			// The chosen icon is applied in every branch, the status icon is shown and the spinner
			// hidden; the adapter is not notified here.
			edgeUpnpSearchResultListItem.image_source = bmp;
			edgeUpnpSearchResultListItem.image_status_Visibility = View.VISIBLE;
			edgeUpnpSearchResultListItem.progress_Visibility = View.GONE;
		}
	}

	public boolean isShowNextActionBarItem() {
		return isShowNextActionBarItem;
	}

	public void setShowNextActionBarItem( boolean isShowNextActionBarItem ) {
		this.isShowNextActionBarItem = isShowNextActionBarItem;
	}

	/**
	 * 連接結果 點選
	 */
	@Override
	public void connectResultIconSetOnClickListener( int position ){
		// Shows a username/password dialog for the row at position; OK stores the typed
		// credentials on the bean, so later edgeSearchResultLogin calls reuse them, and then
		// starts a device-info query.
		final EdgeUpnpSearchResultListItem edgeUpnpSearchResultListItem = getDisplayListItemUpnpSearchResultListBeanByPosition( position );
		AlertDialog.Builder dialog = new AlertDialog.Builder( fragment.getActivity() );

		dialog.setTitle( fragment.getActivity().getString( R.string.dialog_enter_account_info ) );
		LayoutInflater inflater = LayoutInflater.from( fragment.getActivity() );
		final View textView = inflater.inflate( R.layout.dialog_enter_username_and_password_layout, null );
		final EditText username_et = ( EditText ) textView.findViewById( R.id.et_username );
		final EditText password_et = ( EditText ) textView.findViewById( R.id.et_password );

		dialog.setView( textView );
		dialog.setPositiveButton( fragment.getActivity().getString( R.string.g_ok ), new DialogInterface.OnClickListener() {

			@Override
			public void onClick( DialogInterface dialog, int which ){
				long query_id;
				String username = username_et.getText().toString();
				String password = password_et.getText().toString();
				EdgeUpnpSearchResultBean selectedResultBean = edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean;
				String ip = selectedResultBean.getIp();
				String port = selectedResultBean.getCommandPort();
				
				/** 更新登入使用的帳號與密碼 */
				selectedResultBean.setAccount_name( username );
				selectedResultBean.setAccount_password( password );

				query_id = getLib().queryDeviceInfo( ip, Integer.valueOf( port ), username, password );
				// A positive query id means the query started: the row shows a spinner and is
				// mapped by that id so the later result can find it; otherwise the row shows the
				// error icon straight away.
				if( query_id > 0 ){
					edgeUpnpSearchResultListItem.progress_Visibility = View.VISIBLE;
					edgeUpnpSearchResultListItem.image_status_Visibility = View.GONE;
					setQueryIdforListItemMap( query_id, edgeUpnpSearchResultListItem );
				}
				else{
					Bitmap bmp = null;
					bmp = BitmapFactory.decodeResource( fragment.getActivity().getResources(), R.drawable.btn_error );
					edgeUpnpSearchResultListItem.image_source = bmp;
					edgeUpnpSearchResultListItem.image_status_Visibility = View.VISIBLE;
					edgeUpnpSearchResultListItem.progress_Visibility = View.GONE;
				}
				// The adapter may not exist yet, hence the null check before refreshing the list.
				if( getUpnpSearchResultListItemAdapter() != null ){
					getUpnpSearchResultListItemAdapter().notifyDataSetChanged();
				}
			}
		} );

		dialog.setNegativeButton( fragment.getActivity().getString( R.string.g_cancel ), new DialogInterface.OnClickListener() {

			@Override
			public void onClick( DialogInterface dialog, int which ){
				// Cancel only closes the dialog; the row and its stored credentials stay as they
				// were.
				dialog.dismiss();
			}
		} );
		dialog.show();
	}

	/**
	 * 硬碟資訊 點選
	 */
	@Override
	public void hddInfoIconSetOnClickListener( int position ){
		// Opens the HDD info screen for the row's device: the bean goes in the arguments under
		// "deviceInfoBean", the new fragment replaces the tab container, and the back-stack entry
		// lets Back return to the list.
		EdgeUpnpSearchResultListItem edgeUpnpSearchResultListItem = getDisplayListItemUpnpSearchResultListBeanByPosition( position );
		EdgeUpnpSearchResultBean deviceInfoBean = edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean;
		Bundle bundle = new Bundle();
		bundle.putSerializable( "deviceInfoBean", deviceInfoBean );
		FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
		EdgeHddInfoFragment allHddInfoFragment = new EdgeHddInfoFragment();
		allHddInfoFragment.setArguments( bundle );
		transaction.replace( R.id.vg_tab_fragment_container, allHddInfoFragment, allHddInfoFragment.getClass().getSimpleName() );
		transaction.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_FADE );
		transaction.addToBackStack( allHddInfoFragment.getClass().getSimpleName() );
		transaction.commit();
	}

	@Override
	public long edgeSearchResultLogin( EdgeUpnpSearchResultListItem edgeUpnpSearchResultListItem ){
		EdgeUpnpSearchResultBean selectedResultBean = edgeUpnpSearchResultListItem.edgeUpnpSearchResultBean;
		String ip = selectedResultBean.getIp();
		String port = selectedResultBean.getCommandPort();
		String username = selectedResultBean.getAccount_name();
		String password = selectedResultBean.getAccount_password();
		long query_id = getLib().queryDeviceInfo( ip, Integer.valueOf( port ), username, password );
		return query_id;
	}
}
