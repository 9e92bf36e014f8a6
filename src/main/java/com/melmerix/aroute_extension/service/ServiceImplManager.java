/*
 * Keeps a process-wide registry that maps group names to service implementation classes and hands
 * out lazily created instances of them. init must run first: it stores the application context and
 * fills the class map, either through the hard-coded register calls or, when sRegisterByPlugin is
 * false, by scanning the generated extension package. getServices then instantiates each class of
 * a group through its public no-arg constructor and caches both the instance set and a
 * class-to-instance map. The two getService overloads read from those caches.
 */
package com.melmerix.aroute_extension.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.ClassUtils;
import com.alibaba.android.arouter.utils.PackageUtils;
import com.alibaba.android.arouter.utils.TextUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ARoute 扩展- 接口扩展
 */
public class ServiceImplManager {

    private final static String TAG = "ServiceImplManager";

    /**
     * Package scanned for generated classes; loadServiceClassMap keeps only the names in it that
     * carry the ServiceGroupImpl prefix.
     */
    private static final String ROUTE_EXTENSION_ROOT_PACKAGE = "com.alibaba.android.arouter.routes.extension";
    /**
     * SharedPreferences file name that holds the scanned class names under the key ROUTER_MAP.
     */
    public static final String AROUTER_EXTENSION_SP_CACHE_KEY = "SP_AROUTER_EXTENSION_CACHE";

    /**
     * Application context set by init; while it is null every getter throws
     * IllegalArgumentException.
     */
    private Context mContext;
    /**
     * Group name to implementation classes, filled by IServiceGroup.loadInto during registration
     * and read by getServices.
     */
    private final Map<String, Set<Class<? extends IService>>> mServiceClassMap = new HashMap<>();
    /**
     * Per-group cache of created instances; a group appears here once getServices has tried every
     * class in it, even if some failed.
     */
    private final Map<String, Set<Object>> mServiceObjMap = new ConcurrentHashMap<>();
    /**
     * Per-group map from implementation class to its instance, written together with
     * mServiceObjMap so both describe the same objects.
     */
    private final Map<String, Map<Class<? extends IService>, Object>> mServiceClassAndObjMap = new ConcurrentHashMap<>();

    //标志ARouterExtension是否通过ARouter-plugin的硬编程编入
    private boolean sRegisterByPlugin;

    /**
     * 通过接口类获取对应的实例对象
     *
     * @param service 服务Class
     * @param <T>服务类型
     */
    public <T extends IService> T getService(String group, Class<T> service) {
        if (mContext == null) {
            throw new IllegalArgumentException("no finish init");
        }
        // Lookup is by exact class key, so service must be the same Class object the group
        // registered; any other class, such as a supertype, yields null.
        if (mServiceClassAndObjMap.containsKey(group)) {
            return (T) Objects.requireNonNull(mServiceClassAndObjMap.get(group)).get(service);
        } else {
            // First access to the group: getServices creates and caches its instances, then the
            // class map is read. An unknown group is not cached, so the map stays absent and null
            // is returned.
            getServices(group);

            Map<Class<? extends IService>, Object> classAndObjMap = mServiceClassAndObjMap.get(group);
            if (classAndObjMap == null) return null;

            return (T) classAndObjMap.get(service);
        }
    }

    /**
     * 通过 group 获取此组下第一位服务对象
     *
     * @param group 服务的组
     * @param <T>服务类型
     */
    @Nullable
    public <T extends IService> T getService(String group) {
        Collection<Object> objs = getServices(group);
        if (objs == null) {
            return null;
        }
        // The cached set is a HashSet, so with several implementations the one returned follows
        // hash order, not registration order.
        T t = (T) objs.stream().findFirst().orElse(null);
        if (t != null) {
            return t;
        } else {
            return null;
        }

    }

    /**
     * 通过 group 获取此组下服务对象
     *
     * @param group 服务的组
     * @param <T>服务类型
     */
    public synchronized <T> Set<T> getServices(String group) {
        // Being synchronized keeps two first calls for one group from each building and caching
        // their own instances.
        if (mContext == null) {
            throw new IllegalArgumentException("no finish init");
        }

        // Callers receive the cached set itself, so every later call for the group returns the
        // same objects.
        if (mServiceObjMap.containsKey(group)) return (Set<T>) mServiceObjMap.get(group);

        Set<T> activityObjectSet = new HashSet<>();
        Map<Class<? extends IService>, Object> classAndObjMap = new HashMap<>();

        Set<Class<? extends IService>> classSet = mServiceClassMap.get(group);
        if (classSet == null) {
            // An unknown group returns a fresh empty set and is not cached, so a later call
            // rechecks mServiceClassMap after more groups are registered.
            return activityObjectSet;
        }

        classSet.forEach(clazz -> {
            try {
                // Each class needs a public no-arg constructor; a class that fails is logged and
                // left out, and since the group is cached below it is not retried.
                Object obj = clazz.getConstructor().newInstance();
                activityObjectSet.add((T) obj);
                classAndObjMap.put(clazz, obj);
            } catch (Throwable e) {
                Log.e(TAG, "getServices error " + e.getMessage());
            }
        });

        mServiceObjMap.put(group, (Set<Object>) activityObjectSet);

        mServiceClassAndObjMap.put(group, classAndObjMap);

        return activityObjectSet;
    }

