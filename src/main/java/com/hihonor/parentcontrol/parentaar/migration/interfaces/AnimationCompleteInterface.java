package com.hihonor.parentcontrol.parentaar.migration.interfaces;

/**
 * 动画结束回掉函数
 */
public interface AnimationCompleteInterface {
    /**
     * 动画结束时回调
     */
    void animationEnd();
}
