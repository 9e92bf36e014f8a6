/*
 * Maps service names to sets of IService implementation classes and lazily turns them into shared
 * instances. init stores the application context and registers the built-in classes, and
 * getServices must come after it. For each name, getServices creates one object per registered
 * class and caches both the object set and a class-to-object map. The single instance is held by
 * the nested creator class.
 */
package com.hihonor.initiativereportlog.service;

import android.annotation.SuppressLint;
import android.content.Context;

import com.hihonor.initiativereportlog.net.interceptor.ConfigHeaderInterceptorSupplier;
import com.hihonor.initiativereportlog.net.interceptor.TokenInterceptorSupplier;
import com.hihonor.initiativereportlog.net.restful.creator.ConfigCloudServiceCreator;
import com.hihonor.initiativereportlog.net.restful.creator.UploadCreator;
import com.hihonor.initiativereportlog.network.NetWorkInitTask;
import com.hihonor.initiativereportlog.network.interceptor.HttpLoggingInterceptorSupplier;
import com.hihonor.initiativereportlog.reportUtil.LogUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * service implement manager
 */
public class ServiceImplManager {
    private static final String TAG = "ServiceImplManager";

    /**
     * application context
     */
    public Context context;

    /**
     * Key 服务名称
     * Value 服务实现类
     */
    public final Map<String, Set<Class<? extends IService>>> serviceClasses = new HashMap<>();

    /**
     * Key 服务名称
     * Value 服务对象
     */
    public final Map<String, Set<Object>> serviceInstances = new ConcurrentHashMap<>();

    /**
     * Key 服务名称
     * Value 服务实现类与服务对象的映射
     */
    public final Map<String, Map<Class<? extends IService>, Object>> serviceMap = new ConcurrentHashMap<>();

    private ServiceImplManager() {
    }

    /**
     * ServiceImplManagerCreator
     */
    public static class ServiceImplManagerCreator {
        /**
         * ServiceImplManager instance
         */
        @SuppressLint("StaticFieldLeak")
        public static final ServiceImplManager INSTANCE = new ServiceImplManager();

        public static ServiceImplManager instance() {
            return INSTANCE;
        }
    }

    /**
     * get instance
     *
     * @return ServiceImplManager
     */
    public static ServiceImplManager getInstance() {
        return ServiceImplManagerCreator.instance();
    }

    /**
     * Creates clazz reflectively through its public no-argument constructor and adds the object to
     * both the set and the class-keyed map. If construction fails, the stack trace is printed and
     * the class is left out, so the resulting set can be smaller than the registered class set.
     */
    public static void instantiate(Set serviceImplSet, Map serviceImplMap, final Class clazz) {
        Constructor<?> constructor;
        try {
            constructor = clazz.getConstructor(null);
            Object serviceImpl = constructor.newInstance(null);
            serviceImplSet.add(serviceImpl);
            serviceImplMap.put(clazz, serviceImpl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get all service implement objects by service name
     *
     * @param name service name
     * @param <T>  the type of the desired task object
     * @return Set<T>  task object
     */
    @SuppressWarnings("unchecked")
    public <T> Set<T> getServices(String name) {
        // context is set only by init, so this rejects lookups made before initialisation.
        if (context == null) {
            throw new IllegalArgumentException("no finish init");
        }
        // Once a name has been resolved, its cached set is returned, so classes registered for
        // that name afterwards are never instantiated.
        if (serviceInstances.containsKey(name)) {
            return (Set<T>) serviceInstances.get(name);
        }
        Set<T> serviceImplSet = new HashSet<>();
        Map<Class<? extends IService>, Object> serviceImplMap = new HashMap<>();
        Set<Class<? extends IService>> serviceImplClassifySet = serviceClasses.get(name);
        // An unknown name yields a new empty set that is not cached.
        if (serviceImplClassifySet == null) {
            return serviceImplSet;
        }
        serviceImplClassifySet.forEach(clazz -> instantiate(serviceImplSet, serviceImplMap, clazz));
        serviceInstances.put(name, (Set<Object>) serviceImplSet);
        serviceMap.put(name, (Map<Class<? extends IService>, Object>) serviceImplMap);
        return serviceImplSet;
    }

    /**
     * init manager
     *
     * @param context context
     */
    public void init(Context context) {
        // Stores the application context rather than the context passed in, since the static
        // singleton may hold it for the whole process.
        this.context = context.getApplicationContext();
        try {
            registerAll();
        } catch (Throwable e) {
            LogUtil.error(TAG, "init error: " + e.getMessage());
        }
    }

    public final void registerAll() {
        // Names group implementations: "IInterceptorSupplier" collects three classes and
        // "IREMOTE_SERVICE_CREATOR_NAME" collects two, and getServices returns each group
        // together.
        register("IInitTask", NetWorkInitTask.class);
        register("IInterceptorSupplier", HttpLoggingInterceptorSupplier.class);
        register("IInterceptorSupplier", ConfigHeaderInterceptorSupplier.class);
        register("IInterceptorSupplier", TokenInterceptorSupplier.class);
        register("IREMOTE_SERVICE_CREATOR_NAME", ConfigCloudServiceCreator.class);
        register("IREMOTE_SERVICE_CREATOR_NAME", UploadCreator.class);
    }

    /**
     * 注册服务
     *
     * @param name  服务名称
     * @param clazz 服务注册的实现类, 实现类必须实现IService接口
     */
    public final void register(String name, Class<? extends IService> clazz) {
        // The per-name HashSet is created on first registration, and registering the same class
        // twice keeps a single entry.
        Set<Class<? extends IService>> serviceImplClassifySet = serviceClasses.get(name);
        if (serviceImplClassifySet == null) {
            serviceImplClassifySet = new HashSet<>();
            serviceImplClassifySet.add(clazz);
            this.serviceClasses.put(name, serviceImplClassifySet);
            return;
        }
        serviceImplClassifySet.add(clazz);
    }
}
