/*
 * Lists the app's eight navigation interceptors keyed by priority; ARouter runs them in ascending
 * order, so LoginInterceptor at 1 is consulted first and WatchAlbumInterceptor at 8 last.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.dorbebex.kidswatch.app.core.route.WatchAlbumInterceptor;
import com.dorbebex.kidswatch.app.core.route.WatchInterceptor;
import com.hihonor.magichome.familyspace.FamilySpaceIInterceptor;
import com.hihonor.magichome.home.family.WatchVideoCallActivityIInterceptor;
import com.hihonor.magichome.pluginmanager.interceptor.RnJumpInterceptor;
import com.hihonor.magichome.rn.kidswatch.WatchRNInterceptor;
import com.hihonor.magichome.route.interceptor.DeviceShareInterceptor;
import com.hihonor.magichome.route.interceptor.LoginInterceptor;

import java.util.Map;

/**
 * The @Interceptor classes by priority: ARouter runs them in this order before each navigation.
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Each priority is used once, since a second put under a taken key would replace the earlier
    // interceptor in a plain map. A new interceptor therefore needs its own number, and that
    // number sets its place in the chain.
    interceptors.put(1, LoginInterceptor.class);
    interceptors.put(2, DeviceShareInterceptor.class);
    interceptors.put(3, WatchInterceptor.class);
    interceptors.put(4, WatchRNInterceptor.class);
    interceptors.put(5, RnJumpInterceptor.class);
    interceptors.put(6, WatchVideoCallActivityIInterceptor.class);
    interceptors.put(7, FamilySpaceIInterceptor.class);
    interceptors.put(8, WatchAlbumInterceptor.class);
  }
}
