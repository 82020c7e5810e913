package tw.com.quarotor.gveye.legacymode.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.fragment.ConfigFragment;

/**
 * The settings screen of both modes: hosts ConfigFragment.
 */
public class ConfigActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.config_system_setting_title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ConfigFragment())
                    .commit();
        }
    }
}
