package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Index of the route groups: ARouter loads a group's routes the first time one of its paths is
 * asked for.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("HomePage", ARouter$$Group$$HomePage.class);
    routes.put("api", ARouter$$Group$$api.class);
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("kidswatch", ARouter$$Group$$kidswatch.class);
    routes.put("log", ARouter$$Group$$log.class);
    routes.put("msgcenter", ARouter$$Group$$msgcenter.class);
    routes.put("msgcenter_oversea", ARouter$$Group$$msgcenter_oversea.class);
    routes.put("my", ARouter$$Group$$my.class);
    routes.put("nfc", ARouter$$Group$$nfc.class);
    routes.put("operation", ARouter$$Group$$operation.class);
    routes.put("ota", ARouter$$Group$$ota.class);
    routes.put("parentcontrol", ARouter$$Group$$parentcontrol.class);
    routes.put("publicbeta", ARouter$$Group$$publicbeta.class);
    routes.put("rn", ARouter$$Group$$rn.class);
    routes.put("scene", ARouter$$Group$$scene.class);
    routes.put("template", ARouter$$Group$$template.class);
    routes.put("third_app", ARouter$$Group$$third_app.class);
  }
}
