/*
 * Holds server URLs loaded from string resources. initUrls must run before the getters, otherwise
 * they return the empty defaults. getBaseUrl chooses between the production host and the test
 * host.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.content.Context;
import android.content.res.Resources;

import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.basesupport.BaseSupportInterface;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

public class UrlConfig {
    private static String prdUrl = "";

    private static String testUrl = "";

    private static String secondaryUrl = "";

    public static String agreementUrl = "";

    /**
     * 初始化各环境对应url值
     *
     * @param context 上下文
     */
    public static void initUrls(Context context) {
        // With a null context the previous values, empty by default, stay in place.
        if (context == null) {
            Logger2.error("UrlConfig", "init url values failed.");
            return;
        }

        Resources resources = context.getResources();

        prdUrl = resources.getString(R.string.location_share_host);
        testUrl = resources.getString(R.string.location_share_test_host);
        agreementUrl = resources.getString(R.string.agreement_base_url);

    }

    /**
     * 获取基础域名服务器
     *
     * @return 服务器地址
     */
    public static String getBaseUrl() {
        BaseSupportInterface baseSupportInterface = ParentControlClientUtil.getInstance().getSupportInterface();
        // Production is the default: the test host is used only when a support interface exists
        // and reports a non-production environment. For example, a null interface gives the
        // production URL.
        if (baseSupportInterface == null || baseSupportInterface.isPrdEnv() != false) {
            Logger2.info("UrlConfig", "is prd ");
            return prdUrl;
        } else {
            return testUrl;
        }
    }

    public static String getSecondaryUrl() {
        return secondaryUrl;
    }
}
