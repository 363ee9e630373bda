package app;

/**
 * One entry of the video editor's effect list, created per filter type.
 */
public class EffectItem {
}
