/*
 * Registers four services under the full name of the interface each implements, so a lookup by
 * interface class finds the matching RouteMeta without knowing its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.hihonor.magichome.api.feedback.JumpToFeedbackImpl;
import com.hihonor.magichome.api.license.DevicePrivacyGetApiImpl;
import com.hihonor.magichome.api.license.DevicePrivacyJumpApiImpl;
import com.hihonor.magichome.api.ota.OtaUpgradeApiImpl;

import java.util.Map;

/**
 * Services found by their interface (ARouter.navigation(Interface.class)): each @Route class that
 * implements an interface extending IProvider, under that interface's name.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Each meta matches the api group's entry for the same class: the same lowercased path, group
    // "api", no parameter types, priority -1 and extra Integer.MIN_VALUE. A change to one table
    // needs the same change in the other, or lookups by path and by interface would disagree.
    providers.put("com.hihonor.magichome.app_api.privacy.IDevicePrivacyGetApi", RouteMeta.build(RouteType.PROVIDER, DevicePrivacyGetApiImpl.class, "/api/ota/deviceprivacygetapiimpl", "api", null, -1, -2147483648));
    providers.put("com.hihonor.magichome.app_api.privacy.IDevicePrivacyJumpApi", RouteMeta.build(RouteType.PROVIDER, DevicePrivacyJumpApiImpl.class, "/api/ota/deviceprivacyjumpapiimpl", "api", null, -1, -2147483648));
    providers.put("com.hihonor.magichome.app_api.feedback.IJumpToFeedbackApi", RouteMeta.build(RouteType.PROVIDER, JumpToFeedbackImpl.class, "/api/ota/jumptofeedbackimpl", "api", null, -1, -2147483648));
    providers.put("com.hihonor.magichome.app_api.ota.IOtaUpgradeApi", RouteMeta.build(RouteType.PROVIDER, OtaUpgradeApiImpl.class, "/api/ota/otaupgradeapiimpl", "api", null, -1, -2147483648));
  }
}
