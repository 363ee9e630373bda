/*
 * Runnable that starts the ad flow by calling VideoEditActivity.startAdFlow on its activity when
 * run.
 */
package com.norvonix.videoglitcheffect.ks;

class AdFlowRunnable implements Runnable {
    final VideoEditActivity activity;

    AdFlowRunnable(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoEditActivity.startAdFlow(this.activity);
    }
}
