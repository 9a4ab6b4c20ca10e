package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

import c.k.b.a.a.i_2;

/** Stand-in for the Mobile Ads banner view. */
public class AdView extends i_2 {
    public AdView(Context context) {
        super(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
