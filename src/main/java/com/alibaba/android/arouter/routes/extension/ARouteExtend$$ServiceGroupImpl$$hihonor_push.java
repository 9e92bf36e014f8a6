/*
 * Contributes one handler to the push-token path. With the four other groups that use the path
 * loaded into one map, its set holds five handlers to choose from.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.hihonor_push.PushTokenHandlerHonor;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$hihonor_push implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$hihonor_push() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    add("/service/push/token/handle", PushTokenHandlerHonor.class,  map);
  }
}
