/*
 * Keeps one cookie string in memory for a single Activity class, matched by its fully qualified
 * runtime class name, and moves it between that string and the WebView CookieManager for one fixed
 * domain. saveCookie copies the manager's cookies into the string, and clearCookie empties it.
 * syncCookies writes the string back only when the manager holds no cookies for the domain. Each
 * method does nothing for a null or different Activity, and getInstance returns the one instance
 * held by InstanceHolder.
 */
package com.hihonor.magichome.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class YoYoCookieManager {

    private static final String TAG = YoYoCookieManager.class.getSimpleName();

    public static final String YOYO_ACTIVITY_NAME = "com.hihonor.android.support.ui.YoYoActivity";

    private static final String YOYO_DOMAIN = "assistant.example";

    public YoYoCookieManager() {
    }

    public String cookie = "";

    public static YoYoCookieManager getInstance() {
        return YoYoCookieManager.InstanceHolder.instance;
    }

    public void clearCookie(Activity activity) {
        if (activity != null) {
            if (YOYO_ACTIVITY_NAME.equals(activity.getClass().getName())) {
                cookie = "";
            }
        }
    }


    public void syncCookies(Activity activity) {
        if (activity != null) {
            if (YOYO_ACTIVITY_NAME.equals(activity.getClass().getName())) {
                if (!TextUtils.isEmpty(cookie)) {
                    CookieSyncManager.createInstance(activity);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    String url = YOYO_DOMAIN;
                    String orgCookie = cookieManager.getCookie(url);
                    if (TextUtils.isEmpty(orgCookie)) {
                        // The header-style string is split on semicolons, each part is trimmed and
                        // empty parts are dropped, then each name=value is set on its own. For
                        // example, "a=1; b=2;" becomes "a=1" and "b=2".
                        List<String> cookies = Arrays.stream(cookie.split(";"))
                                .map(String::trim)
                                .filter(YoYoCookieManager::isNotEmpty)
                                .collect(Collectors.toList());
                        for (String item : cookies) {
                            cookieManager.setCookie(url, item);
                        }
                    }
                    // flush writes the cookie store from memory to persistent storage.
                    cookieManager.flush();
                }
            }
        }
    }

    public static boolean isNotEmpty(String s) {
        return !s.isEmpty();
    }

    public void saveCookie(Activity activity) {
        if (activity != null) {
            if (YOYO_ACTIVITY_NAME.equals(activity.getClass().getName())) {
                // getCookie returns null when no cookie exists, so cookie can become null;
                // syncCookies treats null as empty through TextUtils.isEmpty.
                cookie = CookieManager.getInstance().getCookie(YOYO_DOMAIN);
            }
        }

    }

    public static final class InstanceHolder {
        public static final YoYoCookieManager instance = new YoYoCookieManager();
    }
}
