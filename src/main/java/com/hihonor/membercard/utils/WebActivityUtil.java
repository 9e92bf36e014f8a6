/*
 * Web page helpers: matching a URL against the configured comma-separated redirect prefixes,
 * cancelling pages whose certificate check fails, and choosing a screen orientation for the web
 * activity depending on whether the layout is a tablet layout.
 */
package com.hihonor.membercard.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.hihonor.membercard.internal.CacheSingle;

/**
 * web页面相关帮助工具.
 *
 */

public class WebActivityUtil extends BaseWebActivityUtil {


    /**
     * 重定向页面
     */
    public static boolean isRedirectUrl(String url) {
        // Loaded from the cache only while the field is null, so once a value is set, even an
        // empty one, later cache changes are not picked up.
        if (rawDomainUrl == null) {
            rawDomainUrl = CacheSingle.getCache().getShopH5RedirectUrl();
        }
        McLogUtils.logFormatted("重定向页面配置 url:", rawDomainUrl, url);
        if (TextUtils.isEmpty(rawDomainUrl) || TextUtils.isEmpty(url)) {
            return false;
        }

        String[] urlPart = rawDomainUrl.split(",");
        for (String openUrl : urlPart) {
            if (url.startsWith(openUrl)) {
                return true;
            }
        }

        return false;
    }

    /**
     * handle sll error.
     *
     * @param webView            web view.
     * @param sslErrorHandler    sslErrorHandler.
     * @param sslError           sslError.
     */
    public static void handleSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // 证书校验失败时不加载页面
        sslErrorHandler.cancel();
    }

    public static void applyOrientation(Activity activity, WebView webview) {
        if (activity == null) {
            return;
        }

        // Outside tablet layout the activity is locked to whatever orientation it currently has;
        // in tablet layout it may rotate freely.
        if (!AndroidUtil.isTabletLayout(activity)) {

            // 非平板布局时锁定为当前屏幕方向
            boolean isLandscape = activity.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE;

            int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            if (!isLandscape) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
            activity.setRequestedOrientation(orientation);

        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        }
    }

}
