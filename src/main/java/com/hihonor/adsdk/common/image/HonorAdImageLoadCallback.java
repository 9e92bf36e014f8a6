/*
 * Reports the result of one image request for a uri: success with a data source constant, or
 * failure with its throwable.
 */
package com.hihonor.adsdk.common.image;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * 图片加载回调类。
 */
@Keep
public interface HonorAdImageLoadCallback {

    void onSuccess(@NonNull String uri, @HonorAdImageDataSource.Type int dataSource);

    void onError(@NonNull String uri, @NonNull Throwable e);
}
