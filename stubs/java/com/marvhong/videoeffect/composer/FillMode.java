// Stand-in for com.marvhong.videoeffect.composer.FillMode (how the video-effect library fits frames
// into the output).
package com.marvhong.videoeffect.composer;

public enum FillMode {
    PRESERVE_ASPECT_FIT
}
