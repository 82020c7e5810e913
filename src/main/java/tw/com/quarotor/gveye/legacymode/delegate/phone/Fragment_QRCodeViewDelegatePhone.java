/*
 * Phone-layout behaviour for the QR-code add-camera screen. It titles the activity with the app
 * name and a count, and keeps qrcode_save always in the action bar. Export success, save complete
 * and the overwrite-confirm alert are all answered by popping the back stack at once, and each
 * step is logged under the class name.
 */
package tw.com.quarotor.gveye.legacymode.delegate.phone;

import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.delegate.Fragment_QRCodeViewDelegateBase;
import tw.com.quarotor.gveye.legacymode.fragment.AddCameraQRCodeFragment;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;

public class Fragment_QRCodeViewDelegatePhone extends Fragment_QRCodeViewDelegateBase {
    private final String TAG = getClass().getSimpleName();

    public Fragment_QRCodeViewDelegatePhone(AddCameraQRCodeFragment fragment) {
        super(fragment);
    }

    @Override
    public void setActionBarTitleByListCount(int count) {
        // A count of 2 gives the app_name text followed by "(2)".
        fragment.getActivity().setTitle(fragment.getString(R.string.app_name) + "(" + String.valueOf(count) + ")");
    }

    /**
     * 當匯出QR code成功時要做的事
     *
     * @param loadCompleteListener
     */
    @Override
    public void exportOpenSuccessOnClick(MainActivityFunctionListener loadCompleteListener) {
        Log.d(TAG, "exportOpenSuccessOnClick");
        //直接回上一頁
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * 當點擊確定(儲存完成)後，跳警告框，在確定後要做的事
     */
    @Override
    public void setSaveCompleteAerltOverPageOnClick() {
        // Unlike the same callback on the add-camera selector and UPnP delegates, this override
        // takes no listener argument.
        Log.d(TAG, "setSaveCompleteAerltOverPageOnClick");
        //直接回上一頁
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void setActionBarItem(Menu menu) {
        // Here the base runs before the log line, the reverse of the modify delegate; either way,
        // qrcode_save is forced visible after the base setup.
        super.setActionBarItem(menu);
        Log.d(TAG, "setActionBarItem");
        menu.findItem(R.id.qrcode_save).setVisible(true);
        menu.findItem(R.id.qrcode_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * when the modify complete(cameraFragment), do something.
     * now only pop backStack
     */
    @Override
    public void setSaveCompleteOnClick(MainActivityFunctionListener loadCompleteListener) {
        Log.d(TAG, "setSaveCompleteOnClick");
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
