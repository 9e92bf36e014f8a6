/*
 * Holds the state of one in-WebView payment flow in a shared instance. loadWxTenPay loads a pay
 * page with a Referer header and records its redirect_url. launchWeixinPay hands a URL to an
 * external app through a VIEW intent and marks the payment started, and handleBack then steps the
 * WebView back once. The is* checks compare page URLs with the stored target path, redirect URL
 * and source host, so those fields must be set before the checks can return true.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.hihonor.magichome.app.LibContext;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class H5PayUtil {

    private static final String TAG = H5PayUtil.class.getName();

    // 资源地址
    public String sourceUrl;
    // 目标地址
    public String targetPath;

    public String referer;

    public boolean payStarted;

    public String redirectUrl;

    /**
     * Public, so new H5PayUtil() gets state separate from the getInstance one.
     */
    public H5PayUtil() {
    }

    public static H5PayUtil getInstance() {
        return Holder.getInstance();
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setPayStarted(boolean payStarted) {
        this.payStarted = payStarted;
    }

    public boolean isTargetPath(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(targetPath)) {
            return false;
        }
        int pos = url.indexOf("?");
        if (pos != -1) {
            url = url.substring(0, pos);
        }
        return TextUtils.equals(url, targetPath);
    }

    public boolean isRedirectUrl(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(redirectUrl)) {
            return false;
        }
        // Compares the whole URL ignoring case, query included; returns false until loadWxTenPay
        // has found a redirect_url.
        boolean isRedirectUrl = url.equalsIgnoreCase(redirectUrl);
        LogUtil.logInfo(TAG, "isRedirectUrl==" + isRedirectUrl);
        return isRedirectUrl;
    }

    /**
     * 判断是否是资源地址
     *
     * @param url 当前地址
     * @return boolean
     */
    public boolean isSameSourceHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return isSameHost(url, sourceUrl);
    }

    public final boolean isSameHost(String p1, String p2) {
        try {
            URL url1 = new URL(p1);
            URL url2 = new URL(p2);
            String host1 = url1.getHost();
            String host2 = url2.getHost();
            if (!TextUtils.isEmpty(host1) && !TextUtils.isEmpty(host2)) {
                return TextUtils.equals(host1, host2);
            } else {
                return false;
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "hostIsSame,because exception:" + e.getMessage());
            return false;
        }
    }

    public final String parseRedirectUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter("redirect_url");
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isPayStarted() {
        return payStarted;
    }

    public void handleBack(WebView webView) {
        // Acts only after a launch. The flag is cleared even when there is no history, so later
        // calls do nothing until launchWeixinPay sets it again.
        if (webView != null && isPayStarted()) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
            setPayStarted(false);
        }
    }

    public boolean isWeixinInstalled() {
        // Uses the library's app context, not the caller's, for the package lookup.
        Context context = LibContext.getInstance().getAppInfo().getContext();
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void launchWeixinPay(Context context, String url) {
        try {
            if (isWeixinInstalled()) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                IntentHelper.startActivitySafe(context, intent, TAG);
                LogUtil.logInfo(TAG, "isWeiXinWapPay success");
                // Set only on the installed path and after the start request, so a throw before
                // this line leaves payStarted unchanged.
                setPayStarted(true);
            } else {
                LogUtil.logInfo(TAG, "weixin unInstalled");
            }
        } catch (Exception e) {
            LogUtil.logInfo(TAG, "go to wx error :" + e.getMessage());
        }
    }

    public void loadWxTenPay(WebView webView, String url) {
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", referer);
        // Overwritten on every load, with null when the URL has no redirect_url, which makes
        // isRedirectUrl return false.
        this.redirectUrl = parseRedirectUrl(url);
        webView.loadUrl(url, extraHeaders);
        LogUtil.logInfo(TAG, "wxTenPay goto success");
    }

    public static class Holder {
        public static H5PayUtil getInstance() {
            return instance;
        }

        public static final H5PayUtil instance = new H5PayUtil();
    }
}
