/*
 * Models a spring animation in coordinates measured from startPosition, built on SpringModelBase.
 * The constructor sets the spring to aim at the displacement from start to end and stamps the
 * animation clock. Each isAtEquilibrium call samples the curve at the elapsed time and refreshes
 * the public position and velocity. Once settled, it snaps position to the end. shiftStartTime
 * moves the curve ahead for later samples.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.animation.AnimationUtils;

import com.hihonor.dynamicanimation.SpringModelBase;

/**
 * 弹簧回弹模型
 */
public class HwSpringModel extends SpringModelBase {
    public float position;
    public float velocity = 0f;
    public long startTimeMillis;
    public float startPosition;

    /**
     * 构造方法。初始化弹簧模型
     *
     * @param damping        阻尼系数
     * @param stiffness      刚性系数
     * @param start          起始位置
     * @param end            结束位置
     * @param startVelocity  初始速度
     */
    public HwSpringModel(float damping, float stiffness, float start, float end, float startVelocity) {
        super(damping, stiffness, 0.001f);
        this.startPosition = start;
        this.position = start;
        this.velocity = startVelocity;
        // 初始化弹簧参数与相对起点的目标位移
        setMass(1.0f);
        setValueOffset(0f);
        // The base model works on displacement from startPosition, so the target is end minus
        // start; for example start 100 and end 40 give a target of -60.
        retarget(end - startPosition, startVelocity, -1L);
        this.startTimeMillis = AnimationUtils.currentAnimationTimeMillis();
    }

    /**
     * 将开始时间向前偏移
     *
     * @param elapsedTime 经过的时间
     */
    public void shiftStartTime(long elapsedTime) {
        // Subtracting moves the start earlier, so the next isAtEquilibrium call samples the curve
        // elapsedTime milliseconds further along.
        this.startTimeMillis -= elapsedTime;
    }

    /**
     * 获取当前值
     *
     * @return 弹簧运动的当前值
     */
    public float getPosition() {
        return this.position;
    }

    /**
     * 更新当前状态并检查是否稳定。
     *
     * @return true if the spring it at equilibrium.
     */
    public boolean isAtEquilibrium() {
        // Elapsed animation time is turned from milliseconds into seconds for the base model, so
        // 250 ms becomes 0.25.
        float currentTime = (AnimationUtils.currentAnimationTimeMillis() - this.startTimeMillis) / 1000.0f;
        this.velocity = getVelocity(currentTime);
        this.position = getPosition(currentTime) + this.startPosition;
        if (isSettled(this.position - this.startPosition, this.velocity)) {
            // 稳定后停在终点并清零速度
            this.position = getEndPosition() + this.startPosition;
            this.velocity = 0f;
            return true;
        }
        return false;
    }
}
