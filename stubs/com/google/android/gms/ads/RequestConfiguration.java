package com.google.android.gms.ads;

import java.util.List;

/**
 * Stand-in for the Mobile Ads RequestConfiguration; kept only as the value handed to
 * StickerRepository.setRequestConfiguration.
 */
public class RequestConfiguration {
    public final List<String> testDeviceIds;

    /**
     * Keeps only the test device ids and drops the tags and rating, which the real configuration
     * keeps.
     */
    public RequestConfiguration(int tagForChildDirected, int tagForUnderAge, String maxContentRating, List<String> testDeviceIds, Object unused) {
        this.testDeviceIds = testDeviceIds;
    }
}
