/*
 * Shows an AlertDialog with an optional icon, a title, a message and three buttons, and reports
 * which button was pressed, or a cancel, to a DialogCallback. configure must run before the dialog
 * is created, because onCreateDialog only reads the fields it sets. The fragment is retained
 * across activity recreation, so those fields outlive the activity that set them.
 */
package com.milenex.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class AlertDialogFragment extends DialogFragment implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener {
    /**
     * Called without a null check from onClick and onCancel, so configure must supply a non-null
     * callback before the dialog is shown.
     */
    private DialogCallback callback;
    private String title;
    private String message;
    private String positiveText;
    private String neutralText;
    private String negativeText;
    /**
     * Zero means no icon: onCreateDialog skips setIcon.
     */
    private int iconResId;

    public void configure(int iconResId, String title, String message, String positiveText,
                          String neutralText, String negativeText, DialogCallback callback) {

        this.iconResId = iconResId;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.neutralText = neutralText;
        this.negativeText = negativeText;
        this.callback = callback;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // None of the configured fields are written to the Bundle, so retaining the instance is
        // what keeps them after a configuration change.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getActivity());
        if (iconResId != 0) {
            builder.setIcon(iconResId);
        }
        builder.setTitle(title);
        builder.setMessage(message);
        // All three buttons share this fragment as listener; onClick tells them apart by the which
        // argument.
        builder.setPositiveButton(positiveText, this);
        builder.setNeutralButton(neutralText, this);
        builder.setNegativeButton(negativeText, this);
        // A cancel, such as the back key, reaches onCancel instead of onClick.
        builder.setOnCancelListener(this);
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // The dismiss message is cleared only when a dialog exists and getRetainInstance() holds, before super.onDestroyView()
        // runs.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.onCancelled();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other which value falls through the switch and reaches no callback.
        switch (which) {
            case Dialog.BUTTON_POSITIVE:
                callback.onPositiveClicked();
                break;
            case Dialog.BUTTON_NEUTRAL:
                callback.onNeutralClicked();
                break;
            case Dialog.BUTTON_NEGATIVE:
                callback.onNegativeClicked();
                break;
        }
    }

    /**
     * Receives the user's choice made in the dialog.
     */
    public interface DialogCallback {

        void onPositiveClicked();

        void onNeutralClicked();

        void onNegativeClicked();

        void onCancelled();
    }
}
