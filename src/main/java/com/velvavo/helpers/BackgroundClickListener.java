/*
 * Turns a tap on an offline background thumbnail into Act_Blend's new background by decoding the
 * file the view's tag names.
 */
package com.velvavo.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.velvavo.acts.Act_Blend;

/** A tap on an offline background (its file is the view's tag) sets it as the background. */
public class BackgroundClickListener implements View.OnClickListener {
    public final Act_Blend activity;

    public BackgroundClickListener(Act_Blend activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be set, and its toString is the path. A file that cannot be decoded makes
        // decodeFile return null, and the tap is then ignored.
        Bitmap background = BitmapFactory.decodeFile(view.getTag().toString());
        if (background != null) {
            Act_Blend.setBackgroundBitmap(activity, background);
        }
    }
}
