/*
 * Video callback set on each bound native ad; its end-of-video handler only defers to the base
 * class.
 */
package com.norvonix.videoglitcheffect.ks;

import com.google.android.gms.ads.VideoController;

public class VideoEndCallback extends VideoController.VideoLifecycleCallbacks
{
    final SettingsActivity activity;

    public VideoEndCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }

};
