/*
 * Preference change listener that casts the new value to String and shows it as the summary of
 * preference_config_client_name.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import androidx.preference.Preference;

class ConfigFragment$25 implements Preference.OnPreferenceChangeListener {
    final ConfigFragment this$0;

    ConfigFragment$25(ConfigFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        this.this$0.preference_config_client_name.setSummary((String) obj);
        // Returning true lets the preference store the new value.
        return true;
    }
}
