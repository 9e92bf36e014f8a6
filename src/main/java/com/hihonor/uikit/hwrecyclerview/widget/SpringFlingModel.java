/*
 * Runs a spring from startValue toward a final position, keeping offsets from startValue. On each
 * advanceFrame call it derives the value and velocity from elapsed animation time.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.animation.AnimationUtils;

import com.hihonor.dynamicanimation.SpringModelBase;

class SpringFlingModel extends SpringModelBase {
    /**
     * 初始值
     */
    public float startValue;

    /**
     * 当前位置
     */
    public float currentValue;

    /**
     * 当前速度
     */
    public float velocity;

    /**
     * 开始动画的时间
     */
    public long startTimeMillis;

    public SpringFlingModel(float dampingRatio, float stiffness, float startValue, float finalPosition,
        float startVelocity) {
        super(dampingRatio, stiffness, 0.001f);
        this.startValue = startValue;
        this.currentValue = startValue;
        this.velocity = startVelocity;
        setValueThreshold(1);
        setConstantPosition(0.f);
        // The base model works from 0, so the target is given as a distance: a start of 200 and a
        // final of 500 give 300.
        retarget(finalPosition - this.startValue, startVelocity, -1);
        startTimeMillis = AnimationUtils.currentAnimationTimeMillis();
    }

    /**
     * 获取当前值
     *
     * @return 当前值
     */
    public float getCurrentValue() {
        return this.currentValue;
    }

    /**
     * 将startTimeMillis向前偏移
     *
     * @param offsetTimeMillis 偏移时间
     */
    public void offsetStartTime(long offsetTimeMillis) {
        // Moving the start earlier makes the next frame compute a longer elapsed time, which jumps
        // the spring ahead by that amount.
        this.startTimeMillis -= offsetTimeMillis;
    }

    /**
     * 计算下一帧
     *
     * @return 是否已停止
     */
    public boolean advanceFrame() {
        float elapsedSeconds = (AnimationUtils.currentAnimationTimeMillis() - startTimeMillis) / 1000.00f;
        velocity = getVelocity(elapsedSeconds);
        float newNormalPos = getPosition(elapsedSeconds);
        currentValue = startValue + newNormalPos;
        // Once settled, the value snaps to the base model's end position and velocity is zeroed,
        // so the last frame lands on the target.
        if (isSettled(currentValue - startValue, velocity)) {
            currentValue = startValue + getEndPosition();
            velocity = 0;
            return true;
        } else {
            return false;
        }
    }
}
