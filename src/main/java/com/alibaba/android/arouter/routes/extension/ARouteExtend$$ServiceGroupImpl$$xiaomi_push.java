/*
 * Registers a push-token handler under the shared token path and a push-client service under a
 * path of its own. The token handler is one of five across this document's groups, while the
 * client path holds a single class.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.xiaomi_push.MiPushClientServiceImpl;
import com.hihonor.magichome.xiaomi_push.PushTokenHandlerXiaoMi;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$xiaomi_push implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$xiaomi_push() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    add("/service/push/token/handle", PushTokenHandlerXiaoMi.class,  map);
    add("/service/push/client/xiaomi", MiPushClientServiceImpl.class,  map);
  }
}
