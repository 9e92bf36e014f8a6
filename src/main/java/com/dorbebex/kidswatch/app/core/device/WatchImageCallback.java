/*
 * Receives the device image URL built by the watch image lookup.
 */
package com.dorbebex.kidswatch.app.core.device;

/**
 * 手表图片获取回调
 *
 */
public interface WatchImageCallback {
    void onSuccess(String url);
}
