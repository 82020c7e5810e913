/*
 * Search screen for choosing devices to open in EdgeHDDActivity. It sets the action bar title,
 * keeps only beans that report NAS record support, and passes the selected beans and tab index to
 * the new activity.
 */
package tw.com.quarotor.gveye.legacymode.fragment.edge.delegate;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.activity.EdgeHDDActivity;
import tw.com.quarotor.gveye.legacymode.activity.EdgeTabViewActivity;
import tw.com.quarotor.gveye.legacymode.bean.EdgeUpnpSearchResultBean;
import tw.com.quarotor.gveye.legacymode.fragment.EdgeSearchFragment;

public class HDDDelegate extends AbstractEdgeSearchDelegateBase {
	private final String TAG = this.getClass().getSimpleName();
	private EdgeTabViewActivity edgeListViewActivity;

	public HDDDelegate(EdgeSearchFragment fragment) {
		super(fragment);
	}
	
	@Override
	public void showTitle() {
		if (fragment.getActivity() instanceof AppCompatActivity) {
			((AppCompatActivity) fragment.getActivity()).getSupportActionBar().setTitle(fragment.getActivity().getString(R.string.edge_hdd_title));
		}

	}

	@Override
	public void nextButtonOnClik(ArrayList<EdgeUpnpSearchResultBean> edgeUpnpSearchResultBean_selected, EdgeTabViewActivity.EDGE_TAB_INDEX bean) {
		
		// An empty selection starts nothing.
		if (edgeUpnpSearchResultBean_selected.size() > 0) {
			Intent intent = new Intent();

			intent.setClass(fragment.getActivity(), EdgeHDDActivity.class);
			Bundle bundle = new Bundle();
			// The selected list goes under "bean" and the tab index under "position", both as
			// Serializable extras.
			bundle.putSerializable("bean", edgeUpnpSearchResultBean_selected);
			bundle.putSerializable("position", bean);
			intent.putExtras(bundle);

			fragment.getActivity().startActivity(intent);
		}
	}

	@Override
	public EdgeUpnpSearchResultBean getUpnpSearchFilterResult(EdgeUpnpSearchResultBean edgeUpnpSearchResultBean) {
		EdgeUpnpSearchResultBean bean = edgeUpnpSearchResultBean;
		// Returns null for devices without NAS record support and the bean unchanged otherwise.
		if (!bean.isSupport_nas_record()) {
			return null;
		} else {
			return bean;
		}
	}

}
