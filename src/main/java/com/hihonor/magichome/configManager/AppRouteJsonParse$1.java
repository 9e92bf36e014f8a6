/*
 * Gson type token subclass whose generic argument records the BaseUrlInfo type.
 */
package com.hihonor.magichome.configManager;

import com.hihonor.magichome.utils.GsonUtil;

class AppRouteJsonParse$1 extends GsonUtil.MyTypeToken<BaseUrlInfo> {
    public AppRouteJsonParse$1() {
    }
}
