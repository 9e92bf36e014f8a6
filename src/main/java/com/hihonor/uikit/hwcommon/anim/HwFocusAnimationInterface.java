/*
 * Contract for views that animate on entering and leaving focus.
 */
package com.hihonor.uikit.hwcommon.anim;

public interface HwFocusAnimationInterface {
    void startEnterFocusedAnimator();

    void startExitFocusedAnimator();
}
