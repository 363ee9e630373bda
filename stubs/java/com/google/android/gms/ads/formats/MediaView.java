// Stand-in for com.google.android.gms.ads.formats.MediaView (Google Mobile Ads SDK): the area of a
// native ad view where the ad's media goes; the placeholder ads leave it empty.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
