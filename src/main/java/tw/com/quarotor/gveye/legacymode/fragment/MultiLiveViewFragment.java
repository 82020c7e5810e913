/*
 * Shows the multi-grid live view page and connects it to the host activity. When the fragment is
 * attached it picks a pad or phone delegate by screen size, and that delegate later fills the
 * options menu. Each onStart looks up the MultiLiveView, applies display flags from shared
 * preferences and the visible page layouts from DbUtil, sizes the grid, scrolls to the last
 * watched page, then registers for EventBus events. Page changes inside the view go to the host
 * activity through MainActivityFunctionListener. onStop sends null to the activity and unregisters
 * from EventBus.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.quarotor.android.bean.PageLayoutBean;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.delegate.LiveViewDelegateBase_Fragment;
import tw.com.quarotor.gveye.legacymode.delegate.pad.Fragment_LiveviewViewDelegatePad;
import tw.com.quarotor.gveye.legacymode.delegate.phone.Fragment_LiveviewViewDelegatePhone;
import tw.com.quarotor.gveye.legacymode.eventbus.RefreshRelayStatusEvent;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;
import tw.com.quarotor.module.liveview.myview.MultiLiveView;

/**
 * 多宮格顯示頁Fragment
 *
 */
public class MultiLiveViewFragment extends Fragment {
    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Set in onAttach; checked for null before each call.
     */
    private MainActivityFunctionListener callbackFunction_mainActivity;

    /**
     * Stays null until onStart runs findViews, which is why most methods check it first.
     */
    private MultiLiveView v_multiLiveView;

    /**
     * Chosen once in onAttach; onCreateOptionsMenu depends on it being set.
     */
    private LiveViewDelegateBase_Fragment v_liveViewDelegateBase;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.multi_liveview_fragment, container, false);
        return rootView;
    }

    /**
     * 狀態初始化
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework does not invoke onCreateOptionsMenu, and the delegate
        // never adds its action bar items.
        setHasOptionsMenu(true);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // 螢幕尺寸為 large 以上視為平板
        boolean isPad = ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        // The mask keeps only the size bits of screenLayout, so a large or xlarge screen picks the
        // pad delegate and a small or normal screen picks the phone delegate.
        if (isPad) {
            v_liveViewDelegateBase = new Fragment_LiveviewViewDelegatePad(this);
        } else {
            v_liveViewDelegateBase = new Fragment_LiveviewViewDelegatePhone(this);
        }

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // An activity that does not implement the listener fails here during attach rather
            // than later at the first page change.
            callbackFunction_mainActivity = (MainActivityFunctionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    public void onStart() {
        super.onStart();
        // findViews runs on every start, so preference changes made while the page was hidden take
        // effect on return; registration follows so events arrive only after the view is
        // configured.
        findViews();
        EventBus.getDefault().register(this);
    }

    public void onResume() {
        super.onResume();
        if (v_multiLiveView != null) {
            v_multiLiveView.onResume();
        }
    }

    public void onPause() {
        super.onPause();
        if (v_multiLiveView != null) {
            v_multiLiveView.onPause();
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onStop() {
        super.onStop();

        // Passing null tells the activity that no multi-grid page is shown while the fragment is
        // stopped.
        if (callbackFunction_mainActivity != null) {
            callbackFunction_mainActivity.notifyPageChange(null);
        }
        // Pairs with the register call in onStart, so each start gets exactly one registration.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        v_liveViewDelegateBase.setActionBarItem(menu);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (v_multiLiveView == null) {
            Log.e(TAG, "v_multiLiveView don't init()");
            return;
        }

        // The grid size is recalculated for the new orientation before the grid view is rebuilt
        // from it.
        resetMultiLiveViewLayout();

        v_multiLiveView.createGridView();
    }


    /**
     * 找到多宮格元件並套用顯示設定
     */
    private void findViews() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean isShowConnectionStatusInfo = ConfigSharedPreferencesUtil.isShowConnectionStatusInfo(getActivity(), sp);
        boolean isShowDeviceName = ConfigSharedPreferencesUtil.isShowDeviceName(getActivity(), sp);
        boolean isShowDeviceTime = ConfigSharedPreferencesUtil.isShowDeviceTime(getActivity(), sp);
        boolean isShowDebugInfo = ConfigSharedPreferencesUtil.isShowDebugInfo(getActivity(), sp);
        boolean isKeepRatio = ConfigSharedPreferencesUtil.isKeepRatio(getActivity(), sp);
        boolean isEnableAvBuffering = ConfigSharedPreferencesUtil.isEnableAvBuffering(getActivity(), sp);

        // getView() is available here because onStart runs after onCreateView has returned the
        // inflated layout.
        v_multiLiveView = (MultiLiveView) getView().findViewById(R.id.multiLiveView);

        // The view reports page switches here, and the host activity hears each one.
        v_multiLiveView.setCallBackFunction(new MultiLiveView.MultiLiveViewCallBackFunction() {
            @Override
            public void changePage(PageLayoutBean pageLayoutBean) {
                if (callbackFunction_mainActivity != null) {
                    callbackFunction_mainActivity.notifyPageChange(pageLayoutBean);
                }
            }
        });

        v_multiLiveView.setLiveViewParameter(
                isShowConnectionStatusInfo,
                isShowDeviceName,
                isShowDeviceTime,
                isShowDebugInfo,
                isKeepRatio,
                isEnableAvBuffering);

        List<PageLayoutBean> tmpPageLayoutDataList = DbUtil.getVisableLayoutData();
        // The layout list must be set before the grid is sized and before scrolling to a page
        // index within it.
        v_multiLiveView.setLayoutDataList(tmpPageLayoutDataList);

        resetMultiLiveViewLayout();

        /* 重新開啟APP，顯示上次開啟的頁面 */
        int lastWatchPageIndex = ConfigSharedPreferencesUtil.getLastWatchPageIndex(getActivity(), sp);
        // The stored index is handed to the view unchecked, so it is up to the view to handle an
        // index outside the current page list.
        scrollToByPageIndex(lastWatchPageIndex);
        Log.d(TAG, "打開上一次開啟APP時 所看的頁面:" + lastWatchPageIndex);
    }

    private void resetMultiLiveViewLayout() {
        if (v_multiLiveView == null) {
            Log.e(TAG, "v_multiLiveView don't init()");
            return;
        }

        v_multiLiveView.setGridSize();
    }

    /**
     * 顯示該頁
     *
     * @param index
     */
    private void scrollToByPageIndex(int index) {
        if (null == v_multiLiveView) {
            Log.e(TAG, "v_multiLiveView don't init()");
            return;
        }

        v_multiLiveView.scrollToByPage(index);
    }

    /**
     * 用GridId在多宮格影像格中找到對應的Index並且highlight此格
     *
     * @param gridID
     */
    public void highlightGridViewByDeviceId(long gridID) {
        if (null == v_multiLiveView) {
            Log.e(TAG, "v_multiLiveView don't init()");
            return;
        }

        v_multiLiveView.highlightGrid(gridID);
    }

    /**
     * 收到刷新事件時重新整理目前頁面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMulitViewEventThread(RefreshRelayStatusEvent event) {
        Log.d(TAG, "onRefreshMulitViewEventThread(RefreshRelayStatusEvent): " + Thread.currentThread().getId());

        // Events can arrive while the fragment is not attached to an activity, so they are dropped
        // in that case.
        if (!isAdded()) {
            return;
        }

        // The event's start-or-pause flag goes straight to the view, which decides whether streams
        // on the current page start or pause.
        v_multiLiveView.refreshPage(event.getNeedStartOrPause());
    }
}
