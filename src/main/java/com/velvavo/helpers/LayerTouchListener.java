/*
 * Handles touches on a photo layer by writing to Act_Blend's static fields. A press selects the
 * layer and syncs the alpha and blur bars to it. Each move drags the layer by changing its
 * translation. A press can also advance the tutorial step stored in prefs.
 */
package com.velvavo.helpers;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvavo.acts.Act_Blend;

/**
 * A touch on a photo layer selects it: its faded image becomes the one the bars change, its full
 * image the one the edge blur starts from, and the bars show its values. A drag moves it.
 */
public class LayerTouchListener implements View.OnTouchListener {
    /**
     * Raw screen coordinates, since the layer's own coordinates shift as its translation changes
     * during the drag.
     */
    private float lastX, lastY;

    @Override
    public boolean onTouch(View layer, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewGroup group = (ViewGroup) layer;
            // Each layer must hold its full image at child 0 and its faded copy at child 1; any
            // other layout fails these casts.
            ImageView full = (ImageView) group.getChildAt(0);
            ImageView faded = (ImageView) group.getChildAt(1);
            Act_Blend.currentOverlay = faded;
            Act_Blend.sharedBitmap = ((BitmapDrawable) full.getDrawable()).getBitmap();
            // The bar shows the inverse of the alpha: with a max of 255, an image alpha of 200
            // shows as 55.
            Act_Blend.alphaSeek.setProgress(Act_Blend.alphaSeek.getMax() - faded.getImageAlpha());
            // The faded image's content description holds its blur level as an integer string;
            // anything else makes parseInt throw.
            Act_Blend.blurSeek.setProgress(Integer.parseInt(faded.getContentDescription().toString()));
            Act_Blend.deleteButton.setVisibility(View.VISIBLE);
            // The press moves the tutorial on only at stored step 2; an unset value reads as 9 and
            // is left alone.
            if (Act_Blend.prefs.getInt("tut", 9) == 2) {
                Act_Blend.clickOnPhotoText.setVisibility(View.GONE);
                Act_Blend.clickSeekText.setVisibility(View.VISIBLE);
                SharedPreferences.Editor edit = Act_Blend.prefs.edit();
                edit.putInt("tut", 3);
                edit.commit();
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            layer.setTranslationX(layer.getTranslationX() + event.getRawX() - lastX);
            layer.setTranslationY(layer.getTranslationY() + event.getRawY() - lastY);
        }
        // Updated on every event, so the first move measures from the press.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
