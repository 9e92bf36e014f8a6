package com.hihonor.uikit.hnblurswitch.widget;

/**
 * Adapter binding a blur view to its blur switch
 *
 */
public class DynamicBlurAdapter {
    /**
     * blur view
     */
    public IBlurView blurView;

    /**
     * blur switch
     */
    public HnBlurSwitch blurSwitch;

    /**
     * enabled
     */
    public boolean enabled;

    /**
     * Flags for fade, scale and move; all three start enabled.
     */
    public static class AnimatorBuilder {
        public boolean fadeEnabled = true;
        public boolean scaleEnabled = true;
        public boolean moveEnabled = true;
    }
}
