package com.hihonor.hm.http.handler;

/**
 * 强制缓存处理器
 */
public interface ForceCacheHandler {
    /**
     * @return true - 允许读取强制缓存
     */
    boolean isForceCache();
}
