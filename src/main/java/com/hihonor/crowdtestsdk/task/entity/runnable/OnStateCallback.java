/*
 * Hooks notified when a network request starts and when it ends.
 */
package com.hihonor.crowdtestsdk.task.entity.runnable;

public interface OnStateCallback {
    /**
     * 网络请求开始
     */
    void onStart();

    /**
     * 网络请求结束
     */
    void onEnd();
}
