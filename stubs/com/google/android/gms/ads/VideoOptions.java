package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads VideoOptions. */
public class VideoOptions {
    public final boolean startMuted;

    public VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    /** Stand-in for VideoOptions.Builder. */
    public static class Builder {
        /**
         * Defaults to false, while the real builder starts videos muted by default.
         */
        public boolean startMuted;

        public VideoOptions build() {
            return new VideoOptions(startMuted);
        }
    }
}
