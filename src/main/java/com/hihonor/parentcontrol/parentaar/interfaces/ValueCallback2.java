package com.hihonor.parentcontrol.parentaar.interfaces;

/**
 * @description 回调
 */
public interface ValueCallback2 {
    /**
     * value
     *
     * @param value 内容
     */
    void onValue(String value);
}
