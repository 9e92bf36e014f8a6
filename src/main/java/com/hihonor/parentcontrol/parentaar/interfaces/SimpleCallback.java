package com.hihonor.parentcontrol.parentaar.interfaces;

/**
 * 只有一个动作的回调
 */
public interface SimpleCallback {
    /**
     * 完成动作
     */
    void onDone();
}
