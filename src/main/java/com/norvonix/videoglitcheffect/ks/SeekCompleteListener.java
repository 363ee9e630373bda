/*
 * Starts playback again whenever a seek on the player completes, unless isSeeking is set on the
 * activity held by the prepared listener, in which case playback does not start.
 */
package com.norvonix.videoglitcheffect.ks;

import android.media.MediaPlayer;

import app.VideoPreparedListener;

public class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final VideoPreparedListener preparedListener;

    public SeekCompleteListener(VideoPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (!this.preparedListener.activity.isSeeking) {
            this.preparedListener.activity.startPlayback();
        }
    }
}
