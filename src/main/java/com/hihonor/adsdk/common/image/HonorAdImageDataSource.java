package com.hihonor.adsdk.common.image;

import androidx.annotation.Keep;

/**
 * 图片加载数据来源。
 */
@Keep
public class HonorAdImageDataSource {
    /**
     * 本地资源。
     */
    public static final int LOCAL = 1;
    /**
     * 远程资源。
     */
    public static final int REMOTE = 2;
    /**
     * 本地磁盘缓存。
     */
    public static final int DATA_DISK_CACHE = 3;
    /**
     * 资源磁盘缓存。
     */
    public static final int RESOURCE_DISK_CACHE = 4;
    /**
     * 内存缓存。
     */
    public static final int MEMORY_CACHE = 5;

    /**
     * 定义图片数据源的注解类
     */
    public @interface Type {

    }
}
