/*
 * Supplies three add-camera pages to a view pager in a fixed order: the selector, the Wi-Fi search
 * and the QR code page. The three fragments are created once in the constructor and returned by
 * position. setPrimaryItem records which page is in front, so getCurrentFragment and
 * getCurrentFragmentIndex report that page.
 */
package tw.com.quarotor.gveye.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import tw.com.quarotor.gveye.fragment.AddCameraQRCodeFragment;
import tw.com.quarotor.gveye.fragment.AddCameraSelectorFragment;
import tw.com.quarotor.gveye.fragment.AddCameraWifiSearchFragment;

public class AhBottomNavigationViewPagerAdapter extends FragmentPagerAdapter {
    private final String TAG = this.getClass().getSimpleName();

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * The index starts at 0, so before the pager sets a primary item the current fragment is the
     * selector page.
     */
    private int selectIndex = 0;
    private AddCameraSelectorFragment addCameraSelectorFragment = null;
    private AddCameraWifiSearchFragment addCameraWifiSearchFragment = null;
    private AddCameraQRCodeFragment addCameraQRCodeFragment = null;

    public AhBottomNavigationViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        fragments.clear();

        addCameraSelectorFragment = new AddCameraSelectorFragment();
        addCameraWifiSearchFragment = new AddCameraWifiSearchFragment();
        addCameraQRCodeFragment = new AddCameraQRCodeFragment();

        fragments.add(addCameraSelectorFragment);
        fragments.add(addCameraWifiSearchFragment);
        fragments.add(addCameraQRCodeFragment);

        Log.d(TAG, "fragments size: " + fragments.size());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The index changes only when the pager reports a different fragment. For example, a swipe
        // from page 0 to page 2 passes the QR fragment, which differs from the selector, so
        // selectIndex becomes 2.
        if (getCurrentFragment() != object) {
            selectIndex = position;
        }
        super.setPrimaryItem(container, position, object);
    }

    public int getCurrentFragmentIndex() {
        return selectIndex;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(selectIndex);
    }

    public void releaseAllFragment() {
    }
}
