package com.hihonor.magichome.publictest;

/**
 * 悬浮窗拖动生命周期回调
 *
 */
public interface DragViewCallBack {
    /**
     * 手指开始按住屏幕拖动，包含onDragScrollStart，onDragZoomStart 等多种场景
     */
    void onDragStarted();

    /**
     * 手指点击屏幕，快速抬起，不是拖动
     */
    void onClick();

    /**
     * 拖动结束动画后，悬窗停靠在哪一边
     */
    void onSide(boolean isLeftSide);

    /**
     * 手指抬起，动画结束
     */
    void onDragEnd();
}
