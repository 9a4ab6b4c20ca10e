package c.k.b.a.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belvador.auto.cut.background.changer.R;

/**
 * Stand-in for the Mobile Ads BaseAdView (the banner). There is no ad service: a load ends in the
 * ad listener's failure callback (no fill) and the banner stays empty.
 */
public class i_2 extends FrameLayout {
    public c_2 adListener;

    public String adUnitId;
    public f_2 adSize;

    public i_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray xml = context.obtainStyledAttributes(attrs, R.styleable.AdView);
        adUnitId = xml.getString(R.styleable.AdView_adUnitId);
        xml.recycle();
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(c_2 listener) {
        adListener = listener;
    }

    public void loadAd(e_2 request) {
        b(request);
    }

    /** destroy */
    public void a() {
    }

    /** loadAd */
    public void b(e_2 request) {
        if (adListener != null) {
            adListener.s(3);
        }
    }

    /** pause */
    public void c() {
    }

    /** resume */
    public void d() {
    }
}
