/*
 * Bridges an Animatable2 end event to up to two listeners, notifying the first and then the
 * optional next one, and then detaches itself so it reacts to a single run.
 */
package com.hihonor.hwfabengine;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

final class ChainedAnimationEndCallback extends Animatable2.AnimationCallback {
    public final FloatingActionButtonAnimationListener listener;

    public final FloatingActionButtonAnimationListener nextListener;

    public final Animatable2 animatable;

    public ChainedAnimationEndCallback(FloatingActionButtonAnimationListener listener,
        FloatingActionButtonAnimationListener nextListener, Animatable2 animatable) {
        this.listener = listener;
        this.nextListener = nextListener;
        this.animatable = animatable;
    }

    /**
     * Chained animation end callback.
     *
     * @param drawable drawable resource
     */
    @Override
    public void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        listener.onAnimationEnd();
        // nextListener may be null when nothing is chained after the first listener.
        if (nextListener != null) {
            nextListener.onAnimationEnd();
        }
        // Without unregistering, a restarted animatable would call both listeners again on every
        // later run.
        animatable.unregisterAnimationCallback(this);
    }
}
