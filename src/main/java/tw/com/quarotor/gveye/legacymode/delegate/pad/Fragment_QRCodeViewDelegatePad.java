/*
 * Adapts the QR-code add-camera page for this layout, on top of Fragment_QRCodeViewDelegateBase.
 * The menu gets permanent qrcode_save and list buttons. Both an opened export and a completed save
 * refresh the main list through MainActivityFunctionListener and then leave the page with
 * popBackStackImmediate. The alert-over-page handler takes no listener and only leaves the page.
 */
package tw.com.quarotor.gveye.legacymode.delegate.pad;

import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.adapter.AddressBookListItem;
import tw.com.quarotor.gveye.legacymode.delegate.Fragment_QRCodeViewDelegateBase;
import tw.com.quarotor.gveye.legacymode.fragment.AddCameraQRCodeFragment;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;

public class Fragment_QRCodeViewDelegatePad extends Fragment_QRCodeViewDelegateBase {
    private final String TAG = this.getClass().getSimpleName();

    public Fragment_QRCodeViewDelegatePad(AddCameraQRCodeFragment fragment) {
        super(fragment);
    }

    @Override
    public void exportOpenSuccessOnClick(MainActivityFunctionListener addDevice) {
        List<AddressBookListItem> addLst = new ArrayList<>();
        addDevice.refreshListView();
        // The pop is synchronous, so the fragment is off the back stack by the time this returns.
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void setActionBarTitleByListCount(int listCount) {
    }

    @Override
    public void setActionBarItem(Menu menu) {
        super.setActionBarItem(menu);
        {
            menu.findItem(R.id.qrcode_save).setVisible(true);
            menu.findItem(R.id.qrcode_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            menu.findItem(R.id.list).setVisible(true);
            menu.findItem(R.id.list).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }
    @Override
    public void setSaveCompleteOnClick(MainActivityFunctionListener addDevice) {
        addDevice.refreshListView();
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void setSaveCompleteAerltOverPageOnClick() {

        // Unlike the other completion handlers here, this one leaves the page without refreshing
        // the list.
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

}
