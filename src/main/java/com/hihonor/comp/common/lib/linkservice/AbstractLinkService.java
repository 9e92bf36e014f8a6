/*
 * Contract for a device link backend: session setup and teardown, a local-network online check,
 * remote control that reports through a callback, and guide BI reporting. HostServiceUtil creates
 * MagicLinkService as its implementation.
 */
package com.hihonor.comp.common.lib.linkservice;

import com.hihonor.comp.common.lib.utils.CommonCallback;

public abstract class AbstractLinkService {

    /**
     * 设备是否局域网在线
     */
    public abstract boolean isLocalLink(LinkServiceParam param);

    /**
     * 设备远程控制
     */
    public abstract void remoteControl(LinkServiceParam param, IHostServiceCallback callback);

    /**
     * 初始化session
     */
    public abstract void initSession(CommonCallback callBack);

    /**
     * 卸载session
     */
    public abstract void unInitSession();

    /**
     * bi点上报
     */
    public abstract void guideBiPoint(String tag, String desc, String subEvent);
}
