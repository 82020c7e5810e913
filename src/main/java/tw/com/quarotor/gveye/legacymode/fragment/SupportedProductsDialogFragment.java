/*
 * Shows a one-button alert with a "do not show again" checkbox and reports the box through a
 * callback when the dialog goes away. The host sets the callback before showing it; without one
 * the choice is not reported.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import tw.com.quarotor.gveye.R;

/**
 * Lists the kinds of products the app works with, with a "don't show again" choice. When the
 * dialog closes the host's callback learns whether it should be shown on the next start.
 */
public class SupportedProductsDialogFragment extends DialogFragment {

    public interface OnFragmentInteractionCallbackCommand {
        void onFragmentWillBeClose(boolean isShow);
    }

    private OnFragmentInteractionCallbackCommand onFragmentInteractionCallback;
    private CheckBox cb_doNotShowAgain;

    public void setOnFragmentInteractionCallback(OnFragmentInteractionCallbackCommand callback) {
        onFragmentInteractionCallback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built here so onDismiss can read it; onDismiss relies on onCreateDialog having run
        // first.
        cb_doNotShowAgain = new CheckBox(getActivity());
        cb_doNotShowAgain.setText(R.string.supported_products_do_not_show_again);
        // A null button listener is enough: pressing OK closes the dialog, and that close reaches
        // onDismiss like any other way of leaving it.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.supported_products_title)
                .setMessage(R.string.supported_products_message)
                .setView(cb_doNotShowAgain)
                .setPositiveButton(R.string.g_ok, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onFragmentInteractionCallback != null) {
            // Passes true, meaning show again, unless the box is ticked.
            onFragmentInteractionCallback.onFragmentWillBeClose(!cb_doNotShowAgain.isChecked());
        }
    }
}
