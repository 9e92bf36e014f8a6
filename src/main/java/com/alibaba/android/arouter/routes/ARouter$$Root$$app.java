/*
 * Maps each route group name to the class that fills that group's route table, so only the
 * name-to-loader link is kept here and the routes themselves live in the group classes. The method
 * makes 39 puts, one per group, and the group name is the key used to find the loader.
 */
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
    // Keys are matched exactly, so case counts: HomePage, MemberCard and Privacy start with a
    // capital while the other groups are lower case. A route's group string must match one of
    // these keys for its table to be found.
    routes.put("HomePage", ARouter$$Group$$HomePage.class);
    // The api entry points at ARouter$$Group$$api, whose metas carry group "api" and the /api/ota/
    // paths that are also listed in the providers table.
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
    routes.put("MemberCard", ARouter$$Group$$MemberCard.class);
    routes.put("Privacy", ARouter$$Group$$Privacy.class);
    routes.put("about", ARouter$$Group$$about.class);
    routes.put("category", ARouter$$Group$$category.class);
    routes.put("choiceHome", ARouter$$Group$$choiceHome.class);
    routes.put("coin", ARouter$$Group$$coin.class);
    routes.put("coinTask", ARouter$$Group$$coinTask.class);
    routes.put("compat", ARouter$$Group$$compat.class);
    routes.put("developer", ARouter$$Group$$developer.class);
    routes.put("device", ARouter$$Group$$device.class);
    routes.put("discover", ARouter$$Group$$discover.class);
    routes.put("family", ARouter$$Group$$family.class);
    routes.put("family_app", ARouter$$Group$$family_app.class);
    routes.put("family_lib", ARouter$$Group$$family_lib.class);
    routes.put("faq", ARouter$$Group$$faq.class);
    routes.put("feedback", ARouter$$Group$$feedback.class);
    routes.put("funding", ARouter$$Group$$funding.class);
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("thirdplatforms", ARouter$$Group$$thirdplatforms.class);
    routes.put("usualdevice", ARouter$$Group$$usualdevice.class);
    routes.put("web", ARouter$$Group$$web.class);
    routes.put("webview", ARouter$$Group$$webview.class);
  }
}
