package com.norvonix.videoglitcheffect.ks;

import com.google.android.gms.ads.VideoController;

/**
 * The video end event is passed to the superclass, with no added behavior.
 */
class PreviewActivity$13 extends VideoController.VideoLifecycleCallbacks {

    PreviewActivity$13(PreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    final PreviewActivity previewActivity;

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
