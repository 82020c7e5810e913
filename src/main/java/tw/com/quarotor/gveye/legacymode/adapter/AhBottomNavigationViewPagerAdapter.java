/*
 * Supplies the three add-camera fragments to a ViewPager; they are created once in the constructor
 * and handed out by index, so each page always gets the same instance. setPrimaryItem keeps
 * selectIndex in step with the page the pager shows, and getCurrentFragmentIndex and
 * getCurrentFragment report it.
 */
package tw.com.quarotor.gveye.legacymode.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import tw.com.quarotor.gveye.legacymode.fragment.AddCameraQRCodeFragment;
import tw.com.quarotor.gveye.legacymode.fragment.AddCameraSelectorFragment;
import tw.com.quarotor.gveye.legacymode.fragment.AddCameraWifiSearchFragment;

/**
 * Pages are fixed at construction. Their order in fragments is the page position: the selector is
 * at 0, the Wi-Fi search is at 1 and the QR code page is at 2.
 */
public class AhBottomNavigationViewPagerAdapter extends FragmentPagerAdapter
{
    private final String       TAG                        = this.getClass()
                                                                  .getSimpleName();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Starts at the first page, which is what the getters return before the pager calls
     * setPrimaryItem.
     */
    private int selectIndex = 0;
	private AddCameraSelectorFragment  addCameraSelectorFragment = null; 
	private AddCameraWifiSearchFragment  addCameraWifiSearchFragment = null; 
	private AddCameraQRCodeFragment  addCameraQRCodeFragment = null; 

    public AhBottomNavigationViewPagerAdapter( FragmentManager fm )
    {
        super( fm );
        fragments.clear();
        addCameraSelectorFragment = new AddCameraSelectorFragment();
        addCameraWifiSearchFragment = new AddCameraWifiSearchFragment();
        addCameraQRCodeFragment = new AddCameraQRCodeFragment();
        fragments.add(addCameraSelectorFragment);
        fragments.add(addCameraWifiSearchFragment);
        fragments.add(addCameraQRCodeFragment);

        Log.d( TAG, "fragments size: " + fragments.size() );
    }

    @Override
    public Fragment getItem(int i){
        // Indexes outside 0 to 2 throw IndexOutOfBoundsException.
        return fragments.get(i);
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object )
    {
        // Compares by identity with the fragment at the stored index. Example: paging from 0 to 1
        // passes fragment 1, which is not fragment 0, so selectIndex becomes 1. The base method is
        // still called so the base class updates its own primary fragment.
        if( getCurrentFragment( ) != object )
        {
            selectIndex = position;
        }
        super.setPrimaryItem(container, position, object);
    }

    public int getCurrentFragmentIndex()
    {
        return selectIndex;
    }

    public Fragment getCurrentFragment( )
    {
        return fragments.get( selectIndex );
    }

    public void releaseAllFragment( )
    {
    }
}
