package com.hihonor.magichome.devicemanager.crossplatform;

public class CrossPlatformProxyUtil {
    /**
     * Stays null until setProxy is called, so getProxy callers must handle a null proxy.
     */
    public static ICrossPlatformProxy proxy = null;

    /**
     * 获取 Proxy
     *
     * @return proxy实例
     */
    public static ICrossPlatformProxy getProxy() {
        return proxy;
    }

    /**
     * 设置 Proxy
     *
     * @param proxy Proxy实例
     */
    public static void setProxy(ICrossPlatformProxy proxy) {
        CrossPlatformProxyUtil.proxy = proxy;
    }
}
