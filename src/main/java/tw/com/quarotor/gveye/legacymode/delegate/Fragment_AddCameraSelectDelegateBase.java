/*
 * Base for delegates of AddCameraSelectorFragment. It holds the fragment and declares the
 * save-complete, export and title-by-count hooks that subclasses implement. The save and export
 * hooks receive the MainActivityFunctionListener to report back through.
 */
package tw.com.quarotor.gveye.legacymode.delegate;

import tw.com.quarotor.gveye.legacymode.fragment.AddCameraSelectorFragment;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;

public abstract class Fragment_AddCameraSelectDelegateBase extends BaseViewDelegate{

    public abstract void setSaveCompleteAerltOverPageOnClick(MainActivityFunctionListener fragmentOrActivityFunctionListener);
    public abstract void setSaveCompleteOnClick(MainActivityFunctionListener fragmentOrActivityFunctionListener);
    public abstract void setActionBarTitleByListCount(int scanResultListSize);
    public abstract void exportOpenSuccessOnClick(MainActivityFunctionListener fragmentOrActivityFunctionListener);

    protected AddCameraSelectorFragment fragment;

    public Fragment_AddCameraSelectDelegateBase(AddCameraSelectorFragment fragment) {
        this.fragment = fragment;
    }
}
