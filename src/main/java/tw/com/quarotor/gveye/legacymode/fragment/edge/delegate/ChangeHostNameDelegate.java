/*
 * Sets up the edge search screen for renaming hosts. It sets the rename title and keeps only
 * search results whose numeric model id IpCamUtil classifies as an IP camera. When at least one
 * result is selected, the next button opens EdgeChangeHostNameActivity with the selected beans
 * under "bean" and the tab index under "position".
 */
package tw.com.quarotor.gveye.legacymode.fragment.edge.delegate;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.activity.EdgeChangeHostNameActivity;
import tw.com.quarotor.gveye.legacymode.activity.EdgeTabViewActivity;
import tw.com.quarotor.gveye.legacymode.bean.EdgeUpnpSearchResultBean;
import tw.com.quarotor.gveye.legacymode.fragment.EdgeSearchFragment;
import tw.com.quarotor.module.liveview.utils.IpCamUtil;

public class ChangeHostNameDelegate extends AbstractEdgeSearchDelegateBase {
	private final String TAG = getClass().getSimpleName();

	private EdgeTabViewActivity edgeListViewActivity;
	
	public ChangeHostNameDelegate( EdgeSearchFragment fragment ) {
		super( fragment );
	}
	
	@Override
	public void showTitle() {
		// The title is set only when the host activity is an AppCompatActivity.
		if( fragment.getActivity() instanceof AppCompatActivity )
			( (AppCompatActivity)fragment.getActivity() ).getSupportActionBar().setTitle( fragment.getActivity().getString( R.string.edge_change_name_title ) );
	}

	@Override
	public void nextButtonOnClik(
			ArrayList< EdgeUpnpSearchResultBean > edgeUpnpSearchResultBean,
			EdgeTabViewActivity.EDGE_TAB_INDEX pageName ) {
		// An empty selection does nothing.
		if( edgeUpnpSearchResultBean.size() > 0 ){
			/** 跳轉至改名校面 */
			Intent i = new Intent();
			i.setClass( fragment.getActivity(), EdgeChangeHostNameActivity.class );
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
		// A model id that does not parse as an integer leaves filter false, so the result is
		// dropped by returning null; for example "abc" gives null.
		String model = result_bean.getModelID();
		boolean filter = false;

		try{
			int id = Integer.valueOf( model );

			filter = IpCamUtil.isIpcamDevice( id );

		}catch ( ClassCastException | NumberFormatException e ){
		}

		if( !filter ){ /** !isIpcam */
			return null;
		}
		return result_bean;
	}
}
