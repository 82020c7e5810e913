/*
 * Base for delegates of AddCameraWifiSearchFragment that holds the fragment and declares save,
 * export and title-by-count hooks. The over-page save hook and the export hook also receive the
 * ListView and its UpnpSearchResultListViewAdapter. A subclass can therefore work with the
 * displayed list as well as the listener.
 */
package tw.com.quarotor.gveye.legacymode.delegate;

import android.widget.ListView;

import tw.com.quarotor.gveye.legacymode.fragment.AddCameraWifiSearchFragment;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;

public abstract class Fragment_UpnpSearchViewDelegateBase extends BaseViewDelegate{

    public abstract void setSaveCompleteAerltOverPageOnClick(ListView listView, MainActivityFunctionListener fragmentOrActivityFunctionListener, AddCameraWifiSearchFragment.UpnpSearchResultListViewAdapter listViewAdapter);
    public abstract void setSaveCompleteOnClick(MainActivityFunctionListener fragmentOrActivityFunctionListener);
    public abstract void setActionBarTitleByListCount(int scanResultListSize);
    public abstract void exportOpenSuccessOnClick(ListView listView, MainActivityFunctionListener fragmentOrActivityFunctionListener, AddCameraWifiSearchFragment.UpnpSearchResultListViewAdapter listViewAdapter);

    protected AddCameraWifiSearchFragment fragment;

    public Fragment_UpnpSearchViewDelegateBase(AddCameraWifiSearchFragment fragment) {
        this.fragment = fragment;
    }
}
