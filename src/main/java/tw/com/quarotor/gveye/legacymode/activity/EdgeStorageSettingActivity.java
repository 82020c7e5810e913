package tw.com.quarotor.gveye.legacymode.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.fragment.EdgeSearchFragment;

/**
 * 新增 NAS 儲存位置：以 EdgeSearchFragment 的 storage 模式搜尋設備及其 SMB 主機，
 * 完成後 (EdgeStorageSmbResultFragment) 回到 EdgeTabViewActivity
 */
public class EdgeStorageSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_host_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("position", EdgeTabViewActivity.EDGE_TAB_INDEX.EDGE_STORAGE_SETTING);
            EdgeSearchFragment fragment = new EdgeSearchFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.vg_tab_fragment_container, fragment, EdgeSearchFragment.class.getSimpleName())
                    .commit();
        }
    }
}
