package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belvador.auto.cut.background.changer.R;

/**
 * Stand-in for the Mobile Ads BaseAdView (the banner). There is no ad service: a load ends in the
 * ad listener's failure callback (no fill) and the banner stays empty.
 */
public class BaseAdView extends FrameLayout {
    public AdListener adListener;

    public String adUnitId;
    public AdSize adSize;

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray xml = context.obtainStyledAttributes(attrs, R.styleable.AdView);
        adUnitId = xml.getString(R.styleable.AdView_adUnitId);
        xml.recycle();
    }

    /**
     * May be set again in this stub, while the real view throws IllegalStateException once an id
     * is set.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void destroy() {
    }

    /**
     * Reports no fill at once, inside this call, and without checking that size and unit id are
     * set, while the real view throws without them and reports results later.
     */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public void pause() {
    }

    public void resume() {
    }
}
