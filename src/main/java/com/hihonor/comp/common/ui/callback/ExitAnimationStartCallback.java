package com.hihonor.comp.common.ui.callback;

/**
 * This class has no abstract methods but cannot be created directly, so callers subclass it.
 */
public abstract class ExitAnimationStartCallback {
    /**
     * on exit animation start
     */
    public void onExitAnimationStart() {

    }
}
