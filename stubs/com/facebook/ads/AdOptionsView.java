/*
 * Ignores the ad and the layout and shows nothing, where the Audience Network view shows the
 * AdChoices control.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for the Audience Network AdOptionsView: an empty view. */
public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout adLayout) {
        super(context);
    }
}
