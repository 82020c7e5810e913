/*
 * Phone-specific behaviour for the add-camera selection screen: the title shows the list count,
 * the save action is pinned to the action bar, and the export-success, save-complete and
 * storage-full prompts each close the screen by popping the back stack. Every override works
 * through the fragment held by the base class, so that fragment must be attached to an activity
 * when these methods run.
 */
package tw.com.quarotor.gveye.delegate.phone;

import android.view.Menu;
import android.view.MenuItem;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.delegate.Fragment_AddCameraSelectDelegateBase;
import tw.com.quarotor.gveye.fragment.AddCameraSelectorFragment;
import tw.com.quarotor.gveye.fragment.callback.MainActivityFunctionListener;

public class Fragment_AddCameraSelectDelegatePhone extends Fragment_AddCameraSelectDelegateBase {
    private final String TAG = this.getClass().getSimpleName();

    public Fragment_AddCameraSelectDelegatePhone(AddCameraSelectorFragment fragment){
        super(fragment);
    }

    @Override
    public void setActionBarTitleByListCount(int count) {
        // The title becomes the app name followed by the count in parentheses; a count of 3 gives
        // the app name then "(3)".
        fragment.getActivity().setTitle(fragment.getString(R.string.app_name) + "(" + String.valueOf(count) + ")");
    }

    @Override
    public void setActionBarItem(Menu menu){
        super.setActionBarItem(menu);
        // Base items are set up first, then this screen makes save visible and keeps it in the
        // action bar rather than the overflow menu.
        menu.findItem(R.id.device_save).setVisible(true);
        menu.findItem(R.id.device_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * 匯出掃描所得的設備， 成功的點選動作
     * @param listener
     */
    @Override
    public void exportOpenSuccessOnClick(MainActivityFunctionListener listener){
        // popBackStackImmediate pops synchronously, so the previous screen is already showing when
        // this click handler returns.
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     *儲存設備成功的點選動作
     * @param listener
     */
    @Override
    public void setSaveCompleteOnClick(MainActivityFunctionListener listener){
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * 儲存裝置已滿，提示視窗點選 "返回"的動作
     * @param listener
     */
    @Override
    public void setSaveCompleteAerltOverPageOnClick(MainActivityFunctionListener listener){
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
