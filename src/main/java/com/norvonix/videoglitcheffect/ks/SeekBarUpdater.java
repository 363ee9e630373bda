/*
 * Runnable that performs one seek-bar tick for the activity, using the same logic as its
 * seekRunnable field. While playing, it tracks the current position in the bar and label.
 * Otherwise it jumps both to the full duration and stops.
 */
package com.norvonix.videoglitcheffect.ks;

import android.net.ParseException;

class SeekBarUpdater implements Runnable {

    SeekBarUpdater(PreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    final PreviewActivity previewActivity;

    @Override
    public void run() {
        if (previewActivity.videoView.isPlaying()) {
            int currentPosition = previewActivity.videoView.getCurrentPosition();
            previewActivity.seekBar.setProgress(currentPosition);
            try {
                previewActivity.startDurationText.setText("" + PreviewActivity.formatTimeUnit(currentPosition));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // An exact match with duration, such as 8000 against 8000, resets the bar and shows
            // the play icon. Any other position schedules another tick.
            if (currentPosition == previewActivity.duration) {
                previewActivity.seekBar.setProgress(0);
                // Cancels and reposts the activity's seekRunnable, not this object, so after one
                // run any further ticks come from that runnable.
                previewActivity.handler.removeCallbacks(previewActivity.seekRunnable);
                previewActivity.playPauseButton.setTag("Pause");
                previewActivity.playPauseButton.setImageResource(R.drawable.fic_play);
            } else {
                previewActivity.handler.postDelayed(previewActivity.seekRunnable, 0);
            }
        } else {
            previewActivity.seekBar.setProgress(previewActivity.duration);
            try {
                previewActivity.startDurationText.setText("" + PreviewActivity.formatTimeUnit(previewActivity.duration));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            previewActivity.handler.removeCallbacks(previewActivity.seekRunnable);
        }
    }
}
