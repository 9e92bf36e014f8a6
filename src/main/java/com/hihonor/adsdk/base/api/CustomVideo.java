package com.hihonor.adsdk.base.api;

import androidx.annotation.Keep;

/**
 * 自定义视频
 */
@Keep
public interface CustomVideo {

    /**
     * get video url
     *
     * @return 自定义视频链接
     */
    String getVideoUrl();

    /**
     * 上报视频播放结束
     */
    void reportVideoEnd();

    /**
     * 上报视频播放暂停
     */
    void reportVideoPause();

    /**
     * 上报视频播放开始
     */
    void reportVideoStart();

    /**
     * 上报视频播放恢复
     */
    void reportVideoResume();

    /**
     * 上报视频播放错误
     */
    void reportVideoError(int errorCode, String errorMsg);
}
