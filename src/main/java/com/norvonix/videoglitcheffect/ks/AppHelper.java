/*
 * Holds static state shared across screens: the chosen video path, the overlay text and its
 * styling, and the total video length, each starting from a fixed default.
 */
package com.norvonix.videoglitcheffect.ks;

public class AppHelper {

    public static String selectedPath = "";
    public static String addedtext = "";

    public static int final_text_size = 0;
    /**
     * Holds a color resource id, not a resolved color value.
     */
    public static int final_selectedfontcolor = R.color.white;
    public static String final_fontname = "AbeeZee-Italic.ttf";

    public static int final_text_shadow_color_progress = R.color.white;
    public static int final_text_shadow_radius_progress = 0;
    public static int final_text_shadow_x_progress = 0;
    public static int final_text_shadow_y_progress = 0;
    public static long total_video_Seconds = 0;
}
