/*
 * Adds one push-token handler under the token-handling path, a key that four other groups in this
 * document also fill with one handler each.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.haw_push.PushTokenHandlerHaw;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$haw_push implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$haw_push() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    add("/service/push/token/handle", PushTokenHandlerHaw.class,  map);
  }
}
