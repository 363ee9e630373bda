/*
 * When preview playback ends, it rewinds the video and puts the controls into the same paused
 * state the play/pause handler sets: tag "Pause", play icon, videoCount at zero and seekRunnable
 * removed.
 */
package app.res;

import android.media.MediaPlayer;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.norvonix.videoglitcheffect.ks.PreviewActivity;
import com.norvonix.videoglitcheffect.ks.R;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public VideoCompletionListener(PreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    final PreviewActivity previewActivity;

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        previewActivity.videoView.seekTo(0);
        previewActivity.seekBar.setProgress(0);
        previewActivity.videoCount=0;
        previewActivity.playPauseButton.setTag("Pause");
        previewActivity.playPauseButton.setImageResource(R.drawable.fic_play);
        previewActivity.handler.removeCallbacks(previewActivity.seekRunnable);
        // The seek bar and the start-time label are reset to zero too, so the display matches the
        // rewound video.
        previewActivity.startDurationText.setText("" + PreviewActivity.formatTimeUnit(0L));
    }
}
