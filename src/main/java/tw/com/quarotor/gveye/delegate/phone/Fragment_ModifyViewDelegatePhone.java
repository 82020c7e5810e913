/*
 * Phone behaviour for the modify screen: the save item is shown in the action bar, and a completed
 * save returns to the previous screen by popping the back stack at once.
 */
package tw.com.quarotor.gveye.delegate.phone;

import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.delegate.Fragment_ModifyViewDelegateBase;
import tw.com.quarotor.gveye.fragment.callback.MainActivityFunctionListener;

public class Fragment_ModifyViewDelegatePhone extends Fragment_ModifyViewDelegateBase {
    private final String TAG = this.getClass().getSimpleName();
    public Fragment_ModifyViewDelegatePhone(Fragment fragment) {
        super(fragment);
    }

    //儲存鈕
    @Override
    public void setActionBarItem(Menu menu){
        Log.d(TAG, "setActionBarItem");
        // Base items are prepared first, then save is made visible and pinned to the action bar.
        super.setActionBarItem(menu);
        menu.findItem(R.id.modify_save).setVisible(true);
        menu.findItem(R.id.modify_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void setSaveCompleteOnClick(MainActivityFunctionListener listener){
        Log.d(TAG, "setSaveCompleteOnClick");
        // popBackStackImmediate runs the pop synchronously, so the earlier screen is restored
        // before this handler returns.
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
