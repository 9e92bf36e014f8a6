/*
 * Registers one class under a single plain-identifier key in the caller's map. The class has no
 * fields, so the map passed to loadInto is the only place the registration lives.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.checkmarket.CheckMarketServiceImp;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$check_market implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$check_market() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    add("check_market_service", CheckMarketServiceImp.class,  map);
  }
}
