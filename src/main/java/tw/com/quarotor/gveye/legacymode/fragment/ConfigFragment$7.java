/*
 * Preference click listener that opens ChooseLoginMethodActivity when no binding account is
 * stored, and AccountManagerActivity otherwise.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.content.Intent;

import androidx.preference.Preference;

import tw.com.quarotor.gveye.legacymode.activity.AccountManagerActivity;
import tw.com.quarotor.gveye.legacymode.activity.ChooseLoginMethodActivity;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;

class ConfigFragment$7 implements Preference.OnPreferenceClickListener {
    final ConfigFragment this$0;

    ConfigFragment$7(ConfigFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The binding account is read through ConfigSharedPreferencesUtil with the fragment's
        // settingsSharedPreferences, and an empty string counts as no account.
        if (ConfigSharedPreferencesUtil.getBindingAccount(this.this$0.getActivity(), this.this$0.settingsSharedPreferences).equals("")) {
            Intent intent = new Intent();
            intent.setClass(this.this$0.getActivity(), ChooseLoginMethodActivity.class);
            this.this$0.startActivity(intent);
        } else {
            Intent intent2 = new Intent();
            intent2.setClass(this.this$0.getActivity(), AccountManagerActivity.class);
            this.this$0.startActivity(intent2);
        }
        // Returning false leaves the click unconsumed, so the preference's own default click
        // handling can still run after this listener.
        return false;
    }
}
