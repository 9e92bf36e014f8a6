/*
 * Fills the route table of the api group with four provider routes. Each is keyed by its path and
 * built as a RouteMeta naming the class ARouter instantiates for it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.hihonor.magichome.api.feedback.JumpToFeedbackImpl;
import com.hihonor.magichome.api.license.DevicePrivacyGetApiImpl;
import com.hihonor.magichome.api.license.DevicePrivacyJumpApiImpl;
import com.hihonor.magichome.api.ota.OtaUpgradeApiImpl;

import java.util.Map;

/**
 * Routes of the api group: the services that the @Route classes of com.hihonor.magichome.api
 * declare.
 */
public class ARouter$$Group$$api implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments are route type, destination class, path, group, no parameter types, priority
    // -1 and extra Integer.MIN_VALUE. The key keeps the class name's case while the stored path is
    // lowercased, and the same four metas appear in the providers table under interface names.
    atlas.put("/api/ota/DevicePrivacyGetApiImpl", RouteMeta.build(RouteType.PROVIDER, DevicePrivacyGetApiImpl.class, "/api/ota/deviceprivacygetapiimpl", "api", null, -1, -2147483648));
    atlas.put("/api/ota/DevicePrivacyJumpApiImpl", RouteMeta.build(RouteType.PROVIDER, DevicePrivacyJumpApiImpl.class, "/api/ota/deviceprivacyjumpapiimpl", "api", null, -1, -2147483648));
    atlas.put("/api/ota/JumpToFeedbackImpl", RouteMeta.build(RouteType.PROVIDER, JumpToFeedbackImpl.class, "/api/ota/jumptofeedbackimpl", "api", null, -1, -2147483648));
    atlas.put("/api/ota/OtaUpgradeApiImpl", RouteMeta.build(RouteType.PROVIDER, OtaUpgradeApiImpl.class, "/api/ota/otaupgradeapiimpl", "api", null, -1, -2147483648));
  }
}
