package com.hihonor.hwddmp.download;

import com.hihonor.hwddmp.resourcemanage.ResourceState;

/**
 * 下载管理事件回调
 */
public interface IDownloadListener {

    /**
     * 下载结果
     *
     * @param productId 产品ID
     * @param state 资源状态
     * */
    void onResult(String productId, ResourceState state);
}
