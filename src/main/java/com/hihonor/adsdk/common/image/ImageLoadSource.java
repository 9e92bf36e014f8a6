package com.hihonor.adsdk.common.image;

import androidx.annotation.Keep;

/**
 * 图片加载来源的常量值类。
 */
@Keep
public class ImageLoadSource {

    /**
     * 使用 HonorAds SDK 提供的 ImageLoader实现类进行图片加载。
     */
    public static final int SDK_IMAGE_LOADER = 1;

    /**
     * 使用 Media 传递的ImageLoader实现类进行图片加载。
     */
    public static final int MEDIA_IMAGE_LOADER = 2;

    /**
     * 加载类型定义类
     */
    public @interface ImageLoadSourceType {

    }
}
