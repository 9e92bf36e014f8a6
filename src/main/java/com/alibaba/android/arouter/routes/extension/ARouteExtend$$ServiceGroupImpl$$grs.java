/*
 * Puts one configuration service class under its own path key in the caller's map. No other group
 * in this document uses that key, so its set holds one class.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.grs.GrsConfigServiceImpl;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$grs implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$grs() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    add("/service/grs/grs_config", GrsConfigServiceImpl.class,  map);
  }
}
