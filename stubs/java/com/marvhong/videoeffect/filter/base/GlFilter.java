// Stand-in for com.marvhong.videoeffect.filter.base.GlFilter (the video-effect library's GL shader
// filter): the stand-in renders nothing, so a filter only names its type.
package com.marvhong.videoeffect.filter.base;

import com.marvhong.videoeffect.helper.MagicFilterType;

public class GlFilter {

    private final MagicFilterType type;

    public GlFilter(MagicFilterType type) {
        this.type = type;
    }
}
