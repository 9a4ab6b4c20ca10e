/*
 * Handles the negative button of Act_Blend's leave dialog.
 */
package com.velvavo.helpers;

import android.content.DialogInterface;

import com.velvavo.acts.Act_Blend;

/** No in the leave dialog: the screen stays. */
public class ExitCancelListener implements DialogInterface.OnClickListener {
    public final Act_Blend activity;

    public ExitCancelListener(Act_Blend activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike dismiss, cancel also fires the dialog's cancel listener, if one is set, before
        // closing it.
        dialog.cancel();
    }
}