    /**
     * 初始化业务自动生成的注册信息
     *
     * @param context Context
     */
    public void init(Context context) {
        // Stored before loading, so the getters stop throwing even if loading below fails; any
        // failure is only logged.
        mContext = context.getApplicationContext();
        try {
            loadExtendRouterMap();
            // register sets this flag on every call, so the package scan runs only when no
            // register call happened.
            if (sRegisterByPlugin) {
                ARouter.logger.info(TAG, "Load router map by arouter-auto-register plugin.");
            } else {
                loadServiceClassMap();
            }
        } catch (Throwable e) {
            ARouter.logger.error(TAG, "init error ", e);
        }
    }

    private void loadServiceClassMap() throws Throwable {
        Set<String> classNames;
        // These class was generate by arouter-compiler.

        //如果硬编程没有使用Plugin生成的名称，这里仍使用默认的import方式，在debug/升级等场景下刷新本地缓存
        if (ARouter.debuggable() || PackageUtils.isNewVersion(mContext)) {
            // Debug builds or a changed app version rescan the package and refresh the cache;
            // other launches reuse the stored names.
            classNames = ClassUtils.getFileNameByPackageName(mContext, ROUTE_EXTENSION_ROOT_PACKAGE);

            // An empty scan leaves the previous cache untouched.
            if (!classNames.isEmpty()) {
                mContext.getSharedPreferences(AROUTER_EXTENSION_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                        .putStringSet("ROUTER_MAP", classNames).apply();
            }
            // Marks the current version as seen, so isNewVersion reports false on later launches
            // of the same build.
            PackageUtils.updateVersion(mContext);

        } else {
            // 使用现成缓存，减少时间
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(AROUTER_EXTENSION_SP_CACHE_KEY, Context.MODE_PRIVATE);
            // The stored set is copied into a new one rather than used directly, since
            // SharedPreferences does not allow changing the set it returns.
            classNames = new HashSet<>(sharedPreferences.getStringSet("ROUTER_MAP", new HashSet<>()));
        }

        //register servicemap.class
        for (String className : classNames) {
            // Only generated service group classes are instantiated; unlike register, an exception
            // here ends the loop and reaches init's catch, so later groups are not loaded.
            if (className.startsWith("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$")) {
                ((IServiceGroup) (Class.forName(className).getConstructor().newInstance())).loadInto(mServiceClassMap);
            }
        }
    }

    private ServiceImplManager() {
    }

    public static class ServiceImplManagerCreator {

        /**
         * The singleton keeps the application context from init for the life of the process.
         */
        @SuppressLint("StaticFieldLeak")
        private static final ServiceImplManager instance;

        static {
            // Created when ServiceImplManagerCreator is first loaded, that is on the first inst
            // call, and class initialization runs it once.
            instance = new ServiceImplManager();
        }

        private ServiceImplManagerCreator() {
        }

        public static ServiceImplManager getInstance() {
            return instance;
        }
    }

    public static ServiceImplManager inst() {
        return ServiceImplManagerCreator.getInstance();
    }

    /**
     * 硬编码注册辅助方法，来自ARouter
     */
    public void loadExtendRouterMap() {
        // Reset before the register calls, each of which sets it back to true.
        sRegisterByPlugin = false;
        // 各模块由arouter-compiler生成的服务组类，按类名注册
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$app");
        // Group names here must match the generated class names exactly, because register resolves
        // each one through Class.forName.
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$msgcenter");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$help_feedback");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$familyspace");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$check_market");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$scene");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$devicemanager");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$widget_data_service");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$coin_task");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$account");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$common_config");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$content_plat_config");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$grs");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$kidswatch");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$webview");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$share");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$launcher_widget_controller");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$download");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$network");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$hihonor_push");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$xiaomi_push");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$oppo_push");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$vivo_push");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$haw_push");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$parenthelper_prd");
        register("com.alibaba.android.arouter.routes.extension.ARouteExtend$$ServiceGroupImpl$$domestic");
    }

    public void register(String className) {
        // Set before any checks, so it becomes true even for an empty name or a class that fails
        // to load.
        sRegisterByPlugin = true;
        if (!TextUtils.isEmpty(className)) {
            try {
                Class<?> clazz = Class.forName(className);
                Object obj = clazz.getConstructor().newInstance();
                // A class that loads but does not implement IServiceGroup is logged and skipped
                // without touching mServiceClassMap.
                if (obj instanceof IServiceGroup) {
                    ((IServiceGroup) obj).loadInto(mServiceClassMap);
                    ARouter.logger.info(TAG, "register success, class name: " + className);
                } else {
                    ARouter.logger.info(TAG, "register failed, class name: " + className
                            + " should implements one of IServiceGroup.");
                }
            } catch (Exception e) {
                // ClassNotFoundException and reflection errors stay inside register, so one
                // missing group does not stop the others.
                ARouter.logger.error(TAG, "register class error:" + className, e);
            }
        }
    }
}
