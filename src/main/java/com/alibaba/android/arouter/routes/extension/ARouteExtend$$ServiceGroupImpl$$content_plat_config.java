/*
 * Contributes a single class to the remote-creator key of a caller-supplied map. Alone, the set
 * holds one class; alongside the other groups that use the key, it is one of thirty-three.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.content_plat_config.ContentPlatRestAPIServiceCreator;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$content_plat_config implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$content_plat_config() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    add("IREMOTE_SERVICE_CREATOR_NAME", ContentPlatRestAPIServiceCreator.class,  map);
  }
}
