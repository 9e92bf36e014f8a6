package com.hihonor.comp.common.ui.callback;

/**
 * Both hooks do nothing by default, so subclasses override only the ones they need.
 */
public class EnterAnimationCallback {
    /**
     * on enter animation end
     */
    public void onEnterAnimationEnd() { }

    /**
     * on enter animation start
     */
    public void onEnterAnimationStart() { }

}
