/*
 * Base for modify-screen delegates that holds any Fragment and requires a save-complete handler
 * reporting through MainActivityFunctionListener.
 */
package tw.com.quarotor.gveye.legacymode.delegate;

import androidx.fragment.app.Fragment;

import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;

public abstract class Fragment_ModifyViewDelegateBase extends BaseViewDelegate {

    public abstract void setSaveCompleteOnClick(MainActivityFunctionListener fragmentOrActivityFunctionListener);

    protected Fragment fragment;

    public Fragment_ModifyViewDelegateBase(Fragment fragment) {
        this.fragment = fragment;
    }
}
