/*
 * When the preview video is prepared, it stores the video's length on the activity in several
 * forms and sizes the seek bar to it. It also shows the end time and starts playback, with
 * seekRunnable posted at once. Looping is turned off, so playback stops at the end and the
 * completion callback fires.
 */
package app.res;

import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.util.concurrent.TimeUnit;

import com.norvonix.videoglitcheffect.ks.AppHelper;
import com.norvonix.videoglitcheffect.ks.PreviewActivity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public VideoPreparedListener(PreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    final PreviewActivity previewActivity;

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        previewActivity.duration = previewActivity.videoView.getDuration();
        // This gives whole seconds, truncated: for example, a 125,900 ms video gives 125.
        previewActivity.videoSeconds = TimeUnit.MILLISECONDS.toSeconds(previewActivity.duration);
        // This is also truncated seconds, but read from the MediaPlayer rather than from the
        // VideoView.
        previewActivity.videoDuration=mediaPlayer.getDuration()/1000;
        AppHelper.total_video_Seconds=previewActivity.videoSeconds;
        previewActivity.castedVideoSeconds=(int) previewActivity.videoSeconds;
        Log.e("casted_video_seconds ", String.valueOf(previewActivity.castedVideoSeconds));
        // The seek bar's maximum is in milliseconds, so any progress set on it must be in
        // milliseconds too.
        previewActivity.seekBar.setMax(previewActivity.duration);
        mediaPlayer.setLooping(false);
        previewActivity.videoView.start();
        previewActivity.handler.postDelayed(previewActivity.seekRunnable, 0);
        previewActivity.endDurationText.setText("" + PreviewActivity.formatTimeUnit(previewActivity.duration));


    }
}
