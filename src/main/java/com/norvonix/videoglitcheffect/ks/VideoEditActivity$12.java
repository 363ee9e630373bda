package com.norvonix.videoglitcheffect.ks;

/**
 * Posted to the UI thread so the ad flow starts there.
 */
class VideoEditActivity$12 implements Runnable {
    final VideoEditActivity activity;

    VideoEditActivity$12(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoEditActivity.startAdFlow(this.activity);
    }
}
