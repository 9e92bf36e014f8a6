/*
 * Spring model that tracks an absolute position by running the base spring on the offset from
 * startPosition and adding startPosition back. Construction aims the spring at endPosition;
 * update() then samples it at the time elapsed since startTime and reports whether it has settled.
 */
package com.hihonor.uikit.hwoverscrolllayout.utils;

import android.view.animation.AnimationUtils;

import com.hihonor.dynamicanimation.SpringModelBase;

public class HwSpringModel extends SpringModelBase {
    public long startTime;
    public float velocity = 0.0f;
    public float startPosition;
    public float position;

    public HwSpringModel(float stiffness, float damping, float startPosition, float endPosition, float velocity) {
        super(stiffness, damping, 0.001f);
        this.startPosition = startPosition;
        this.position = startPosition;
        this.velocity = velocity;
        setMass(1.0f);
        setValueOffset(0.0f);
        retarget(endPosition - this.startPosition, velocity, -1L);
    }

    /**
     * Back-dates startTime so update() treats that many milliseconds as already run; call it
     * before the first update, since startTime otherwise stays 0.
     */
    public void setElapsedTime(long elapsed) {
        this.startTime = AnimationUtils.currentAnimationTimeMillis() - elapsed;
    }

    public float getPosition() {
        return this.position;
    }

    public float getVelocity() {
        return this.velocity;
    }

    public boolean update() {
        float currentAnimationTimeMillis = ((float) (AnimationUtils.currentAnimationTimeMillis() - this.startTime)) / 1000.0f;
        float currentVelocity = getVelocity(currentAnimationTimeMillis);
        this.velocity = currentVelocity;
        this.position = getPosition(currentAnimationTimeMillis) + this.startPosition;
        float f = this.position;
        float offset = this.startPosition;
        // Settling is tested on the offset from startPosition, the same frame the base spring
        // works in.
        if (!isSettled(f - offset, currentVelocity)) {
            return false;
        }
        // Once settled, snaps to the end position and zero velocity so the final frame lands
        // exactly there instead of on a nearby value.
        this.position = getEndPosition() + this.startPosition;
        this.velocity = 0.0f;
        return true;
    }
}
