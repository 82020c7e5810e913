package tw.com.quarotor.gveye.legacymode.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.fragment.EdgeHDDFragment;

/**
 * HDD 頁：顯示 EdgeHDDFragment，對選取的設備 ("bean") 設定 NAS (SMB) 錄影儲存位置
 */
public class EdgeHDDActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_host_activity);
        setTitle(R.string.edge_hdd_title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            Bundle bundle = new Bundle();
            bundle.putSerializable(EdgeHDDFragment.BUNDLE_DATA_KEY_DEVICE_INFO, extras.getSerializable("bean"));
            bundle.putSerializable("position", extras.getSerializable("position"));
            EdgeHDDFragment fragment = new EdgeHDDFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.vg_tab_fragment_container, fragment, EdgeHDDFragment.class.getSimpleName())
                    .commit();
        }
    }
}
