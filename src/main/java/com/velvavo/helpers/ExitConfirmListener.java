/*
 * Handles the positive button of Act_Blend's leave dialog by closing the dialog and then the
 * screen.
 */
package com.velvavo.helpers;

import android.content.DialogInterface;

import com.velvavo.acts.Act_Blend;

/** Yes in the leave dialog: the screen closes. */
public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final Act_Blend activity;

    public ExitConfirmListener(Act_Blend activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first so the dialog's window is not left attached to a finishing activity.
        dialog.dismiss();
        activity.finish();
    }
}
