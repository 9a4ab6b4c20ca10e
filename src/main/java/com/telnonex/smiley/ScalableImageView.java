/*
 * Only the XML inflation constructor is added, so layouts can declare this image view by its own
 * class name.
 */
package com.telnonex.smiley;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The image view the DSLR blur screen's two layers are. */
public class ScalableImageView extends AppCompatImageView {
    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
