package tw.com.quarotor.module.liveview.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.android.bean.MyDeviceInfoBean.CameraLayoutBean;
import tw.com.quarotor.android.bean.PageLayoutBean;
import tw.com.quarotor.module.liveview.R;
import tw.com.quarotor.module.liveview.fragment.Fragment_MultiLiveview_Child;
import tw.com.quarotor.module.liveview.myview.openglview.utils.MyOpenGlBackGroundEnum;
import tw.com.quarotor.module.utility.common.GeoDeviceManagement;

/**
 * The legacy grid: one Fragment_MultiLiveview_Child page per PageLayoutBean, swiped horizontally.
 * Only the page on screen is resumed, and it draws; the pages read the display settings from the
 * static fields.
 */
public class MultiLiveView extends ViewPager {
    public static boolean mIsShowConnectionStatusInfo = false;
    public static boolean mIsShowDeviceName = true;
    public static boolean mIsShowDeviceTime = true;
    public static boolean mIsShowDebugInfo = false;
    public static boolean mIsKeepRatio = true;
    public static boolean mIsEnableAvBuffering = false;
    public static boolean mIsEnableGridItemLongClick = true;
    public static MyOpenGlBackGroundEnum mOpenGlBackGroundEnum = null;
    public static Integer mGridItemEmptyIconResId = null;
    public static List<PageLayoutBean> mPageLayoutBeanList = new ArrayList<>();

    public interface MultiLiveViewCallBackFunction {
        void changePage(PageLayoutBean pageLayoutBean);
    }

