/*
 * Loads the bundled licence text from the raw resource into memory and shows it in one TextView,
 * all within onCreate; the layout must be set before the view lookup inside the read block.
 */
package tw.com.quarotor.gveye.legacymode.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import tw.com.quarotor.gveye.R;

/**
 * Shows the open-source licences of the libraries the app ships (res/raw/licenses.txt).
 */
public class LicensesPageActivity extends AppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.licenses_page_activity);
        setTitle(R.string.pref_licenses);

        // try-with-resources closes the raw stream even if a read throws; an IOException is only
        // logged, so the TextView keeps whatever text the layout gave it.
        try (InputStream in = getResources().openRawResource(R.raw.licenses)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            // read returns -1 at end of stream, and each pass copies only the length bytes
            // actually filled, so a final partial chunk of, say, 1000 of the 4096 bytes adds no
            // padding.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            ((TextView) findViewById(R.id.tv_licenses)).setText(out.toString("UTF-8"));
        } catch (IOException e) {
            Log.e(TAG, "read licenses error: " + e);
        }
    }
}
