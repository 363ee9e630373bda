package com.norvonix.videoglitcheffect.ks;

import android.util.Log;
import android.widget.Toast;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;

/**
 * ffmpeg text-render callbacks. onFinish starts the filter export of newpath, unless the render
 * failed, and closes the wait dialog. The dialog is shown and dismissed on the UI thread.
 */
class TextRenderResponseHandler extends ExecuteBinaryResponseHandler {
    final VideoEditActivity activity;
    /**
     * One handler serves one render. failed is never reset, so a reused instance would skip every
     * later export.
     */
    boolean failed;

    TextRenderResponseHandler(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.runOnUiThread(() -> {
            activity.localDialog.show();
        });
        Log.e("FFMPEG :", "on start");
    }

    @Override
    public void onFinish() {
        Log.e("FFMPEG :", "on finish");
        // This relies on onFailure being delivered before onFinish, so that a failed render skips
        // the export.
        if (!this.failed) {
            this.activity.processVideo(this.activity.newpath);
        }
        this.activity.runOnUiThread(() -> {
            // The dialog closes after success and failure alike.
            activity.localDialog.dismiss();
        });
    }

    @Override
    public void onSuccess(String message) {
        Log.e("FFMPEG :", "Success");
    }

    @Override
    public void onProgress(String message) {
        Log.e("FFMPEG :", message);
    }

    @Override
    public void onFailure(String message) {
        Log.e("FFMPEG :", "Failure : " + message);
        this.failed = true;
        this.activity.runOnUiThread(() -> {
            Toast.makeText(this.activity, "Failed", Toast.LENGTH_SHORT).show();
        });
    }
}
