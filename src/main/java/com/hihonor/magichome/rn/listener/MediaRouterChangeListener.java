package com.hihonor.magichome.rn.listener;

/**
 * 媒体路由变化监听接口
 */
public interface MediaRouterChangeListener {
    /**
     * 媒体路由变化事件回调
     *
     * @param oldAddress 老媒体路由地址
     * @param newAddress 新媒体路由地址
     */
    void onMediaRouterChanged(String oldAddress, String newAddress);
}
