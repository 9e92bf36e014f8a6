/*
 * Puts one sharing service under a path that no other group here uses, so the caller's map gains a
 * single-class set for that key.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.share.ShareServiceImp;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$share implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$share() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    add("/service/wx/share", ShareServiceImp.class,  map);
  }
}
