/*
 * Sets up the edge search screen for changing device IPs. It sets the change-IP title and keeps
 * only results whose numeric model id is an IP camera that is not a compact DVR or video server.
 * When at least one result is selected, the next button opens EdgeChangeIPActivity with the
 * selected beans under "bean" and the tab index under "position".
 */
package tw.com.quarotor.gveye.legacymode.fragment.edge.delegate;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.activity.EdgeChangeIPActivity;
import tw.com.quarotor.gveye.legacymode.activity.EdgeTabViewActivity;
import tw.com.quarotor.gveye.legacymode.bean.EdgeUpnpSearchResultBean;
import tw.com.quarotor.gveye.legacymode.fragment.EdgeSearchFragment;
import tw.com.quarotor.module.liveview.utils.IpCamUtil;

public class ChangeIpDelegate extends AbstractEdgeSearchDelegateBase {
	private final String TAG = getClass().getSimpleName();

	public ChangeIpDelegate( EdgeSearchFragment fragment ) {
		super( fragment );
	}
	
	@Override
	public void showTitle() {
		// The title is set only when the host activity is an AppCompatActivity.
		if( fragment.getActivity() instanceof AppCompatActivity )
			( (AppCompatActivity)fragment.getActivity() ).getSupportActionBar().setTitle( fragment.getActivity().getString( R.string.edge_change_ip_title ) );
	}
	
	@Override
	public void nextButtonOnClik(
			ArrayList< EdgeUpnpSearchResultBean > edgeUpnpSearchResultBean,
			EdgeTabViewActivity.EDGE_TAB_INDEX pageName ) {
		// An empty selection does nothing.
		if( edgeUpnpSearchResultBean.size() > 0 ){
			/** 跳轉至修改IP頁面 */
			Intent i = new Intent();
			i.setClass( fragment.getActivity(), EdgeChangeIPActivity.class );
			Bundle bundle = new Bundle();
			bundle.putSerializable( "bean", edgeUpnpSearchResultBean );
			bundle.putSerializable( "position", pageName );
			i.putExtras( bundle );
			fragment.getActivity().startActivity( i );
		}
	}

	@Override
	public EdgeUpnpSearchResultBean getUpnpSearchFilterResult(
			EdgeUpnpSearchResultBean result_bean ) {
		String model = result_bean.getModelID();
		boolean filter = false;

		try{
			int id = Integer.valueOf( model );

			// Both checks must pass: an id that IpCamUtil counts as an IP camera but also as a
			// compact DVR or video server still returns null, as does a non-numeric model id.
			if( IpCamUtil.isIpcamDevice( id ) ){
				if( !IpCamUtil.isCompactDVRorVideoserver( id ) ){
					filter = true;
				}
			}
		}catch ( ClassCastException | NumberFormatException e ){
		}

		if( !filter ){
			return null;
		}
		return result_bean;
	}
}
