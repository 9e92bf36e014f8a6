/*
 * Places one token handler under the shared push-token path. The set under that key gains one
 * class per push group loaded, five across this document.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.oppo_push.PushTokenHandlerOppo;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$oppo_push implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$oppo_push() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    add("/service/push/token/handle", PushTokenHandlerOppo.class,  map);
  }
}
