/*
 * Click handler for the editor's filters button, built like the add-text handler: the container's
 * tag, "clicked" or "notclicked", is the on/off state, and the icon follows it.
 */
package app;

import android.view.View;
import com.norvonix.videoglitcheffect.ks.R;
import com.norvonix.videoglitcheffect.ks.VideoEditActivity;

public class FiltersClickListener implements View.OnClickListener {
    final VideoEditActivity activity;

    public FiltersClickListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null tag would throw here, so the tag must be set before the first click.
        if (this.activity.rltv_filters.getTag().equals("clicked")) {
            this.activity.rltv_filters.setTag("notclicked");
            this.activity.img_filters.setImageResource(R.drawable.fic_filter);
        } else {
            this.activity.rltv_filters.setTag("clicked");
            this.activity.img_filters.setImageResource(R.drawable.fic_filter_h);
            // Turning filters on clears the add-text tool's selection and icon, but no screen is
            // opened.
            if (this.activity.rltv_addtext.getTag().equals("clicked")) {
                this.activity.rltv_addtext.setTag("notclicked");
                this.activity.img_addtext.setImageResource(R.drawable.fic_text);
            }
        }
    }
}
