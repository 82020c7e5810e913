/*
 * Phone-layout behaviour for the modify screens. It keeps the modify_save item always in the
 * action bar, and once a save completes it pops the back stack immediately to return to the
 * previous screen.
 */
package tw.com.quarotor.gveye.legacymode.delegate.phone;

import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.delegate.Fragment_ModifyViewDelegateBase;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;

public class Fragment_ModifyViewDelegatePhone extends Fragment_ModifyViewDelegateBase {
    private final String TAG = getClass().getSimpleName();

    public Fragment_ModifyViewDelegatePhone(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void setActionBarItem(Menu menu) {
        Log.d(TAG, "setActionBarItem");
        // The base items come first, and then modify_save is forced visible so the base setup
        // cannot leave it hidden.
        super.setActionBarItem(menu);
        menu.findItem(R.id.modify_save).setVisible(true);
        menu.findItem(R.id.modify_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * when the modify complete(cameraFragment), do something.
     * now only pop backStack
     */
    @Override
    public void setSaveCompleteOnClick(MainActivityFunctionListener loadCompleteListener) {
        Log.d(TAG, "setSaveCompleteOnClick");
        // popBackStackImmediate runs the pop synchronously, so the previous screen is back before
        // this call returns.
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
