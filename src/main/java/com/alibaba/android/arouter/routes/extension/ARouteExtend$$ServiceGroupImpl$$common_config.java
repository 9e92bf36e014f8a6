/*
 * Adds one creator class under the shared remote-creator key, which many other groups in this
 * document also fill, so a combined map's set for that key grows by one.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.config.network.service.ConfigServiceCreator;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$common_config implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$common_config() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    add("IREMOTE_SERVICE_CREATOR_NAME", ConfigServiceCreator.class,  map);
  }
}
