/*
 * Handles the address book page for this layout: the menu is left untouched, and long-pressing a
 * device or camera row starts a drag that carries its device id. The id comes from the group item
 * when childPosition is negative, and otherwise from that camera in the group's list.
 * MainActivityFunctionListener then highlights the matching live view grid cell.
 */
package tw.com.quarotor.gveye.legacymode.delegate.pad;

import android.content.ClipData;
import android.os.Vibrator;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import tw.com.quarotor.gveye.legacymode.adapter.AddressBookListItem;
import tw.com.quarotor.gveye.legacymode.delegate.AddressbookViewDelegateBaseFragment;
import tw.com.quarotor.gveye.legacymode.fragment.AddressBookFragment;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;

public class Fragment_AddressbookViewDelegatePad extends AddressbookViewDelegateBaseFragment {
    private final String TAG = this.getClass().getSimpleName();


    public Fragment_AddressbookViewDelegatePad(AddressBookFragment addressbookFragment) {
        super(addressbookFragment);
    }

    @Override
    public void setActionBarItem(Menu menu) {
        // Returns without calling the base version, so nothing is added or shown here.
        return;
    }

    @Override
    public void setActionBarTitleByListCount(int listCount) {
    }

    @Override
    public void listViewOnItemLongClickListener(AdapterView<?> parent, View view, AddressBookListItem listItem, int groupPosition, int childPosition, long id,MainActivityFunctionListener callback) {
        Vibrator mVibrator =(Vibrator)addressbookFragment.getActivity().getApplication().getSystemService(addressbookFragment.getActivity().VIBRATOR_SERVICE);
        // The vibration runs before any checks, so feedback is given even when the row starts no
        // drag.
        mVibrator.vibrate(300);
        if(listItem == null) return ;
        long deviceId;
        // A negative childPosition marks a group row; a group without deviceInfoBean starts no
        // drag.
        if(childPosition < 0) {
            if (listItem.deviceInfoBean == null) return ;
            deviceId = listItem.deviceInfoBean.getDeviceId();
        }else
            deviceId = listItem.getCameraList().get(childPosition).deviceInfoBean.getDeviceId();

        // Start dragging the device id so it can be dropped onto the live view grid
        ClipData data = ClipData.newPlainText( "from", "1");
        // The device id travels as a second clip item in decimal text, and the pressed view itself
        // is the drag's local state.
        ClipData.Item item = new ClipData.Item(deviceId+"");
        data.addItem(item);
        view.startDrag( data, new View.DragShadowBuilder(view), view, 0 );
        callback.highLight_LiveviewGridItem(deviceId);
    }
}
