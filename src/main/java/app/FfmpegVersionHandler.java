/*
 * Response handler for an FFmpeg binary run from the video editor. Success output and progress
 * output are both written to the debug log under the "VideoActivity" tag.
 */
package app;

import android.util.Log;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import com.norvonix.videoglitcheffect.ks.VideoEditActivity;

public class FfmpegVersionHandler extends ExecuteBinaryResponseHandler {
    final VideoEditActivity activity;

    public FfmpegVersionHandler(VideoEditActivity activity) {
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
