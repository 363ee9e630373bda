// Stand-in for com.marvhong.videoeffect.GlVideoView (the video-effect library's GL preview view): a plain
// view that hands the player a SurfaceTexture once it is up and keeps the chosen filter. It renders nothing.
package com.marvhong.videoeffect;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.marvhong.videoeffect.filter.base.GlFilter;

public class GlVideoView extends FrameLayout {

    /** Receives the texture the video is drawn into. */
    public interface SurfaceTextureReady {
        void onSurfaceTextureReady(SurfaceTexture surfaceTexture);
    }

    private GlFilter filter;

    public GlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Posted to this view's queue, so the listener gets the texture once the view is attached. */
    public void init(final SurfaceTextureReady listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSurfaceTextureReady(new SurfaceTexture(0));
            }
        });
    }

    public void setFilter(GlFilter filter) {
        this.filter = filter;
    }
}
