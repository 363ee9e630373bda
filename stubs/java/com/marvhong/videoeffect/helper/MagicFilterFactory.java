// Stand-in for com.marvhong.videoeffect.helper.MagicFilterFactory (the video-effect library's filter
// builder): the filter it gives names the type currently chosen in ConfigUtils.
package com.marvhong.videoeffect.helper;

import com.marvhong.videoeffect.filter.base.GlFilter;
import com.marvhong.videoeffect.utils.ConfigUtils;

public final class MagicFilterFactory {

    private MagicFilterFactory() {
    }

    public static GlFilter getFilter() {
        return new GlFilter(ConfigUtils.getInstance().getMagicFilterType());
    }
}
