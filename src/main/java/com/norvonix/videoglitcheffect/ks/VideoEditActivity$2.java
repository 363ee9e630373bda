package com.norvonix.videoglitcheffect.ks;

import android.view.View;

/**
 * Toggles the filters tab by its view tag. Selecting it clears the text tab, so at most one tab
 * shows as selected. A view without a tag would throw.
 */
class VideoEditActivity$2 implements View.OnClickListener {
    final VideoEditActivity activity;

    VideoEditActivity$2(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.rltv_filters.getTag().equals("clicked")) {
            this.activity.rltv_filters.setTag("notclicked");
            this.activity.img_filters.setImageResource(R.drawable.fic_filter);
        } else {
            this.activity.rltv_filters.setTag("clicked");
            this.activity.img_filters.setImageResource(R.drawable.fic_filter_h);
            if (this.activity.rltv_addtext.getTag().equals("clicked")) {
                this.activity.rltv_addtext.setTag("notclicked");
                this.activity.img_addtext.setImageResource(R.drawable.fic_text);
            }
        }
    }
}
