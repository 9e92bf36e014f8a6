/*
 * Receives the timing and outcome record of each finished HTTP call.
 */
package com.hihonor.magichome.cloudcontrolconfig.network.listener;

import com.hihonor.magichome.cloudcontrolconfig.network.listener.bean.CloudConfigNetworkRequestInfo;

/**
 * 数据上报回调
 */
public interface HAEventCallback {
    void onEvent(CloudConfigNetworkRequestInfo networkRequestInfo);
}
