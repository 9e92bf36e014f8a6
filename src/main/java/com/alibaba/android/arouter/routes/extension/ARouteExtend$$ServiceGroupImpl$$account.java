/*
 * Registers four account classes into a caller-supplied map from string key to a set of service
 * classes, one add call per key-class pair, in the order written.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.account.AccountInitTask;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.net.AccountRetrofitServiceCreator;
import com.hihonor.magichome.account.net.interceptor.TokenInterceptorSupplier;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$account implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$account() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    add("IInitTask", AccountInitTask.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", AccountRetrofitServiceCreator.class,  map);
    add("IInterceptorSupplier", TokenInterceptorSupplier.class,  map);
    // The three keys above are also filled by other groups in this document, but this path-style
    // key appears only here, so its set holds one class.
    add("/service/account/business", AccountService.class,  map);
  }
}
