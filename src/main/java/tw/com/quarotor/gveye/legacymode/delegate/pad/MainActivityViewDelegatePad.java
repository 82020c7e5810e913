/*
 * Drives the main activity for this layout, where a left container holds the list and
 * vg_main_fragment_container holds the live view or a detail page. setContentLayoutFragment puts a
 * MultiLiveViewFragment in the main container under a fixed tag. The home, list and host_manage
 * actions all toggle the left container. Selecting a device or host swaps in a
 * ModifyCameraFragment or ModifyHostFragment as a back stack entry. MyAdapter fills a GridView
 * with text cells whose heights split the grid height evenly.
 */
package tw.com.quarotor.gveye.legacymode.delegate.pad;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import java.util.UUID;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.activity.MainActivity;
import tw.com.quarotor.gveye.legacymode.adapter.AddressBookListItem;
import tw.com.quarotor.gveye.legacymode.delegate.MainActivityViewDelegateBase;
import tw.com.quarotor.gveye.legacymode.fragment.ModifyCameraFragment;
import tw.com.quarotor.gveye.legacymode.fragment.ModifyHostFragment;
import tw.com.quarotor.gveye.legacymode.fragment.MultiLiveViewFragment;

public class MainActivityViewDelegatePad extends MainActivityViewDelegateBase {
    private final String TAG = this.getClass().getSimpleName();

    public MainActivityViewDelegatePad(MainActivity activity){
        super(activity);
    }

    @Override
    public void setContentLayoutFragment() {
        MultiLiveViewFragment fragment = new MultiLiveViewFragment();
        FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
        // The first call adds the live view fragment; later calls find it by tag and replace it
        // instead of stacking a second copy.
        if(mainActivity.getSupportFragmentManager().findFragmentByTag("ParentFragmentTag0102030405")==null) {
            transaction.add(R.id.vg_main_fragment_container, fragment,"ParentFragmentTag0102030405");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        }else{
            int count = mainActivity.getSupportFragmentManager().getBackStackEntryCount();
            if(count>0) {
                // popBackStack is asynchronous, so each of the count calls only queues a pop.
                // Queued operations run in order, so the pops finish before the replace committed
                // below. Example: with two detail pages stacked, both pops run and then the fresh
                // live view replaces them.
                for (int i = 0; i < count; i++) {
                    mainActivity.getSupportFragmentManager().popBackStack();
                    Log.d(TAG, "Fragment_MultiLiveview_popBackStack()");
                }
            }
            // The replace is not added to the back stack, so Back cannot return to the previous
            // live view.
            transaction.replace(R.id.vg_main_fragment_container, fragment,"ParentFragmentTag0102030405");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        }
    }

    @Override
    public void setActionBarItemOnClick_home() {
        FrameLayout frameLayout = mainActivity.findViewById(R.id.vg_left_fragment_container);
        int visible = frameLayout.getVisibility();
        // Toggles only between GONE and VISIBLE; an INVISIBLE container is left unchanged.
        if(visible == View.GONE)
            frameLayout.setVisibility(View.VISIBLE);
        else if (visible == View.VISIBLE)
            frameLayout.setVisibility(View.GONE);
    }

    @Override
    public void setActionBarItemOnClick_list() {
        setActionBarItemOnClick_home();
    }

    @Override
    public void setActionBarItemOnClick_addHost() {
        super.setActionBarItemOnClick_addHost();
    }

    @Override
    public void setActionBarItemOnClick_host_manage() {
        // Chains through the list action, so host management also just toggles the left panel.
        setActionBarItemOnClick_list();
    }
    @Override
    public void setActionBarItem(Menu menu) {
        super.setActionBarItem(menu);
        mainActivity.getSupportActionBar().setHomeButtonEnabled(false);
    }

    @Override
    public void onDeviceSelected(long deviceId , UUID uuid){
        Log.d(TAG,"onDeviceSelected on pad");
        boolean lastStackIsFragment_ModifyHostFragment = false;
        // The top entry's name is compared with ModifyHostFragment's simple name, which is the
        // name onHostSelected gives its back stack entry.
        if(mainActivity.getSupportFragmentManager().getBackStackEntryCount() == 0){
            lastStackIsFragment_ModifyHostFragment = false;
        }
        else if( mainActivity.getSupportFragmentManager().getBackStackEntryAt(mainActivity.getSupportFragmentManager().getBackStackEntryCount()-1).getName().equals(ModifyHostFragment.class.getSimpleName()) ){
            lastStackIsFragment_ModifyHostFragment = true;
        }
        // The current detail entry is popped before the new one is pushed, so switching between
        // devices or hosts keeps one detail entry instead of piling them up. On an empty stack the
        // pop does nothing.
        mainActivity.getSupportFragmentManager().popBackStack();
        Log.d(TAG,"lastStackIsFragment_ModifyHostFragment: "+lastStackIsFragment_ModifyHostFragment);
        ModifyCameraFragment modifyCameraFragment = new ModifyCameraFragment();
        Bundle bundle = new Bundle();
        // The id and UUID travel as fragment arguments, so they survive the fragment being
        // recreated.
        bundle.putLong("key_deviceId" , deviceId);
        bundle.putSerializable("key_uuid" , uuid);
        modifyCameraFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = mainActivity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.vg_main_fragment_container , modifyCameraFragment , ModifyCameraFragment.class.getSimpleName());
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(ModifyCameraFragment.class.getSimpleName());
        fragmentTransaction.commit();
    }
    @Override
    public void onHostSelected(AddressBookListItem hostItem) {
        Log.d(TAG,"onHostSelected");
        ModifyHostFragment modifyHostFragment = ModifyHostFragment.newIntent(hostItem);
        // newIntent can return null; in that case the current page and back stack are left
        // untouched.
        if(modifyHostFragment!=null) {
            mainActivity.getSupportFragmentManager().popBackStack();
            FragmentTransaction fragmentTransaction = mainActivity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.vg_main_fragment_container, modifyHostFragment, ModifyHostFragment.class.getSimpleName());
            fragmentTransaction.addToBackStack(ModifyHostFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    /**
     * A text-only grid adapter: getCount comes from the string array, and getItem and getItemId
     * return fixed placeholders, so cells cannot be looked up through the adapter.
     */
    public class MyAdapter extends BaseAdapter {

        private GridView mGridView;
        private Context mContext;
        private String[] mS;
        private boolean[] mB;
        /**
         * The number of rows the grid height is divided into; it must be positive for the division
         * in getView.
         */
        private int mGridSize;

        public MyAdapter(Context context, GridView gridView, String[] string, boolean[] bool, int gridSize) {
            mContext = context;
            mS = string;
            mB = bool;
            mGridView = gridView;
            mGridSize = gridSize;
        }

        @Override
        public int getCount() {
            return mS.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            // Reuses a recycled TextView when the grid offers one; gravity is set only on new
            // views, which recycled ones keep.
            if (convertView == null) {
                textView = new TextView(mContext);
                textView.setGravity(Gravity.CENTER);

            } else {
                textView = (TextView) convertView;
            }
            textView.setText(mS[position]);
            int value1 = mGridView.getHeight();
            int value2 = parent.getHeight();
            // Each cell takes an equal share of the grid height
            if(value1 != 0) {
                AbsListView.LayoutParams lp1 = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, value1 / mGridSize);
                textView.setLayoutParams(lp1);
            }
            return textView;
        }
    }
}
