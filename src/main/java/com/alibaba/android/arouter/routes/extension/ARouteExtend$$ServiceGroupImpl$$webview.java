/*
 * Registers seven web bridge handlers, all under the bridge-handler key, into a caller-supplied
 * map.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.handle.GetAppLanguageHandle;
import com.hihonor.magichome.handle.GetAppVersionHandle;
import com.hihonor.magichome.handle.GetDarkModeHandle;
import com.hihonor.magichome.handle.GetPadHandle;
import com.hihonor.magichome.handle.GetStatusBarHeightHandle;
import com.hihonor.magichome.handle.PointTaskUploadHandler;
import com.hihonor.magichome.handle.ScreenSpreadedHandler;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$webview implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$webview() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    // The app group registers eight more under the identical key, so a combined map's set holds
    // fifteen; a handler filed under a different spelling would not be in that set. Only Class
    // objects are stored, so no handler runs or is built here.
    add("BridgeHandler", ScreenSpreadedHandler.class,  map);
    add("BridgeHandler", GetStatusBarHeightHandle.class,  map);
    add("BridgeHandler", GetAppVersionHandle.class,  map);
    add("BridgeHandler", GetPadHandle.class,  map);
    add("BridgeHandler", GetDarkModeHandle.class,  map);
    add("BridgeHandler", GetAppLanguageHandle.class,  map);
    add("BridgeHandler", PointTaskUploadHandler.class,  map);
  }
}
