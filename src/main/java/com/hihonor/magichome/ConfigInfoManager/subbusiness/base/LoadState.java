/*
 * Integer codes passed to onSuccess that name which source produced the content.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.base;

/**
 * 配置的加载来源
 */
public interface LoadState {
    // 加载来源
    int FILE_SOURCE_MEMORY = 0;
    int FILE_SOURCE_LOCAL = 1;
    int FILE_SOURCE_NETWORK = 2;
    int FILE_SOURCE_ASSETS = 3;
    /**
     * The only code sent with null content, meaning every enabled source failed.
     */
    int FILE_SOURCE_NONE = -1;
}
