package com.norvonix.videoglitcheffect.ks;

import android.media.MediaPlayer;

/**
 * Each completed seek restarts playback unless isSeeking is set, which is how a resume rewind
 * resumes play.
 */
class VideoEditActivity$8$1 implements MediaPlayer.OnSeekCompleteListener {
    final VideoEditActivity$8 preparedListener;

    VideoEditActivity$8$1(VideoEditActivity$8 preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (!this.preparedListener.activity.isSeeking) {
            this.preparedListener.activity.startPlayback();
        }
    }
}
