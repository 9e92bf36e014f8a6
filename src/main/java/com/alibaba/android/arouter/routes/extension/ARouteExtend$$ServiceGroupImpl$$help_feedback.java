/*
 * Registers two classes under two separate plain-identifier keys, so each key's set holds one
 * class. The group has no fields and affects only the map passed to loadInto.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.service.BetaClubServiceImp;
import com.hihonor.magichome.service.ReportLogSdkServiceImp;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$help_feedback implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$help_feedback() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    add("beta_club_service", BetaClubServiceImp.class,  map);
    add("report_log_sdk_service", ReportLogSdkServiceImp.class,  map);
  }
}
