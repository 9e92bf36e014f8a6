/*
 * Registers one compatibility service under a path used by no other group in this document, so a
 * lookup for that path yields a one-element set.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.parenthelper_prd.ParentHelperPrdServiceImpl;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$parenthelper_prd implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$parenthelper_prd() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    add("/service/i/parent_helper_sdk_compatible", ParentHelperPrdServiceImpl.class,  map);
  }
}
