/*
 * Base for delegates of AddCameraQRCodeFragment that holds the fragment and declares
 * save-complete, export and title-by-count hooks. Here setSaveCompleteAerltOverPageOnClick takes
 * no arguments at all.
 */
package tw.com.quarotor.gveye.legacymode.delegate;

import tw.com.quarotor.gveye.legacymode.fragment.AddCameraQRCodeFragment;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;

public abstract class Fragment_QRCodeViewDelegateBase extends BaseViewDelegate{

    public abstract void setSaveCompleteAerltOverPageOnClick();
    public abstract void setSaveCompleteOnClick(MainActivityFunctionListener fragmentOrActivityFunctionListener);
    public abstract void setActionBarTitleByListCount(int scanResultListSize);
    public abstract void exportOpenSuccessOnClick(MainActivityFunctionListener fragmentOrActivityFunctionListener);

    protected AddCameraQRCodeFragment fragment;

    public Fragment_QRCodeViewDelegateBase(AddCameraQRCodeFragment fragment) {
        this.fragment = fragment;
    }
}
