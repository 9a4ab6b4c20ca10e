package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads VideoController of a native ad. */
public class VideoController {
    public VideoLifecycleCallbacks callbacks;

    public boolean hasVideoContent() {
        // Always false here, while the real controller says whether the ad holds video.
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Stand-in for VideoLifecycleCallbacks. */
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
