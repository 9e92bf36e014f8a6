/*
 * Plain data holder for one touch: its position and action code, built either from a MotionEvent
 * or from explicit values.
 */
package com.hihonor.magichome.airmouse.bean;

import android.view.MotionEvent;

import androidx.annotation.Keep;

@Keep
public class TouchEvent {
    private int touchType;
    private float x;
    private float y;

    /**
     * Uses raw screen coordinates rather than view-relative ones, and getAction keeps
     * pointer-index bits, so multi-pointer actions can differ from the plain action constants.
     */
    public TouchEvent(MotionEvent motionEvent) {
        x = motionEvent.getRawX();
        y = motionEvent.getRawY();
        touchType = motionEvent.getAction();
    }

    public TouchEvent(float x, float y, int touchType) {
        this.x = x;
        this.y = y;
        this.touchType = touchType;
    }

    public int getTouchType() {
        return touchType;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setTouchType(int touchType) {
        this.touchType = touchType;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
