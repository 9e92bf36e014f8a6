/*
 * Registers two Activity routes of the log group into the caller's map. Unlike the kidswatch
 * group, each key here equals the path stored in its RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.hihonor.magichome.activity.TranslateActivity;
import com.hihonor.magichome.betaclub.LogUploadActivity;

import java.util.Map;

public class ARouter$$Group$$log implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // device_address is the only declared parameter, with code 8. Priority -1 and extra
    // Integer.MIN_VALUE match the other entry.
    atlas.put("/log/betaclub_upload", RouteMeta.build(RouteType.ACTIVITY, LogUploadActivity.class, "/log/betaclub_upload", "log", new java.util.HashMap<String, Integer>(){{put("device_address", 8); }}, -1, -2147483648));
    atlas.put("/log/translate_act", RouteMeta.build(RouteType.ACTIVITY, TranslateActivity.class, "/log/translate_act", "log", null, -1, -2147483648));
  }
}
