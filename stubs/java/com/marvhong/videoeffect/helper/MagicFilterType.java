// Stand-in for com.marvhong.videoeffect.helper.MagicFilterType (the video-effect library's filter names).
package com.marvhong.videoeffect.helper;

public enum MagicFilterType {
    NONE,
    INVERT,
    SEPIA,
    BLACKANDWHITE,
    TEMPERATURE,
    OVERLAY,
    BARRELBLUR,
    POSTERIZE,
    CONTRAST,
    GAMMA,
    HUE,
    CROSSPROCESS,
    GRAYSCALE,
    CGACOLORSPACE,
    SKETCH,
    SHARPEN,
    SPHEREREFRACTION,
    TONECURVE,
    VIGNETTE,
    BILATERAL,
    BULGEDISTORTION,
    MONOCHROME,
    HAZE
}
