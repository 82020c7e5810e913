/*
 * Phone behaviour for the QR-code add-camera screen. It puts the count into the title, shows the
 * save action in the action bar, and closes the screen by popping the back stack after a
 * successful export, a completed save or the storage-full prompt. The storage-full handler here
 * takes no listener, unlike the other two handlers.
 */
package tw.com.quarotor.gveye.delegate.phone;

import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.delegate.Fragment_QRCodeViewDelegateBase;
import tw.com.quarotor.gveye.fragment.AddCameraQRCodeFragment;
import tw.com.quarotor.gveye.fragment.callback.MainActivityFunctionListener;

public class Fragment_QRCodeViewDelegatePhone extends Fragment_QRCodeViewDelegateBase {
    private final String TAG = this.getClass().getSimpleName();

    public Fragment_QRCodeViewDelegatePhone(AddCameraQRCodeFragment fragment) {
        super(fragment);
    }

    @Override
    public void setActionBarTitleByListCount(int count) {
        // With a count of 2 the title shows the app name followed by "(2)".
        fragment.getActivity().setTitle(fragment.getString(R.string.app_name) + "(" + String.valueOf(count) + ")");
    }

    /**
     * 匯出掃描所得到的設備，匯出成功的點選動作
     * @param listener
     */
    @Override
    public void exportOpenSuccessOnClick(MainActivityFunctionListener listener){
        Log.d(TAG, "exportOpenSuccessOnClick");
        // Popping synchronously returns to the screen that opened the QR-code page before this
        // method returns.
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * 儲存的設備已滿，提示視窗的點選動作
     */
    @Override
    public void setSaveCompleteAerltOverPageOnClick(){
        Log.d(TAG, "setSaveCompleteAerltOverPageOnClick");
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    //儲存鈕
    @Override
    public void setActionBarItem(Menu menu){
        super.setActionBarItem(menu);
        Log.d(TAG, "setActionBarItem");
        // Save is made visible and pinned to the action bar only after the base items are set.
        menu.findItem(R.id.qrcode_save).setVisible(true);
        menu.findItem(R.id.qrcode_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void setSaveCompleteOnClick(MainActivityFunctionListener listener){
        Log.d(TAG, "setSaveCompleteOnClick");
        // Same back-stack pop as the export and storage-full handlers, so each of these three
        // outcomes leaves this screen.
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
