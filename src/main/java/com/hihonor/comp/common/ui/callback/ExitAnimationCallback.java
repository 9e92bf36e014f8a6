package com.hihonor.comp.common.ui.callback;

/**
 * Subclasses must implement the end hook, because there is no default.
 */
public abstract class ExitAnimationCallback {
    /**
     * on exit animation end
     */
    public abstract void onExitAnimationEnd();
}
