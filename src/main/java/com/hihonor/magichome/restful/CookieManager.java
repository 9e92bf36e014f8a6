/*
 * In-memory OkHttp CookieJar that stores cookies per host in a HashMap. saveFromResponse replaces
 * a host's whole list, and loadForRequest hands that list back, except for
 * RestAPIConfiguration.excludedCookieHost, which always gets an empty list. One shared instance is
 * created by initInstance using double-checked locking, and getInstance returns null until that
 * has run.
 */
package com.hihonor.magichome.restful;

import android.content.Context;

import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import org.jetbrains.annotations.NotNull;

/**
 * Cookie管理器
 *
 */
public final class CookieManager implements CookieJar {
    public static final String TAG = "CookieManager";
    /**
     * Keyed only by host name, with no path, port or expiry filtering, and held only in memory.
     */
    public HashMap<String, List<Cookie>> cookieMap = new HashMap<>();
    public static CookieManager instance;

    public CookieManager(Context context) {}

    /**
     * 初始化CookieManager实例
     *
     * @param context
     */
    public static void initInstance(Context context) {
        if (null == instance) {
            synchronized (CookieManager.class) {
                if (null == instance) {
                    instance = new CookieManager(context);
                }
            }
        }
    }

    /**
     * 取得CookieManager实例
     *
     * @return CookieManager
     */
    public static CookieManager getInstance() {
        // Returns null if initInstance has not been called yet.
        return instance;
    }

    @NotNull
    @Override
    public List<Cookie> loadForRequest(@NotNull HttpUrl httpUrl) {
        // The lookup runs before the exclusion check, but a stored list for the excluded host is
        // still never returned.
        List<Cookie> cookies = getCookies(httpUrl.host());
        if (httpUrl.host().equals(RestAPIConfiguration.excludedCookieHost)) {
            return new ArrayList<>();
        }

        // Returns the stored list itself, or an empty list when the host has no entry.
        return cookies == null ? new ArrayList<>() : cookies;
    }

    @Override
    public void saveFromResponse(@NotNull HttpUrl httpUrl, @NotNull List<Cookie> list) {
        saveCookies(httpUrl.host(), list);
    }

    /**
     * 保存Cookie列表，返回是否成功
     *
     * @param host String
     * @param list List<Cookie>
     * @return boolean
     */
    public boolean saveCookies(String host, List<Cookie> list) {
        if (cookieMap == null) {
            LogUtil.warn(TAG, "null map list");
            return false;
        }
        // An empty cookie list is rejected, so a response that sets no cookies leaves the host's
        // earlier cookies in place.
        if (host == null || list == null || list.size() == 0) {
            LogUtil.warn(TAG, "null url or cookie");
            return false;
        }

        // Both branches give the same result: the list is replaced, not merged. For example, a
        // host holding [a, b] that then saves [c] ends up with [c].
        if (cookieMap.containsKey(host)) {
            cookieMap.replace(host, list);
        } else {
            cookieMap.put(host, list);
        }

        return true;
    }

    /**
     * 取得Cookie列表
     *
     * @param host String
     * @return List<Cookie>
     */
    public List<Cookie> getCookies(String host) {
        if (cookieMap == null) {
            LogUtil.warn(TAG, "null map list");
            return null;
        }
        if (host == null) {
            LogUtil.warn(TAG, "null url");
            return null;
        }

        return cookieMap.get(host);
    }
}
