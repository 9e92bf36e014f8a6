/*
 * Lazily created singleton holding one reporting callback. Network listeners pass each finished
 * call's record to dispatch, which forwards it only when a callback is set.
 */
package com.hihonor.magichome.cloudcontrolconfig.network.listener;

import com.hihonor.magichome.cloudcontrolconfig.network.listener.bean.CloudConfigNetworkRequestInfo;

/**
 * 数据上报回调函数管理类
 */
public class HAEventCallbackManager {
    public static volatile HAEventCallbackManager instance;
    public HAEventCallback callback;

    /**
     * 对外获取当前类的实例
     */
    public static HAEventCallbackManager getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (HAEventCallbackManager.class) {
                if (instance == null) {
                    instance = new HAEventCallbackManager();
                }
            }
        }
        return instance;
    }

    /**
     * 数据上报回调
     */
    public void dispatch(CloudConfigNetworkRequestInfo requestInfo) {
        // Read once into a local so that a concurrent setCallback(null) cannot cause a null call
        // between the check and onEvent.
        HAEventCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(requestInfo);
        }
    }

    /**
     * 设置数据上报回调函数
     */
    public void setCallback(HAEventCallback callback) {
        // Replaces any earlier callback; passing null stops reporting.
        this.callback = callback;
    }
}
