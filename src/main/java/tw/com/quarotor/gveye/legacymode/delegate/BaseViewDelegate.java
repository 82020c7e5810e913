/*
 * Common base for screen delegates: it hides a fixed set of action-bar menu items and sets an
 * activity's action-bar title. A subclass such as MainActivityViewDelegateBase calls
 * super.setActionBarItem first, so it starts from the all-hidden state.
 */
package tw.com.quarotor.gveye.legacymode.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import tw.com.quarotor.gveye.R;

public abstract class BaseViewDelegate {

    public BaseViewDelegate() {

    }

    public void setActionBarItem(Menu menu){
        // Each listed id must exist in the menu passed in, because the result of findItem is used
        // without a null check.
        menu.findItem(R.id.addHost).setVisible(false);
        menu.findItem(R.id.list).setVisible(false);
        menu.findItem(R.id.search_save).setVisible(false);
        menu.findItem(R.id.search_selectall).setVisible(false);
        menu.findItem(R.id.search_again).setVisible(false);
        menu.findItem(R.id.setting_save).setVisible(false);
        menu.findItem(R.id.config).setVisible(false);
        menu.findItem(R.id.modify_save).setVisible(false);
        menu.findItem(R.id.device_save).setVisible(false);
        menu.findItem(R.id.wifi_save).setVisible(false);
        menu.findItem(R.id.qrcode_save).setVisible(false);
    }

    public final void setActionBarTitle(Activity activity, String actionBarTitle){

        // A null or empty title, or an activity that is not an AppCompatActivity, leaves the title
        // unchanged.
        if (TextUtils.isEmpty(actionBarTitle) == false && activity instanceof AppCompatActivity){
            ((AppCompatActivity)activity).getSupportActionBar().setTitle(actionBarTitle);
        }

    }

}
