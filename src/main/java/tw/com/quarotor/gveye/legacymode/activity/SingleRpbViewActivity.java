/*
 * Plays back recordings for one device: onCreate places RpbEventListFragment with the device bean
 * taken from the launching intent, and startPlayer opens RpbPlayerActivity for a chosen list of
 * events. Both steps read the "deviceInfoBean" extra from the intent that started this activity,
 * so the list and the player always see the same device.
 */
package tw.com.quarotor.gveye.legacymode.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import tw.com.quarotor.android.bean.PlaybackListInfoBean;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.fragment.RpbEventListFragment;

/**
 * 單一設備的錄影回放：以 RpbEventListFragment 選擇事件，再由 startPlayer 開啟 RpbPlayerActivity
 */
public class SingleRpbViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_host_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Only on a first create; after recreation the fragment manager restores the list itself,
        // and adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            // Copied by key from the launching intent; if that extra is missing, the fragment
            // receives null under the same key.
            bundle.putSerializable("deviceInfoBean", getIntent().getSerializableExtra("deviceInfoBean"));
            RpbEventListFragment fragment = new RpbEventListFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.vg_tab_fragment_container, fragment, RpbEventListFragment.class.getSimpleName())
                    .commit();
        }
    }

    /**
     * 播放選取的事件
     */
    public void startPlayer(ArrayList<PlaybackListInfoBean.RpbEventListData> eventList, boolean isFileBase, boolean isRtspBase) {
        // Starts the player for the chosen events, passing along the same device extra the list
        // was opened with.
        Intent intent = new Intent(this, RpbPlayerActivity.class);
        Bundle bundle = new Bundle();
        // The player reads these extras by the same key strings, so renaming any one of these four
        // keys here breaks the hand-off.
        bundle.putSerializable("deviceInfoBean", getIntent().getSerializableExtra("deviceInfoBean"));
        bundle.putSerializable("event_play_list", eventList);
        bundle.putBoolean("event_is_filebase", isFileBase);
        bundle.putBoolean("event_is_rtspbase", isRtspBase);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
