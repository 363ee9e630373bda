package com.norvonix.videoglitcheffect.ks;

import android.util.Log;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;

/**
 * Version-probe handler; it only logs ffmpeg output.
 */
class VideoEditActivity$7 extends ExecuteBinaryResponseHandler {
    final VideoEditActivity activity;

    VideoEditActivity$7(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String output) {
        Log.d("VideoActivity", output);
    }

    @Override
    public void onProgress(String output) {
        Log.d("VideoActivity", output);
    }
}
