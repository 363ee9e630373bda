/*
 * Toggles preview playback. The button's tag holds the current state, "Play" while playing and
 * "Pause" while paused, and the icon shows the action the next tap will take.
 */
package app.res;

import android.view.View;

import com.norvonix.videoglitcheffect.ks.PreviewActivity;
import com.norvonix.videoglitcheffect.ks.R;

public class PlayPauseClickListener implements View.OnClickListener {

    public PlayPauseClickListener(PreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    final PreviewActivity previewActivity;

    @Override
    public void onClick(View view) {
        if (previewActivity.playPauseButton.getTag().equals("Play")) {
            previewActivity.playPauseButton.setTag("Pause");
            previewActivity.videoView.pause();
            previewActivity.videoCount=0;
            previewActivity.playPauseButton.setImageResource(R.drawable.fic_play);
            // Pausing also resets videoCount and removes any pending posts of seekRunnable from
            // the handler.
            previewActivity.handler.removeCallbacks(previewActivity.seekRunnable);

        } else {
            previewActivity.playPauseButton.setTag("Play");
            previewActivity.videoView.start();
            previewActivity.playPauseButton.setImageResource(R.drawable.fic_pause);
            // A zero delay runs seekRunnable on the handler's next turn, without waiting a period
            // first.
            previewActivity.handler.postDelayed(previewActivity.seekRunnable, 0);
        }

    }
}
