package com.hihonor.magichome.scene.rnScene.listener;

import com.alibaba.fastjson.JSONObject;

/**
 * 缓存结果监听
 */
public interface CommonCacheChangeListener {
    /**
     * 监听缓存变化
     *
     * @param cacheKey   cacheKey
     * @param jsonObject jsonObject
     */
    void onCacheChanged(String cacheKey, JSONObject jsonObject);
}
