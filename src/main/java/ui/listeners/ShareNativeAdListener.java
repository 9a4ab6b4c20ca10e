/*
 * Native-ad callback for the share screen, in which only onAdLoaded does any work. When the loaded
 * ad is the one Act_Share holds in nativeAd, it inflates a fresh ad layout into the placeholder
 * frame and adds the ad-options view. It then fills the title, body, social context, sponsored
 * label and call-to-action text, and registers the layout for interaction. Errors, media
 * downloads, clicks and impressions are ignored.
 */
package ui.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.belvador.auto.cut.background.changer.Act_Share;
import com.belvador.auto.cut.background.changer.R;

import java.util.ArrayList;

public class ShareNativeAdListener implements NativeAdListener {
    public final Act_Share activity;

    public ShareNativeAdListener(Act_Share activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd = activity.nativeAd;
        // The identity check skips callbacks for any other ad object, and a null field means the
        // screen has no ad to show.
        if (nativeAd != null && nativeAd == ad) {
            // Detaches the ad from any views registered by an earlier load before a new layout is
            // built.
            nativeAd.unregisterView();
            FrameLayout placeholder = (FrameLayout) activity.findViewById(R.id.fl_adplaceholder);
            NativeAdLayout adLayout = (NativeAdLayout) activity.getLayoutInflater().inflate(R.layout.ad_native_fb_275, null);
            // Clearing the placeholder first makes a repeated load replace the old ad instead of
            // stacking a second one.
            placeholder.removeAllViews();
            placeholder.addView(adLayout);
            // This lookup runs through the activity after adLayout is attached, so the container
            // is found whether it lives in the screen layout or in the inflated ad layout.
            LinearLayout adChoicesContainer = (LinearLayout) activity.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, adLayout);
            adChoicesContainer.removeAllViews();
            // Index 0 puts the options view first in the container.
            adChoicesContainer.addView(adOptionsView, 0);
            AdIconView iconView = (AdIconView) adLayout.findViewById(R.id.native_ad_icon);
            TextView titleView = (TextView) adLayout.findViewById(R.id.native_ad_title);
            MediaView mediaView = (MediaView) adLayout.findViewById(R.id.native_ad_media);
            TextView socialContextView = (TextView) adLayout.findViewById(R.id.native_ad_social_context);
            TextView bodyView = (TextView) adLayout.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = (TextView) adLayout.findViewById(R.id.native_ad_sponsored_label);
            Button callToAction = (Button) adLayout.findViewById(R.id.native_ad_call_to_action);
            titleView.setText(nativeAd.getAdvertiserName());
            bodyView.setText(nativeAd.getAdBodyText());
            socialContextView.setText(nativeAd.getAdSocialContext());
            // With no call to action, the button becomes invisible but keeps its space in the
            // layout, and its text is still set.
            callToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            callToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
            ArrayList<View> clickableViews = new ArrayList<>();
            // Only the call-to-action button is listed as clickable; mediaView and iconView are
            // passed to registration as separate arguments.
            clickableViews.add(callToAction);
            nativeAd.registerViewForInteraction(adLayout, mediaView, iconView, clickableViews);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
