/*
 * Click handler that only asks the video editor activity to open its save dialog. It keeps no
 * state apart from the activity reference.
 */
package app;

import android.view.View;
import com.norvonix.videoglitcheffect.ks.VideoEditActivity;

public class SaveClickListener implements View.OnClickListener {
    final VideoEditActivity activity;

    public SaveClickListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openSaveDialog();
    }
}
