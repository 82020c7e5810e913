/*
 * Base for address-book view delegates that keeps the owning AddressBookFragment. It turns a click
 * in the grouped list into a selection call on MainActivityFunctionListener. Subclasses supply the
 * action-bar title by list count and the long-click handling.
 */
package tw.com.quarotor.gveye.legacymode.delegate;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import tw.com.quarotor.gveye.legacymode.adapter.AddressBookListItem;
import tw.com.quarotor.gveye.legacymode.fragment.AddressBookFragment;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;

public abstract class AddressbookViewDelegateBaseFragment extends BaseViewDelegate{
    private final String TAG = this.getClass().getSimpleName();

    protected AddressBookFragment addressbookFragment = null;

    public abstract void setActionBarTitleByListCount(int listCount);

    public AddressbookViewDelegateBaseFragment(AddressBookFragment addressbookFragment) {
        this.addressbookFragment =addressbookFragment;
    }

    public abstract void listViewOnItemLongClickListener(AdapterView<?> adapterView, View view,
                                                         AddressBookListItem addressBookListItem,
                                                         int i, int i1,
                                                         long l, MainActivityFunctionListener mainActivityFunctionListener);

    public void onGroupChildClickListener(AddressBookListItem addressBookListItem, Integer PGroupPosition, Integer PChildPosition,
                                          long id, MainActivityFunctionListener mainActivityFunctionListener){

        Log.d(TAG,"OnGroupChildClickListener groupPosition: "+PGroupPosition+" childPosition: "+PChildPosition);

        // Demo-site items are ignored, and nothing is forwarded for them.
        if (addressBookListItem.isDemoSite == false){
            // A non-null child position means a camera row under the group was clicked. The camera
            // at that index in the item's camera list is forwarded with its device id and
            // temporary UUID, e.g. child 2 sends getCameraList().get(2). A null child position
            // means the group row itself was clicked.
            if (PChildPosition != null){
                mainActivityFunctionListener.onDeviceSelected(addressBookListItem.getCameraList().get(PChildPosition).deviceInfoBean.getDeviceId(), addressBookListItem.getCameraList().get(PChildPosition).deviceInfoBean.getApTempUUID());
            }else{
                // HOST and CAMERA items both go to onHostSelected with the whole item, and any
                // other type is ignored.
                if (DbUtil.HostType.HOST.equals(addressBookListItem.type)){
                    mainActivityFunctionListener.onHostSelected(addressBookListItem);
                }else if (DbUtil.HostType.CAMERA.equals(addressBookListItem.type)){
                    mainActivityFunctionListener.onHostSelected(addressBookListItem);
                }
            }

        }
    }

}
