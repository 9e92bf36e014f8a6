/*
 * Adds its token handler to the same push-token path that four other groups fill with one class
 * each, so the key's set depends on which groups are loaded.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.vivo_push.PushTokenHandlerVivo;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$vivo_push implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$vivo_push() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    add("/service/push/token/handle", PushTokenHandlerVivo.class,  map);
  }
}
