/*
 * Interface for loading an image from a uri, either straight into a view or ahead of time with no
 * view.
 */
package com.hihonor.adsdk.common.image;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 图片加载器，为HonorAds SDK各场景提供图片加载功能。
 */
@Keep
public interface HonorAdImageLoader {

    /**
     * Shows the image for uri in target; options and callback may both be null.
     */
    void loadImage(
            @NonNull Context context,
            @NonNull String uri,
            @NonNull ImageView target,
            @Nullable HonorAdImageLoadOptions options,
            @Nullable HonorAdImageLoadCallback callback);

    /**
     * Fetches uri with no target view, taking the same options and callback as loadImage.
     */
    void preload(
           @NonNull Context context,
            @NonNull String uri,
            @Nullable HonorAdImageLoadOptions options,
            @Nullable HonorAdImageLoadCallback callback);
}
