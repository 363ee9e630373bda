/*
 * Runs when the editor's media player is prepared. It sizes the GL preview surface to fit its
 * container while keeping the video's aspect ratio, and records the video's pixel size on the
 * activity. It then installs a seek-complete listener that receives this object, which is why the
 * activity field is public.
 */
package app;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.ViewGroup;
import com.norvonix.videoglitcheffect.ks.VideoEditActivity;
import com.norvonix.videoglitcheffect.ks.SeekCompleteListener;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoEditActivity activity;

    public VideoPreparedListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        ViewGroup.LayoutParams videoLayoutParams = this.activity.glsurfaceview.getLayoutParams();

        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        float videoProportion = (float) videoWidth / (float) videoHeight; // Соотношение сторон видео

        int screenWidth = this.activity.mRlVideo.getWidth(); // Ширина контейнера
        int screenHeight = this.activity.mRlVideo.getHeight(); // Высота контейнера
        float screenProportion = (float) screenWidth / (float) screenHeight;

        // Вписываем видео в контейнер с сохранением пропорций
        if (videoProportion > screenProportion) {
            // Если видео шире контейнера, ширина равна ширине контейнера
            videoLayoutParams.width = screenWidth;
            // Example: a 1920x1080 video (ratio about 1.78) in a 1080x1920 container (ratio
            // 0.5625) is the wider one, so the width is 1080 and the height is 1080 / 1.78 = 607.
            videoLayoutParams.height = (int) ((float) screenWidth / videoProportion);
        } else {
            // Иначе высота равна высоте контейнера
            videoLayoutParams.height = screenHeight;
            // This case is also taken when the two ratios are equal. Example: a 720x1280 video
            // (0.5625) in a 1080x1080 container gets height 1080 and width 1080 × 0.5625 = 607.
            videoLayoutParams.width = (int) ((float) screenHeight * videoProportion);
        }

        // Применяем параметры
        this.activity.glsurfaceview.setLayoutParams(videoLayoutParams);

        // Сохраняем исходные размеры видео
        activity.mOriginalWidth = videoWidth;
        activity.mOriginalHeight = videoHeight;

        Log.e("videoView",
                "videoWidth:" + videoWidth + ", videoHeight:" + videoHeight);

        // Установка слушателя завершения перемотки
        mp.setOnSeekCompleteListener(new SeekCompleteListener(this));
    }
}
