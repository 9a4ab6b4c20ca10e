/*
 * Builds the dialog from a RatingBar and two buttons, shows it and returns it. The button colours
 * and the positive button's click handler are set in onShow, because the dialog's buttons exist
 * only once it is shown. The negative button keeps its default behaviour and closes the dialog.
 */
package rate.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

/**
 * Asks the user to rate the app: the title and message over a bar of stars, with a positive and a
 * negative button in the given colour.
 */
public class RatingDialog {

    public static AlertDialog show(final Activity activity, String title, String message, String positiveText,
                                   String negativeText, final String thanksText, final int color, int stars) {
        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(stars);
        // Whole stars only.
        ratingBar.setStepSize(1);
        LinearLayout frame = new LinearLayout(activity);
        // Wrapped so the bar is measured at its own width; a RatingBar given more room can draw
        // more stars than numStars.
        frame.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(frame)
                .setPositiveButton(positiveText, null)
                .setNegativeButton(negativeText, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface shown) {
                Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positive.setTextColor(color);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
                // Without a rating the positive button keeps the dialog open.
                positive.setOnClickListener(view -> {
                    if (ratingBar.getRating() > 0) {
                        Toast.makeText(activity, thanksText, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
            }
        });
        // Shown here, so the caller always gets a dialog that is already showing.
        dialog.show();
        return dialog;
    }
}
