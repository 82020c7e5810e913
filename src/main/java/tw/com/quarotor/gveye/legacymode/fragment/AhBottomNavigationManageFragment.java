/*
 * Builds the add-camera screen from a ViewPager filled by the adapter and a three-tab bottom bar,
 * kept in step both ways. Tapping a new tab turns the pager to that page without animation and,
 * when the page is an AddCameraSelectorFragment, tells it that it is about to show. Swiping the
 * pager moves the bar's selection. Tab positions and page positions are used as the same numbers
 * throughout.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.adapter.AhBottomNavigationViewPagerAdapter;

/**
 * The add-camera screen: the three add pages (by IP, by LAN search, by QR code) in a pager, one
 * tab each in the bottom bar. Only the page on screen shows its save item in the action bar.
 */
public class AhBottomNavigationManageFragment extends Fragment {
    private ViewPager vp_addCamera;
    private AHBottomNavigation bottomNavigation;
    private AhBottomNavigationViewPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ah_bottom_navigation_manage_fragment, container, false);
        vp_addCamera = rootView.findViewById(R.id.vp_add_camera);
        bottomNavigation = rootView.findViewById(R.id.bottom_navigation);

        // The child fragment manager nests the pages inside this fragment rather than in the
        // activity.
        adapter = new AhBottomNavigationViewPagerAdapter(getChildFragmentManager());
        vp_addCamera.setAdapter(adapter);

        // Same order as the adapter's pages.
        bottomNavigation.addItem(new AHBottomNavigationItem(getString(R.string.simple_mode_manual_add), R.drawable.ic_ip));
        bottomNavigation.addItem(new AHBottomNavigationItem(getString(R.string.simple_mode_lan_search), R.drawable.ic_search));
        bottomNavigation.addItem(new AHBottomNavigationItem(getString(R.string.simple_mode_qrcode_add), R.drawable.ic_camera_72x72));
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // A repeat tap on the tab already shown changes nothing but is still reported as
                // handled by returning true.
                if (!wasSelected) {
                    vp_addCamera.setCurrentItem(position, false);
                    // Only pages of that type get the willBeDisplayed call; other pages are just
                    // shown.
                    Fragment page = adapter.getItem(position);
                    if (page instanceof AddCameraSelectorFragment) {
                        ((AddCameraSelectorFragment) page).willBeDisplayed();
                    }
                }
                return true;
            }
        });
        vp_addCamera.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab right when the user swipes instead of tapping.
                bottomNavigation.setCurrentItem(position);
            }
        });
        return rootView;
    }
}
