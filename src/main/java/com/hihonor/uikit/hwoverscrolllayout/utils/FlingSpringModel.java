package com.hihonor.uikit.hwoverscrolllayout.utils;

import android.view.animation.AnimationUtils;

import com.hihonor.dynamicanimation.SpringModelBase;

/**
 * FlingSpringModel 过滚模型
 */
class FlingSpringModel extends SpringModelBase {
    private static final float VALUE_START = 0;

    public float startPosition;

    public long startTimeMillis;

    public float currentPosition;

    public float velocity;

    /**
     * FlingSpringModel 过滚模型
     *
     * @param stiffness 刚度
     * @param damping 阻尼
     * @param startPosition 快滑启始位
     * @param endPosition 快滑结束位
     * @param velocity 快滑速度
     */
    public FlingSpringModel(float stiffness, float damping, float startPosition, float endPosition, float velocity) {
        super(stiffness, damping, 0.001f);
        this.startPosition = startPosition;
        this.currentPosition = startPosition;
        this.velocity = velocity;

        reconfigure(1.0F, stiffness, damping, valueThreshold);
        setValueOffset(VALUE_START);
        // The model works in displacement from startPosition, so the target is passed as an
        // offset. For example, a start of 40 and an end of 0 gives -40.
        retarget(endPosition - startPosition, velocity, -1L);
    }

    /**
     * getCurrentPosition2
     *
     * @return float
     */
    public float getCurrentPosition2() {
        return currentPosition;
    }

    /**
     * setStartTime
     *
     * @param startTime 设置起始时间
     */
    public void setStartTime(long startTime) {
        // This stores the difference between the current clock and startTime, not startTime
        // itself.
        this.startTimeMillis = AnimationUtils.currentAnimationTimeMillis() - startTime;
    }

    public float getVelocity() {
        return velocity;
    }

    /**
     * updateFling
     *
     * @return boolean 快速滑动是否结束
     */
    public boolean updateFling() {
        // The elapsed milliseconds are converted to seconds for the model.
        float timeSeconds = (AnimationUtils.currentAnimationTimeMillis() - startTimeMillis) / 1000F;
        velocity = getVelocity(timeSeconds);
        currentPosition = startPosition + getPosition(timeSeconds);
        // When the model reports rest, the position snaps to startPosition plus the end position, and the
        // velocity is zeroed.
        if (isSettled(currentPosition - startPosition, velocity)) {
            currentPosition = startPosition + getEndPosition();
            velocity = 0;
            return true;
        }
        return false;
    }
}
