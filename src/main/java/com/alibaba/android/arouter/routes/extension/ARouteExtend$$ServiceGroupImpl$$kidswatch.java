/*
 * Adds one dispatcher class from a separate package to the message-center receiver key, joining
 * the receivers that other groups in this document register under the same string.
 */
package com.alibaba.android.arouter.routes.extension;

import com.dorbebex.kidswatch.app.core.push.PushMsgDispatch;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$kidswatch implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$kidswatch() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    add("MSG_CENTER_RECEIVER_SERVICE", PushMsgDispatch.class,  map);
  }
}
