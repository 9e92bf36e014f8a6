package com.hihonor.magichome.devicemanager.data;

/**
 * Static holder for the app proxy; getProxy returns null until setProxy has been called.
 */
public class AppProxyUtil {
    public static IAppProxy proxy;

    public static IAppProxy getProxy() {
        return proxy;
    }

    /**
     * The same proxy as getProxy, under the name most callers use.
     */
    public static IAppProxy getInstance() {
        return proxy;
    }

    public static void setProxy(IAppProxy proxy) {
        AppProxyUtil.proxy = proxy;
    }
}
