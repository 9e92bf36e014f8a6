/*
 * Registers six task-process classes, all under one path-style key, into a caller-supplied map
 * whose values are sets of classes.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.process.ActiveTaskProcess;
import com.hihonor.magichome.process.BuyTaskProcess;
import com.hihonor.magichome.process.DefaultTaskProcess;
import com.hihonor.magichome.process.DeviceTaskProcess;
import com.hihonor.magichome.process.JoinCoinTaskProcess;
import com.hihonor.magichome.process.ViewTaskProcess;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$coin_task implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$coin_task() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    // All six share a key, so a lookup returns the whole set and the caller must pick the process
    // that fits a task. The line order here survives only if the caller's set keeps insertion
    // order.
    add("/coin/service/handleTask", BuyTaskProcess.class,  map);
    add("/coin/service/handleTask", ActiveTaskProcess.class,  map);
    add("/coin/service/handleTask", JoinCoinTaskProcess.class,  map);
    add("/coin/service/handleTask", DefaultTaskProcess.class,  map);
    add("/coin/service/handleTask", ViewTaskProcess.class,  map);
    add("/coin/service/handleTask", DeviceTaskProcess.class,  map);
  }
}
