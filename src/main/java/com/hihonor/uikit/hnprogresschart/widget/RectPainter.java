package com.hihonor.uikit.hnprogresschart.widget;

import android.graphics.Paint;
import android.graphics.RectF;

/**
 * RectPainter
 */
public class RectPainter {
    /**
     * 按下状态
     */
    public enum PushedState {
        /**
         * 未被按下
         */
        UNPUSHED,
        /**
         * 左侧被按下
         */
        PUSHED_LEFT,
        /**
         * 右侧被按下
         */
        PUSHED_RIGHT
    }

    public PushedState pushedState = PushedState.UNPUSHED;
    /**
     * The two-argument constructor replaces this with the caller's RectF. After that, setBounds
     * writes into the caller's object.
     */
    public RectF bounds = new RectF();
    public RectF pressedRect = new RectF();
    public RectF drawnRect = new RectF();
    public Paint paint;
    public String label;
    public float strokeWidth;
    public float offsetX;
    public float offsetY;
    public float cornerRadius;
    public boolean pushed;

    /**
     * 获取矩形
     *
     * @return 矩形
     */
    public RectF getDrawnRect() {
        return drawnRect;
    }

    public String getLabel() {
        return label;
    }

    public Paint getPaint() {
        return paint;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * 获取按钮状态
     *
     * @return 按钮状态
     */
    public PushedState getPushedState() {
        return pushedState;
    }

    /**
     * Returns the live RectF, not a copy, and the same holds for the drawn and pressed rects.
     * Changing it changes this painter.
     */
    public RectF getBounds() {
        return bounds;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public RectF getPressedRect() {
        return pressedRect;
    }

    /**
     * Kept separately from pushedState; nothing here keeps the two in step.
     */
    public boolean isPushed() {
        return pushed;
    }
    /**
     * Leaves paint and label null and strokeWidth 0 until they are set.
     */
    public RectPainter() {
    }

    public RectPainter(Paint paint, RectF bounds, float strokeWidth, String label) {
        this.paint = paint;
        this.bounds = bounds;
        this.strokeWidth = strokeWidth;
        this.label = label;
    }

    /**
     * 设置矩形
     *
     * @param left 左
     * @param top 上
     * @param right 右
     * @param bottom 下
     */
    public void setDrawnRect(float left, float top, float right, float bottom) {
        this.drawnRect.set(left, top, right, bottom);
    }

    /**
     * 设置文本
     *
     * @param label 文本
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 设置按下状态
     *
     * @param pushed 按下
     */
    public void setPushed(boolean pushed) {
        this.pushed = pushed;
    }

    /**
     * 设置圆角半径
     *
     * @param cornerRadius cornerRadius
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * 设置按钮状态
     * @param pushedState 状态
     */
    public void setPushedState(PushedState pushedState) {
        this.pushedState = pushedState;
    }

    /**
     * 设置bound
     * @param value value
     */
    public void setBounds(RectF value) {
        // Copies the values into the existing bounds object, so a later change to value does not
        // reach this painter.
        this.bounds.set(value);
    }

    /**
     * 设置水平偏移值
     * @param offsetX offsetX
     */
    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    /**
     * 设置垂直偏移值
     * @param offsetY offsetY
     */
    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * 设置按下矩形
     *
     * @param left 左
     * @param top 上
     * @param right 右
     * @param bottom 下
     */
    public void setPressedRect(float left, float top, float right, float bottom) {
        // Updated in place, so references from getPressedRect see the new values.
        this.pressedRect.set(left, top, right, bottom);
    }
}
