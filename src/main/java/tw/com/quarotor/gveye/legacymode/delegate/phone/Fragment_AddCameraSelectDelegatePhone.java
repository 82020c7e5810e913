/*
 * Phone-layout behaviour for the add-camera selector screen, run against the fragment held by the
 * base delegate. It titles the activity with the app name and a list count, and forces the save
 * item into the action bar. The export-success, save-complete and overwrite-confirm clicks are all
 * answered the same way: the back stack is popped at once, so the user lands on the previous
 * screen.
 */
package tw.com.quarotor.gveye.legacymode.delegate.phone;

import android.view.Menu;
import android.view.MenuItem;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.delegate.Fragment_AddCameraSelectDelegateBase;
import tw.com.quarotor.gveye.legacymode.fragment.AddCameraSelectorFragment;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;

public class Fragment_AddCameraSelectDelegatePhone extends Fragment_AddCameraSelectDelegateBase {
    private final String TAG = getClass().getSimpleName();

    public Fragment_AddCameraSelectDelegatePhone(AddCameraSelectorFragment fragment) {
        super(fragment);
    }

    @Override
    public void setActionBarTitleByListCount(int count) {
        // For a count of 3 the title becomes the app_name string followed by "(3)".
        fragment.getActivity().setTitle(fragment.getString(R.string.app_name) + "(" + String.valueOf(count) + ")");
    }

    @Override
    public void setActionBarItem(Menu menu) {
        // The base items are set up first, so the save item made visible below stays shown even if
        // the base setup hid it.
        super.setActionBarItem(menu);
        menu.findItem(R.id.device_save).setVisible(true);
        menu.findItem(R.id.device_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * 當匯出QR code成功時要做的事
     *
     * @param loadCompleteListener
     */
    @Override
    public void exportOpenSuccessOnClick(MainActivityFunctionListener loadCompleteListener) {
        //直接回上一頁
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * 當點擊儲存完成(確定)時要做的事
     *
     * @param loadCompleteListener
     */
    @Override
    public void setSaveCompleteOnClick(MainActivityFunctionListener loadCompleteListener) {
        //直接回上一頁
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * 當點擊確定(儲存完成)後，跳警告框，在確定後要做的事
     *
     * @param loadCompleteListener
     */
    @Override
    public void setSaveCompleteAerltOverPageOnClick(MainActivityFunctionListener loadCompleteListener) {
        //直接回上一頁
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
