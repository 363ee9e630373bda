// Stand-in for com.google.android.gms.ads.VideoController (Google Mobile Ads SDK). The placeholder
// ads hold no video, so no callbacks are ever fired and none are kept.
package com.google.android.gms.ads;

public final class VideoController {

    public VideoController() {
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
