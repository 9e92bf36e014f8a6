/*
 * A no-op effect that keeps the base class's size and radius state, but whose draw leaves the
 * canvas untouched.
 */
package com.dorbebex.vieweffect.hnvisualeffect;

import android.graphics.Canvas;

/**
 * Empty visual effect
 */
public class EmptyVisualEffect extends AbstractVisualEffect {
    /**
     * Constructor
     * @param effectParams params
     */
    public EmptyVisualEffect(EffectParams effectParams) {
        super(effectParams);
    }

    @Override
    public void draw(Canvas canvas) {

    }
}
