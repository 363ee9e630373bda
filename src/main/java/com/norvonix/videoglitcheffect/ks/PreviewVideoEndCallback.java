/*
 * Video lifecycle callback whose end-of-video handler only runs the base class behaviour.
 */
package com.norvonix.videoglitcheffect.ks;

import com.google.android.gms.ads.VideoController;

class PreviewVideoEndCallback extends VideoController.VideoLifecycleCallbacks {

    PreviewVideoEndCallback(PreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    final PreviewActivity previewActivity;

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
