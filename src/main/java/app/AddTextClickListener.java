/*
 * Click handler for the editor's add-text button. The container's tag, "clicked" or "notclicked",
 * is the tool's on/off state, and the icon is switched to match it.
 */
package app;

import android.view.View;
import com.norvonix.videoglitcheffect.ks.R;
import com.norvonix.videoglitcheffect.ks.VideoEditActivity;

public class AddTextClickListener implements View.OnClickListener {
    final VideoEditActivity activity;

    public AddTextClickListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag has to be set before the first click, because a null tag would throw here.
        if (this.activity.rltv_addtext.getTag().equals("clicked")) {
            this.activity.rltv_addtext.setTag("notclicked");
            this.activity.img_addtext.setImageResource(R.drawable.fic_text);
        } else {
            this.activity.rltv_addtext.setTag("clicked");
            this.activity.img_addtext.setImageResource(R.drawable.fic_text_h);
            // Turning text on also clears the filters tool's selection and icon, and then opens
            // the add-text screen.
            if (this.activity.rltv_filters.getTag().equals("clicked")) {
                this.activity.rltv_filters.setTag("notclicked");
                this.activity.img_filters.setImageResource(R.drawable.fic_filter);
            }
            this.activity.openAddTextScreen();
        }
    }
}
