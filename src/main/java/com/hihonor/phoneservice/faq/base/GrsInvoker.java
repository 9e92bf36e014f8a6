/*
 * Finds a GRS URL lookup library by reflection, so this code compiles and runs without a
 * compile-time dependency on it, and drives it in steps. getBaseInfo builds a base-info object
 * carrying the country code, and getClient wraps it with a Context into a client. Then the async
 * invoke delivers URLs to a GrsInterface through a dynamic proxy, or the sync invoke returns one
 * URL string. isHonor picks one of two class families on every call by probing for
 * HihonorGrsClient, so base info, client and callback match only while that probe keeps giving the
 * same answer.
 */
package com.hihonor.phoneservice.faq.base;

import android.content.Context;

import com.hihonor.phoneservice.faq.base.util.FaqLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * 动态查询grs地址类
 */
public class GrsInvoker {
    public static final String TAG = "GrsInvoker";

    /**
     * Each of these lookups loads its class by name at call time and throws ClassNotFoundException
     * when the class is not on the class path.
     */
    public static Class<?> GrsBaseInfo() throws ClassNotFoundException {
        return Class.forName("com.hihonor.hns.framework.network.grs.GrsBaseInfo");
    }

    public static Class<?> GrsCallback() throws ClassNotFoundException {
        return Class.forName("com.hihonor.hns.framework.network.grs.IQueryUrlsCallBack");
    }

    public static Class<?> GrsClient() throws ClassNotFoundException {
        return Class.forName("com.hihonor.hns.framework.network.grs.GrsClient");
    }

    public static Class<?> GrsHonorBaseInfo() throws ClassNotFoundException {
        return Class.forName("com.hihonor.common.grs.HihonorGrsBaseInfo");
    }

    public static Class<?> GrsHonorCallback() throws ClassNotFoundException {
        return Class.forName("com.hihonor.common.grs.IHihonorQueryUrlsCallBack");
    }

    public static Class<?> GrsHonorClient() throws ClassNotFoundException {
        return Class.forName("com.hihonor.common.grs.HihonorGrsClient");
    }

    /**
     * 获取grsBaseInfo
     *
     * @param serCountry 国家码
     * @return baseInfo对象
     */
    public static Object getBaseInfo(String serCountry) {
        // Stays null when construction fails, so callers must null-check the result before passing
        // it to getClient.
        Object baseInfo = null;
        try {
            Class<?> cls = isHonor() ? GrsHonorBaseInfo() : GrsBaseInfo();
            // Needs a public no-arg constructor, because getConstructor finds only public ones.
            Constructor constructor = cls.getConstructor();
            baseInfo = constructor.newInstance();
            Method m = cls.getMethod("setSerCountry", String.class);
            m.invoke(baseInfo, serCountry); //baseInfo 为setSerCountry(String sercountry)方法的变量赋值

            return baseInfo;
        } catch (InvocationTargetException | NoSuchMethodException |
            IllegalAccessException | ClassNotFoundException | InstantiationException e) {
            FaqLogger.e(TAG, e.getMessage());
        } catch (Throwable e) {
            // ignore
        }
        // Reached only after an exception. The result is null if construction failed, or the new
        // object without a country if only setSerCountry failed. Throwables outside the listed
        // types are dropped without logging.
        return baseInfo;
    }

    public static Class<?> getCallback() throws ClassNotFoundException {
        return isHonor() ? GrsHonorCallback() : GrsCallback();
    }

    /**
     * 获取grsClient
     *
     * @param context  上下文
     * @param baseInfo grsBaseInfo
     * @return grsClient
     */
    public static Object getClient(Context context, Object baseInfo) {
        Object client = null;
        try {
            Class<?> cls = isHonor() ? GrsHonorClient() : GrsClient();
            // The parameter types must exactly match the runtime class of baseInfo. A null
            // baseInfo throws NullPointerException here, which the Throwable catch turns into a
            // null result.
            Constructor constructor = cls.getConstructor(Context.class, baseInfo.getClass());
            client = constructor.newInstance(context, baseInfo);
            return client;
        } catch (InvocationTargetException | NoSuchMethodException |
            IllegalAccessException | ClassNotFoundException | InstantiationException e) {
            FaqLogger.e(TAG, e.getMessage());
        } catch (Throwable e) {
            // ignore
        }
        return client;
    }

    /**
     * 调用grsClient中的方法
     *
     * @param context      上下文变量
     * @param client       grsClient
     * @param service      查询地址请求的服务id
     * @param grsInterface 查询是否成功回调
     */
    public static void invoke(Context context, Object client, String service, GrsInterface grsInterface) {
        try {
            // Must come from the same family as the client; otherwise the getMethod lookup below
            // fails with NoSuchMethodException.
            Class<?> callBackCls = getCallback();
            QueryUrlsCallBackHandle handler = new QueryUrlsCallBackHandle(grsInterface);
            ClassLoader loader = context.getClassLoader();
            // The proxy implements the library's callback interface, so the library can call back
            // into this code even though this code never names that type at compile time; each
            // call lands in QueryUrlsCallBackHandle.invoke.
            Object proxy = Proxy.newProxyInstance(loader, new Class[]{callBackCls}, handler);
            Method method = client.getClass().getMethod("ayncGetGrsUrls", String.class, callBackCls);
            method.invoke(client, service, proxy);
        } catch (ClassNotFoundException | NoSuchMethodException |
            IllegalAccessException | InvocationTargetException e) {
            // On these failures grsInterface receives neither callback. Unchecked exceptions, such
            // as those from a null client or context, propagate to the caller.
            FaqLogger.e(TAG, e.getMessage());
        }
    }

    /**
     * 查询grs地址调用的接口
     */
    public static class QueryUrlsCallBackHandle implements InvocationHandler {

        public GrsInterface interfacce;

        /**
         * 构造函数
         *
         * @param grsInterface 回调返回地址
         */
        public QueryUrlsCallBackHandle(GrsInterface grsInterface) {
            this.interfacce = grsInterface;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Dispatch is by method name alone; any other method called on the proxy is ignored
            // and yields null.
            String name = method.getName();
            if (name.equals("onCallBackSuccess")) {
                // Unchecked cast: the first argument is taken to be the String-to-String URL map.
                interfacce.onCallBackSuccess((Map<String, String>) args[0]);
            } else if (name.equals("onCallBackFail")) {
                interfacce.onCallBackFail((int) args[0]);
            }
            return null;
        }
    }

    /**
     * Re-probed on every call. When the class is missing, each probe logs an error and the other
     * family is used.
     */
    public static boolean isHonor() {
        try {
            GrsHonorClient();
            return true;
        } catch (ClassNotFoundException e) {
            FaqLogger.e(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * 统一grs查询地址调用的接口
     */
    public static String invoke(Object client, String serviceName, String key) {
        Method method;
        try {
            // Blocking counterpart of the async invoke. The client must expose
            // synGetGrsUrl(String, String), and null comes back when the reflective call fails. A
            // null client throws NullPointerException, which is not caught.
            method = client.getClass().getMethod("synGetGrsUrl", String.class, String.class);
            return (String) method.invoke(client, serviceName, key);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            FaqLogger.e(TAG, e.getMessage());
        }

        return null;
    }
}
