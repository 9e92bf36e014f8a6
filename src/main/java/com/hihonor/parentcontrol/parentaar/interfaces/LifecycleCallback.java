package com.hihonor.parentcontrol.parentaar.interfaces;

/**
 * Context生命周期
 *
 */
public interface LifecycleCallback {
    /**
     * 创建
     */
    void onStart();

    /**
     * 停止
     */
    void onStop();
}
