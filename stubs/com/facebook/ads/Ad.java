package com.facebook.ads;

/** Stand-in for the Audience Network Ad: what every ad is. */
public interface Ad {
    void loadAd();

    void destroy();
}
