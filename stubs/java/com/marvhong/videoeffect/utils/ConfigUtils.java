// Stand-in for com.marvhong.videoeffect.utils.ConfigUtils (the video-effect library's shared settings):
// holds the filter type the user picked.
package com.marvhong.videoeffect.utils;

import com.marvhong.videoeffect.helper.MagicFilterType;

public class ConfigUtils {

    private static final ConfigUtils INSTANCE = new ConfigUtils();

    private MagicFilterType magicFilterType = MagicFilterType.NONE;

    private ConfigUtils() {
    }

    public static ConfigUtils getInstance() {
        return INSTANCE;
    }

    public void setMagicFilterType(MagicFilterType magicFilterType) {
        this.magicFilterType = magicFilterType;
    }

    public MagicFilterType getMagicFilterType() {
        return magicFilterType;
    }
}
