/*
 * Registers five message-center classes: two remote creators, an init task, the message-center
 * service under its own path, and one notification receiver.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.msgcenter.MsgCenterInitTask;
import com.hihonor.magichome.msgcenter.MsgCenterService;
import com.hihonor.magichome.msgcenter.data.MsgCenterDeviceCloudServiceCreator;
import com.hihonor.magichome.msgcenter.data.MsgCenterSceneCloudServiceCreator;
import com.hihonor.magichome.msgcenter.notification.NoSetUriNotificationReceiver;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$msgcenter implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$msgcenter() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    // Only the service path is specific to this group. The other three keys are shared, so each of
    // these classes becomes one member of a larger set once other groups load into the same map.
    add("IREMOTE_SERVICE_CREATOR_NAME", MsgCenterSceneCloudServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", MsgCenterDeviceCloudServiceCreator.class,  map);
    add("IInitTask", MsgCenterInitTask.class,  map);
    add("/service/msg/center", MsgCenterService.class,  map);
    add("MSG_CENTER_RECEIVER_SERVICE", NoSetUriNotificationReceiver.class,  map);
  }
}
