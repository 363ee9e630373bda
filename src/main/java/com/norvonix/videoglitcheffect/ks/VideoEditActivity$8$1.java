package com.norvonix.videoglitcheffect.ks;

import android.media.MediaPlayer;

import app.VideoPreparedListener;

/**
 * Each completed seek restarts playback unless isSeeking is set, which is how a resume rewind
 * resumes play.
 */
public class VideoEditActivity$8$1 implements MediaPlayer.OnSeekCompleteListener {
    final VideoPreparedListener preparedListener;

    public VideoEditActivity$8$1(VideoPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (!this.preparedListener.activity.isSeeking) {
            this.preparedListener.activity.startPlayback();
        }
    }
}
