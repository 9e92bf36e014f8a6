/*
 * Registers two init tasks and one message-center receiver from the launcher package into a
 * caller-supplied map.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.launcher.LauncherBadgeDotTask;
import com.hihonor.magichome.launcher.LauncherCardReceiver;
import com.hihonor.magichome.launcher.LauncherWidgetTask;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$launcher_widget_controller implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$launcher_widget_controller() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    // The two tasks join the shared init-task set and the receiver joins the shared receiver set;
    // no key here is unique to this group.
    add("IInitTask", LauncherBadgeDotTask.class,  map);
    add("IInitTask", LauncherWidgetTask.class,  map);
    add("MSG_CENTER_RECEIVER_SERVICE", LauncherCardReceiver.class,  map);
  }
}
