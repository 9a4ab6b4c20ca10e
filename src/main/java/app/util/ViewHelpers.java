/*
 * Static helpers for filling a native ad view and for one Glide load. The register methods must
 * run first, because the show methods fetch the registered views back from the ad view. Each show
 * method sets the content and then the visibility, and several return a view or value so the
 * caller can chain the next step.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/** Pieces of the screens' code kept in one place: the native ad view fillers and a Glide load. */
public class ViewHelpers {

    /** Registers the media, headline, body and call-to-action views of the ad's layout. */
    public static void registerAssetViews(UnifiedNativeAdView adView, MediaView mediaView, int headlineId, int bodyId, int callToActionId) {
        // The ids are looked up inside adView, so the ad's layout must contain all of them or a
        // null view is registered.
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(headlineId));
        adView.setBodyView(adView.findViewById(bodyId));
        adView.setCallToActionView(adView.findViewById(callToActionId));
    }

    /** Registers the icon, star rating and advertiser views; returns the headline view. */
    public static View registerDetailViews(UnifiedNativeAdView adView, int iconId, int starsId, int advertiserId) {
        // These three are registered separately from the asset views, so a layout without them can
        // skip this call.
        adView.setIconView(adView.findViewById(iconId));
        adView.setStarRatingView(adView.findViewById(starsId));
        adView.setAdvertiserView(adView.findViewById(advertiserId));
        // Returns the headline registered earlier by registerAssetViews; it is null if that has
        // not run yet.
        return adView.getHeadlineView();
    }

    /** Shows the headline; returns the body text, null when the ad has none. */
    public static String showHeadline(UnifiedNativeAd nativeAd, TextView headlineView) {
        headlineView.setText(nativeAd.getHeadline());
        // Returning the body lets the caller choose the body view's visibility before calling
        // showBody.
        return nativeAd.getBody();
    }

    /** Shows the body view with the visibility; returns it. */
    public static View showBody(UnifiedNativeAdView adView, int visibility) {
        adView.getBodyView().setVisibility(visibility);
        return adView.getBodyView();
    }

    /** Shows the call-to-action view with the visibility; returns it. */
    public static View showCallToAction(UnifiedNativeAdView adView, int visibility) {
        adView.getCallToActionView().setVisibility(visibility);
        return adView.getCallToActionView();
    }

    public static void showIcon(ImageView iconView, Drawable icon, UnifiedNativeAdView adView, int visibility) {
        iconView.setImageDrawable(icon);
        adView.getIconView().setVisibility(visibility);
    }

    public static void showStarRating(UnifiedNativeAd nativeAd, RatingBar ratingBar, UnifiedNativeAdView adView, int visibility) {
        // The rating is read as a Double and unboxed, so this is meant for ads that carry a star
        // rating.
        ratingBar.setRating(nativeAd.getStarRating().floatValue());
        adView.getStarRatingView().setVisibility(visibility);
    }

    public static void showAdvertiser(UnifiedNativeAd nativeAd, TextView advertiserView, UnifiedNativeAdView adView, int visibility) {
        advertiserView.setText(nativeAd.getAdvertiser());
        adView.getAdvertiserView().setVisibility(visibility);
    }

    /** Loads the address made of the builder's text, a and b. */
    public static RequestBuilder<Drawable> loadJoined(StringBuilder sb, String a, String b, RequestManager requestManager) {
        // Appends to the caller's builder and leaves it holding the joined text. For example, a
        // builder holding "base/" with "dir/" and "1.png" loads "base/dir/1.png", and the builder
        // keeps that text, so a reused builder must be cleared first.
        return requestManager.load(sb.append(a).append(b).toString());
    }
}
