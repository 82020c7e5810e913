/*
 * Base for delegates of MultiLiveViewFragment that stores the fragment for subclasses to use.
 */
package tw.com.quarotor.gveye.legacymode.delegate;

import tw.com.quarotor.gveye.legacymode.fragment.MultiLiveViewFragment;

public abstract class LiveViewDelegateBase_Fragment extends BaseViewDelegate{

    protected MultiLiveViewFragment fragment;

    public LiveViewDelegateBase_Fragment(MultiLiveViewFragment multiLiveViewFragment) {

        fragment = multiLiveViewFragment;
    }
}
