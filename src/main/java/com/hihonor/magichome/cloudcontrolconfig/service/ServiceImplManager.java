/*
 * Keeps a singleton registry that maps a service name to implementation classes and creates their
 * instances lazily. init stores the application context, clears every map and registers classes
 * according to which base URLs CloudConfigParam holds. getServices throws until init has set the
 * context. On its first call for a name it builds one instance per registered class through the
 * public no-argument constructor, caches the resulting set and returns that same set on later
 * calls.
 */
package com.hihonor.magichome.cloudcontrolconfig.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.creator.DeviceConfigCloudServiceCreator;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.creator.OperatingConfigCloudServiceCreator;
import com.hihonor.magichome.cloudcontrolconfig.network.interceptor.DevCloudHeaderIInterceptorSupplier;
import com.hihonor.magichome.cloudcontrolconfig.network.interceptor.OperatingHeaderInterceptorSupplier;
import com.hihonor.magichome.cloudcontrolconfig.util.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务接口的实现管理类
 */
public class ServiceImplManager {
	private static final String TAG = "ServiceImplManager";
	/**
	 * appContext
	 */
	public Context appContext;
	/**
	 * Service name to registered classes, written only through addServiceClass during
	 * registration.
	 */
	public final Map<String, Set<Class<? extends IService>>> serviceClasses;
	/**
	 * Per service name, each class mapped to the instance built for it; getServices fills it
	 * alongside serviceInstances.
	 */
	public final Map<String, Map<Class<? extends IService>, Object>> instancesByClass;
	public final Map<String, Set<Object>> serviceInstances;

	/**
	 * 私有化无参构造方法
	 */
	private ServiceImplManager() {
		this.serviceClasses = new HashMap<>();
		this.serviceInstances = new ConcurrentHashMap<>();
		this.instancesByClass = new ConcurrentHashMap<>();
	}

	/**
	 * 获取单例
	 *
	 * @return ServiceImplManager 唯一实例
	 */
	public static ServiceImplManager getInstance() {
		return ServiceImplManager.ServiceImplManagerCreator.getInstance();
	}

	/**
	 * If a class has no public no-argument constructor or its constructor throws, the exception is
	 * printed and that class is absent from both collections.
	 */
	public static void instantiateService(Set services, Map instancesByClass, Class serviceClass) {
		try {
			Object serviceInstance = serviceClass.getConstructor().newInstance();
			services.add(serviceInstance);
			instancesByClass.put(serviceClass, serviceInstance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取serviceName对应的服务接口的所有可用实现类的实例集合
	 *
	 * @param serviceName 服务接口的serviceName
	 * @param <T>         服务接口的类型
	 * @return Set<T> 服务接口的所有可用实现类的实例集合
	 */
	public <T> Set<T> getServices(String serviceName) {
		// appContext stays null until init runs, so it serves as the check that init has happened.
		if (this.appContext == null) {
			throw new IllegalArgumentException("no finish init");
		} else if (this.serviceInstances.containsKey(serviceName)) {
			return (Set<T>) this.serviceInstances.get(serviceName);
		} else {
			Set services = new HashSet();
			Map instancesByClass = new HashMap();
			Set<Class<? extends IService>> classes = this.serviceClasses.get(serviceName);
			// An unregistered name gets a fresh empty set that is not cached.
			if (classes == null) {
				return services;
			} else {
				classes.forEach(serviceClass -> instantiateService(services, instancesByClass, serviceClass));
				// The set is cached even when some classes failed to construct, and later calls
				// return it without retrying them.
				this.serviceInstances.put(serviceName, services);
				this.instancesByClass.put(serviceName, instancesByClass);
				return services;
			}
		}
	}

	/**
	 * init
	 *
	 * @param context context
	 */
	public void init(Context context) {
		// The context must be non-null, and its application context is kept rather than the
		// caller's context.
		this.appContext = context.getApplicationContext();
		// Clearing both the class registry and the instance caches lets a second init drop old
		// registrations, so the next getServices builds new instances.
		this.serviceClasses.clear();

		this.serviceInstances.clear();
		this.instancesByClass.clear();

		// A registration failure is only logged; appContext is already set, so getServices still
		// works with whatever classes were added before the error.
		try {
			//注册服务接口的实现类
			this.registerCloudServices();
		} catch (Throwable e) {
			LogUtil.logErrorMessage(TAG, "init error: " + e.getMessage());
		}
	}

	public final void registerCloudServices() {
		// With both base URLs set, "IInterceptorSupplier" gets two classes, and getServices
		// returns two instances for it; with only the device URL set it returns one.
		if (!TextUtils.isEmpty(CloudConfigParam.getInstance().getDeviceBaseUrl())) {
			addServiceClass("IInterceptorSupplier",
					DevCloudHeaderIInterceptorSupplier.class);
			addServiceClass("IREMOTE_SERVICE_CREATOR_NAME_CLOUD_CONFIG",
					DeviceConfigCloudServiceCreator.class);
		}
		if (!TextUtils.isEmpty(CloudConfigParam.getInstance().getOperatingBaseUrl())) {
			addServiceClass("IInterceptorSupplier", OperatingHeaderInterceptorSupplier.class);
			addServiceClass("IREMOTE_SERVICE_CREATOR_NAME_CLOUD_CONFIG",
					OperatingConfigCloudServiceCreator.class);
		}
	}

	/**
	 * The set is a HashSet, so registering the same class twice under one name keeps a single
	 * entry.
	 */
	public final void addServiceClass(String serviceName, Class<? extends IService> serviceClass) {
		Set<Class<? extends IService>> implClasses = this.serviceClasses.get(serviceName);
		if (implClasses == null) {
			implClasses = new HashSet<>();
			implClasses.add(serviceClass);
			this.serviceClasses.put(serviceName, implClasses);
		} else {
			((Set) implClasses).add(serviceClass);
		}

	}

	/**
	 * INSTANCE is built when this nested class is first initialised, which Java performs once even
	 * under concurrent getInstance calls.
	 */
	public static class ServiceImplManagerCreator {
		@SuppressLint({})
		public static final ServiceImplManager INSTANCE = new ServiceImplManager();

		public static ServiceImplManager getInstance() {
			return INSTANCE;
		}
	}
}