    private MultiLiveViewCallBackFunction callBackFunction;
    private PagesAdapter pagesAdapter;
    /** The manager that holds pageResumedCallbacks while this pager is attached. */
    private FragmentManager callbacksManager;
    /**
     * Starts drawing on a page when it is resumed, i.e. when it comes on screen. A page restored
     * with the pager's state (a view built anew after Back) is resumed before the pager lays it
     * out; a pager of an earlier view of the same fragment has left its pages to this one.
     */
    private final FragmentManager.FragmentLifecycleCallbacks pageResumedCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            if (f.getView() != null && f.getView().getParent() == MultiLiveView.this) {
                ((Fragment_MultiLiveview_Child) f).setLiveViewStartOrStopDraw(true, pageIndexAt(getCurrentItem()));
            }
        }
    };

    public MultiLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MultiLiveView, 0, 0);
        mIsKeepRatio = array.getBoolean(R.styleable.MultiLiveView_isKeepRatio, mIsKeepRatio);
        mIsShowDeviceName = array.getBoolean(R.styleable.MultiLiveView_isShowDeviceName, mIsShowDeviceName);
        mIsShowDeviceTime = array.getBoolean(R.styleable.MultiLiveView_isShowDeviceTime, mIsShowDeviceTime);
        array.recycle();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                reportPage(position);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (callbacksManager != null) {
            // A first build may have registered already, so it is never held twice.
            callbacksManager.unregisterFragmentLifecycleCallbacks(pageResumedCallbacks);
            callbacksManager.registerFragmentLifecycleCallbacks(pageResumedCallbacks, false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (callbacksManager != null) {
            callbacksManager.unregisterFragmentLifecycleCallbacks(pageResumedCallbacks);
        }
        super.onDetachedFromWindow();
    }

    public void setCallBackFunction(MultiLiveViewCallBackFunction callBackFunction) {
        this.callBackFunction = callBackFunction;
    }

    public void setLiveViewParameter(boolean isShowConnectionStatusInfo, boolean isShowDeviceName, boolean isShowDeviceTime,
                                     boolean isShowDebugInfo, boolean isKeepRatio, boolean isEnableAvBuffering) {
        mIsShowConnectionStatusInfo = isShowConnectionStatusInfo;
        mIsShowDeviceName = isShowDeviceName;
        mIsShowDeviceTime = isShowDeviceTime;
        mIsShowDebugInfo = isShowDebugInfo;
        mIsKeepRatio = isKeepRatio;
        mIsEnableAvBuffering = isEnableAvBuffering;
    }

    public void setLayoutDataList(List<PageLayoutBean> pageLayoutBeanList) {
        mPageLayoutBeanList = pageLayoutBeanList == null ? new ArrayList<>() : pageLayoutBeanList;
        GeoDeviceManagement.setGridViewMaxPage(mPageLayoutBeanList.size());
    }

    /** Shows the pages of the layout list, building them the first time. */
    public void setGridSize() {
        if (pagesAdapter == null) {
            createGridView();
        } else {
            pagesAdapter.notifyDataSetChanged();
        }
    }

    /** Builds the pages anew, e.g. after the screen turned, and keeps the page on screen. */
    public void createGridView() {
        int current = getCurrentItem();
        // The pages belong to the fragment that holds this pager, so a new view of it gets its own.
        FragmentManager pageManager = FragmentManager.findFragment(this).getChildFragmentManager();
        boolean isRebuild = pagesAdapter != null;
        if (!isRebuild) {
            pageManager.registerFragmentLifecycleCallbacks(pageResumedCallbacks, false);
            callbacksManager = pageManager;
        }
        pagesAdapter = new PagesAdapter(pageManager);
        setAdapter(pagesAdapter);
        // A first build keeps the page the pager restored (a view built anew after Back), so
        // it reports no page 0 over the page last watched.
        if (isRebuild) {
            setCurrentItem(current, false);
        }
    }

    /** Shows the page with this index (its position in the layout list). */
    public void scrollToByPage(int index) {
        if (index < 0 || index >= mPageLayoutBeanList.size()) return;
        if (getCurrentItem() == index) {
            reportPage(index);
        } else {
            setCurrentItem(index, false);
        }
    }

    /** Marks the cell of the device on the page on screen. */
    public void highlightGrid(long deviceId) {
        Fragment_MultiLiveview_Child page = currentPage();
        MyDeviceInfoBean bean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
        if (page == null || bean == null || bean.getCameraLayout() == null || getCurrentItem() >= mPageLayoutBeanList.size()) return;
        PageLayoutBean pageLayoutBean = mPageLayoutBeanList.get(getCurrentItem());
        int gridIndex = -1;
        for (CameraLayoutBean layout : bean.getCameraLayout()) {
            if (layout.getPageLayoutObject().getKey_id().longValue() == pageLayoutBean.getKey_id().longValue()) {
                gridIndex = layout.getGrid_index();
            }
        }
        page.highlightGridPostition(gridIndex);
    }

    /** Resumes (true) or pauses the relay cameras of the page on screen. */
    public void refreshPage(boolean isNeedStartOrPause) {
        Fragment_MultiLiveview_Child page = currentPage();
        if (page != null) page.setRelayLiveViewStartOrStopDraw(isNeedStartOrPause, pageIndexAt(getCurrentItem()));
    }

    public void onResume() {
        Fragment_MultiLiveview_Child page = currentPage();
        if (page != null && page.isResumed()) page.setLiveViewStartOrStopDraw(true, pageIndexAt(getCurrentItem()));
    }

    public void onPause() {
        Fragment_MultiLiveview_Child page = currentPage();
        if (page != null) page.setLiveViewStartOrStopDraw(false, pageIndexAt(getCurrentItem()));
    }

    private void reportPage(int position) {
        if (callBackFunction != null && position < mPageLayoutBeanList.size()) {
            callBackFunction.changePage(mPageLayoutBeanList.get(position));
        }
    }

    /** The page_index of the page at this position, which the pages compare with their own. */
    private static int pageIndexAt(int position) {
        return position < mPageLayoutBeanList.size() ? mPageLayoutBeanList.get(position).getPage_index() : -1;
    }

    private Fragment_MultiLiveview_Child currentPage() {
        if (pagesAdapter == null || getCurrentItem() >= pagesAdapter.pages.size()) return null;
        return pagesAdapter.pages.get(getCurrentItem());
    }

    private static class PagesAdapter extends FragmentStatePagerAdapter {
        final List<Fragment_MultiLiveview_Child> pages = new ArrayList<>();

        PagesAdapter(FragmentManager pageManager) {
            super(pageManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Fragment_MultiLiveview_Child page = new Fragment_MultiLiveview_Child();
            Bundle args = new Bundle();
            args.putInt(Fragment_MultiLiveview_Child.BUNDLE_DATA_KEY_THIS_FRAGMENT_PAGE_NUM, pageIndexAt(position));
            page.setArguments(args);
            return page;
        }

        /** Keeps each page on screen, new or restored with the pager's state (e.g. after Back). */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment_MultiLiveview_Child page = (Fragment_MultiLiveview_Child) super.instantiateItem(container, position);
            while (pages.size() <= position) pages.add(null);
            pages.set(position, page);
            return page;
        }

        @Override
        public int getCount() {
            return mPageLayoutBeanList.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
