// Stand-in for com.google.android.gms.ads.VideoOptions (Google Mobile Ads SDK): video settings of a
// native ad request.
package com.google.android.gms.ads;

public final class VideoOptions {

    final boolean startMuted;

    VideoOptions(Builder builder) {
        this.startMuted = builder.startMuted;
    }

    public static final class Builder {

        boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
