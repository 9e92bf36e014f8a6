/*
 * Exposes login helpers to JavaScript in a WebView: starting the login flow for an activity,
 * returning account info serialized as JSON, and reporting whether a user is logged in. Each one
 * delegates to the LoginManager singleton.
 */
package com.hihonor.magichome.discover.detail;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.hihonor.magichome.utils.GsonUtil;

/**
 * 封装为javascriptbridge
 */
public class HonorClubInterface {

    @JavascriptInterface
    public void loadLoginPage(Activity act) {
        com.hihonor.magichome.login.LoginManager.getInstance().doLogin(act, null);
    }

    @JavascriptInterface
    public String getLoginInfo() {
        return GsonUtil.toJson5(com.hihonor.magichome.login.LoginManager.getInstance().getAccountInfo6());
    }

    @JavascriptInterface
    public boolean isLogin() {
        return com.hihonor.magichome.login.LoginManager.getInstance().isLogin2();
    }

}
