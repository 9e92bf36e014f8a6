/*
 * Adds a network init task and a logging interceptor supplier, each under a key that other groups
 * also use. With the account and app groups loaded, the interceptor set reaches fifteen.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.network.NetWorkInitTask;
import com.hihonor.magichome.network.interceptor.HttpLoggingInterceptorSupplier;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$network implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$network() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    add("IInitTask", NetWorkInitTask.class,  map);
    add("IInterceptorSupplier", HttpLoggingInterceptorSupplier.class,  map);
  }
}
