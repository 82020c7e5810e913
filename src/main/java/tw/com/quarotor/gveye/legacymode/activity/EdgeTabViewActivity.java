/*
 * Hosts a tab bar with four icon tabs and swaps one fragment into the container view whenever a
 * tab is chosen. Tab positions map through EDGE_TAB_INDEX. Position 3 loads the storage-setting
 * fragment, and positions 0 to 2 all load the search fragment, which learns which tab it serves
 * from the "position" argument. The first fragment appears because adding the first tab selects
 * it, and that fires the listener registered just before. Each time the screen becomes visible, a
 * stored preference decides whether the window keeps the display awake.
 */
package tw.com.quarotor.gveye.legacymode.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.google.android.material.tabs.TabLayout;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.fragment.EdgeSearchFragment;
import tw.com.quarotor.gveye.legacymode.fragment.EdgeStorageSettingFragment;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;

public class EdgeTabViewActivity extends AppCompatActivity
{
    private final String TAG = this.getClass().getSimpleName();
    private TabLayout tabLayout;
    /**
     * Holds the fragment most recently placed into the container by a selection; a new instance is
     * created on every selection rather than reused.
     */
    private Fragment mFragment;//目前的頁面
    private Toolbar toolbar;
    /**
     * Icons for tabs 0 to 3 in EDGE_TAB_INDEX order; tabName must have the same length, because
     * the tab loop counts over tabName but indexes into this array.
     */
    private int[] tabIcons = {
            R.drawable.ic_ip
            , R.drawable.ic_name
            ,R.drawable.ic_hdd
            ,R.drawable.ic_nas
    };
    /**
     * Only the length of this array is read, as the bound of the loop that adds tabs.
     */
    private int[] tabName = {
            R.string.edge_change_ip_title
            , R.string.edge_change_name_title
            ,R.string.edge_hdd_title
            ,R.string.edge_nas_title
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_activity);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        toolbar.setLogo(R.drawable.ic_quarotor);

        //tab
        setupTabIcons();
    }

    //創建tab
    private void setupTabIcons()
    {
        // The listener is attached before any tab is added because TabLayout selects the first tab
        // added to an empty bar, so registering first makes that selection load the initial
        // fragment.
        tabLayout = findViewById(R.id.tabs);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {

            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                Log.d(TAG, "onTabSelected tab: " + tab.getPosition());
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Positions outside 0 to 3 yield null and take the error-log branch, which leaves
                // the current fragment in place.
                EDGE_TAB_INDEX index = EDGE_TAB_INDEX.conversionByValue(tab.getPosition());
                if (index != null)
                {
                    //把stack都清除乾淨
                    if (getSupportFragmentManager().getBackStackEntryCount() != 0)
                    {
                        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++)
                        {
                            getSupportFragmentManager().popBackStack();
                        }
                    }

                    // Example: position 1 maps to EDGE_CHANGE_NAME, falls to the default case, and
                    // gets an EdgeSearchFragment whose "position" argument is EDGE_CHANGE_NAME,
                    // with tag "tab1".
                    switch (index)
                    {
                        case EDGE_STORAGE_SETTING:
                        {
                            mFragment = new EdgeStorageSettingFragment();
                            break;
                        }
                        default:
                        {
                            mFragment = new EdgeSearchFragment();
                            break;
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("position", index);
                    mFragment.setArguments(bundle);
                    // replace removes whatever fragment sits in the container, so only one tab's
                    // fragment is attached at a time; the tag is "tab" plus the index value, for
                    // example "tab3".
                    transaction.replace(R.id.vg_tab_fragment_container, mFragment, "tab" + index.value);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.commit();
                }
                else
                {
                    Log.e(TAG, "tab index 有錯誤!!!!");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                Log.d(TAG, "onTabUnselected tab: " + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
                Log.d(TAG, "onTabReselected tab: " + tab.getPosition());
            }
        });
        //加入tab
        for (int i = 0; i < tabName.length; i++)
        {
            tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[i]));
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs on every onStart, so a change to the wakelock preference made on another screen
        // takes effect when the user returns here.
        SharedPreferences configSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (ConfigSharedPreferencesUtil.isWakelock(this,configSharedPreferences))
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Loads tab 0's EdgeSearchFragment directly, following the same clear-and-replace steps as the
     * tab listener.
     */
    private void initFirstFragment()
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        EDGE_TAB_INDEX index = EDGE_TAB_INDEX.conversionByValue(0);
        if (index != null)
        {
            if (getSupportFragmentManager().getBackStackEntryCount() != 0)
            {
                for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++)
                {
                    getSupportFragmentManager().popBackStack();
                }
            }
            mFragment = new EdgeSearchFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("position", index);
            mFragment.setArguments(bundle);
            transaction.replace(R.id.vg_tab_fragment_container, mFragment, "tab" + index.value);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commit();
        }
        else
        {
            Log.e(TAG, "tab index 有錯誤!!!!");
        }
    }

    /**
     * Fixed mapping between tab positions and the four tabs; value() gives the position used for
     * tab order and fragment tags.
     */
    public enum EDGE_TAB_INDEX
    {
        EDGE_CHANGE_IP(0),
        EDGE_CHANGE_NAME(1),
        EDGE_HDD(2),
        EDGE_STORAGE_SETTING(3)
        ;
        private int value;

        EDGE_TAB_INDEX(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return this.value;
        }

        /**
         * Compares against each constant's value in turn; any negative value or any value above 3
         * returns null, so callers must check for null.
         */
        public static EDGE_TAB_INDEX conversionByValue(int value)
        {
            if (value >= 0)
            {
                if (value == EDGE_CHANGE_IP.value)
                {
                    return EDGE_CHANGE_IP;
                }
                else if (value == EDGE_CHANGE_NAME.value)
                {
                    return EDGE_CHANGE_NAME;
                }
                else if(value == EDGE_HDD.value)
                {
                    return EDGE_HDD;
                }
                else if(value == EDGE_STORAGE_SETTING.value)
                {
                    return EDGE_STORAGE_SETTING;
                }
            }
            return null;
        }
    }
}
