package com.hihonor.hwfabengine;

/**
 * The animation listener of floating action button.
 */
public interface FloatingActionButtonAnimationListener {
    /**
     * Called while the animation is running, also every frame of the animation.
     *
     * @param percent Indicates what percent of the animation is done.
     */
    void onAnimationUpdate(float percent);

    /**
     * Called when animation end.
     */
    void onAnimationEnd();
}
