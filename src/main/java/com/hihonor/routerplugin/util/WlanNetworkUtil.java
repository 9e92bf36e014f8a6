/*
 * Base for WLAN network request helpers that hold their target only weakly and refuse non-static
 * inner or anonymous subclasses. Subclasses implement requestWlanNetworkImpl, and callers go
 * through requestWlanNetwork, which runs it only while the referenced object is still reachable.
 */
package com.hihonor.routerplugin.util;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Modifier;

/**
 * WlanNetworkUtil
 */
public abstract class WlanNetworkUtil<T> {
    private static final String TAG = "WlanNetworkUtil";

    /**
     * 持有对象的弱引用
     */
    public WeakReference<T> mReference;

    /**
     * 构造函数WlanNetworkUtil
     *
     * @param reference object
     */
    public WlanNetworkUtil(T reference) {
        mReference = new WeakReference<T>(reference);
        checkStatic();
    }

    private void checkStatic() {
        Class<?> aClass = getClass();
        // A '$' after the first character marks a nested class; without the static modifier it
        // would capture its outer instance, so construction throws SecurityException.
        if (!Modifier.isStatic(aClass.getModifiers())) {
            // 不允许使用非静态的内部类或匿名类
            int flagIndex = aClass.getName().indexOf('$');
            if (flagIndex > 0) {
                throw new SecurityException("handler not static");
            }
        }
    }

    /**
     * 引用对象仍存在时执行WLAN网络请求
     */
    public void requestWlanNetwork() {
        LogUtil.info(TAG, "requestWlanNetwork()");
        // Once the referent has been collected, the implementation is skipped and only an error is
        // logged.
        if (mReference.get() != null) {
            LogUtil.info(TAG, "requestWlanNetworkImpl()");
            requestWlanNetworkImpl();
        } else {
            LogUtil.error(TAG, "requestWlanNetwork fail, mReference = null");
        }
    }

    /**
     * 请求WLAN的网络,如果WLAN网络是开启的,判断手机网络是否可以访问互联网，然后再根据WLAN的网络访问互联网；
     * 如果WLAN的网络是关闭的，则请求系统弹出开启WLAN网络
     */

    public abstract void requestWlanNetworkImpl();
}
