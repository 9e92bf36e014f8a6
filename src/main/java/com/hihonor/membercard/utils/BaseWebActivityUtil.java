/*
 * Routes URLs from the member card module to an app through an intent URI, to the system browser,
 * or to one of several in-module web activities. It also classifies URLs as mall, Qinxuan, brand,
 * login or account links by comparing them with configured domains. dispatchUrl tags mall URLs and
 * passes them to handleUrlByType, which validates the URL and picks a path by its type string;
 * openWebPage then chooses the activity class from the tag. Domain checks read HONOR_DOMAIN_URL or
 * HONOR_QINXUAN_URL from McLoader on each call and also try the alternate suffix produced by
 * toAlternateDomain.
 */
package com.hihonor.membercard.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.hihonor.membercard.loader.McLoader;
import com.hihonor.membercard.navigate.McNavigate;
import com.hihonor.membercard.ui.webview.CommonWebWenXinAcitivity;
import com.hihonor.membercard.ui.webview.McCommonWebActivity;
import com.hihonor.membercard.ui.webview.McCommonWebMemberAcitivity;
import com.hihonor.membercard.ui.webview.McCommonWebMemberGroupAcitivity;
import com.hihonor.secure.android.common.webview.UriUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理打开其它Activity
 */
public class BaseWebActivityUtil {

    public static final Pattern URL_PATTERN = Pattern
        .compile(
            "((http|ftp|https)://)(([a-zA-Z0-9._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*([/\\?][\\s\\S]*)?",
            Pattern.CASE_INSENSITIVE);

    /**
     * Mall URL with its cid query cut off, written by recordMallCid; a URL without a cid leaves it
     * unchanged.
     */
    public static String mallUrl;
    /**
     * The "cid=<value>" pair from the last mall URL recorded by recordMallCid.
     */
    public static String mallCidParam;
    public static String rawDomainUrl;

    /**
     * 将url中的原始域名后缀替换为备用域名后缀
     *
     * @param baseUrl 原始url
     * @return 替换后的url，入参为空时返回空串
     */
    public static String toAlternateDomain(@Nullable String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }
        // Every occurrence of the suffix is replaced, not only the one in the host, so a path or
        // query containing it changes too.
        return baseUrl.replace(".brand.example", ".hibrand.example");
    }

    /**
     * Detaches the view from its parent first and calls destroy last, because a destroyed WebView
     * must not be used again; a null view is ignored.
     */
    public static void destroyWebView(WebView webView) {
        if (null != webView) {
            ViewParent viewParent = webView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            webView.getSettings().setJavaScriptEnabled(false);
            webView.stopLoading();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 获取替换为备用域名后缀后的域名
     *
     * @return 备用域名
     */
    public static String getAlternateDomainUrl() {
        String baseUrl = getRawDomainUrl();

        return toAlternateDomain(baseUrl);
    }

    /**
     * 从配置中读取未经加工的原始域名
     *
     * @return 原始域名
     */
    public static String getRawDomainUrl() {
        return McLoader.INSTANCE.getString("HONOR_DOMAIN_URL");
    }

    /**
     * 查参数中key的value
     *
     * @param param      以";"分隔的"key=value"参数串
     * @param paramSource 要查找的key
     * @return key对应的value，找不到时返回null
     */
    @Nullable
    public static String findParamValue(String param, String paramSource) {
        // Entries are split on ";" and the first entry whose text contains the key anywhere is
        // used, so with key "b" the string "a=1; b = 2" yields " 2", trimmed to "2". Because this
        // is a substring test, the key "id" also matches an entry such as "cid=5".
        if (param == null) {
            return null;
        }
        String[] split = param.split(";");
        for (String value : split) {
            if (value.contains(paramSource)) {
                String[] split2 = value.split("=");
                // 去除不可视的字符，如空格
                return split2[1].trim();
            }
        }
        return null;
    }

    /**
     * openInBrowser
     *
     * @param activity activity
     * @param url      url
     */
    public static void openInBrowser(Activity activity, String url) {
        // CATEGORY_BROWSABLE limits resolution to activities that accept browser links; when
        // nothing handles the intent, the error is logged and the call returns quietly.
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            McLogUtils.logDetail(e);
        }
    }

    /**
     * Sets the url, title and tag extras that the web activities read, plus
     * FLAG_ACTIVITY_CLEAR_TOP so activities above an existing instance are cleared; tag 80 also
     * records the mall cid in the static fields.
     */
    public static void putWebExtras(@Nullable String title, String url, int tag, Intent intent) {
        if (80 == tag) {
            recordMallCid(url);
        }

        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("tag", tag);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * 判断url的host是否以品牌域名后缀结尾
     *
     * @param url 要判断的url
     * @return boolean
     */
    public static boolean isBrandDomain(String url) {
        // The leading dot is part of the suffix, so "shop.brand.example" matches and the bare
        // "brand.example" does not; an empty host returns false.
        String host = UriUtil.getHost(url);
        boolean ret = !TextUtils.isEmpty(host) && host.endsWith(".brand.example");
        return ret;
    }

    /**
     * 判断是否是商城url
     *
     * @param url 原始url
     * @return 是否是商城url
     */
    public static boolean isMallUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String rawDomain = getRawDomainUrl();
        List<String> locationsStrList = new ArrayList<>();
        locationsStrList.add("/cn/m");
        locationsStrList.add("/cn/sale");
        locationsStrList.add("/cn/msale");
        locationsStrList.add("/cn/asale/");
        locationsStrList.add("/cn/shop");

        for (String position : locationsStrList) {
            if (url.startsWith(rawDomain + position)) {
                return true;
            }
        }

        String alternateDomain = getAlternateDomainUrl();
        for (String position : locationsStrList) {
            if (url.startsWith(alternateDomain + position)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断是否是亲选url
     *
     * @param url 原始url
     * @return 是否是亲选url
     */
    public static boolean isQinxuanUrl(String url) {
        // Tests the URL as a prefix against the configured Qinxuan URL and then against its
        // alternate-suffix form; an empty URL or empty config yields false.
        String qinxuanUrl = McLoader.INSTANCE.getString("HONOR_QINXUAN_URL");
        boolean checkResult = false;
        boolean isGetRawUrl = false;
        boolean isGetAlternateUrl = false;
        // 检查原始域名
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(qinxuanUrl) && url.startsWith(
            qinxuanUrl)) {
            isGetRawUrl = true;
        }

        if (!isGetRawUrl) {
            String alternateQinxuanUrl = toAlternateDomain(qinxuanUrl);
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(alternateQinxuanUrl) && url.startsWith(
                alternateQinxuanUrl)) {
                isGetAlternateUrl = true;
            }
        }

        if (isGetRawUrl || isGetAlternateUrl) {
            checkResult = true;
        }

        return checkResult;
    }

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Matcher matcher = URL_PATTERN.matcher(url);
        return matcher.matches();
    }

    /**
     * 分发链接到不同的处理地方
     *
     * @param title 标题
     * @param url   url
     * @param type  分类。
     *              <ol>
     *              <li>跳转内置APP，参数：APK</li>
     *              <li>跳转系统浏览器，参数：OUT</li>
     *              <li>跳转系统webview，参数：IN</li>
     *              <li>跳转系统webview，参数：R_IN</li>
     *              </ol>
     * @return 跳转结果：true–跳转成功；false–跳转失败
     */
    public static boolean dispatchUrl(Context context, @Nullable String title, String url,
        String type) {
        // 判断是否为商城Url
        int tag = isMallUrl(url) ? 73 : -100;
        // Mall URLs get tag 73 and all others get -100; openWebPage treats both as the default
        // case.
        return handleUrlByType(context, title, url, type, tag);
    }

    /**
     * Returns true only when an APK intent or an OUT browser intent was started. IN and R_IN hand
     * the URL to openWebPage and still return false. An empty type or URL, an invalid URL, or an
     * unknown type returns false.
     */
    public static boolean handleUrlByType(Context context,@Nullable String title, String url,
        String type, int tag) {

        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(url)) {
            return false;
        }
        switch (type) {
            case "APK":
                try {
                    // The URL is parsed as an intent URI. Clearing the component and selector and
                    // adding CATEGORY_BROWSABLE leaves only implicit resolution, so the URI cannot
                    // name a specific activity. Parse or start failures are logged and give false.
                    Intent intent = Intent.parseUri(url, 0);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    McLogUtils.logDetail(e);
                }
                break;
            case "OUT":
                if (isValidUrl(url)) {
                    return openExternalUrl(context, url);
                }
                break;
            case "IN":
            case "R_IN":
                if (isValidUrl(url)) {
                    openWebPage(context, title, url, tag);
                }
                break;
            default:
                // Url类型不支持，不需要处理，返回false
                break;
        }
        return false;
    }

    /**
     * 通过Web打开界面
     *
     * @param context 附加附属应用程序组件（如 {@link android.app.Activity}）
     * @param title   WEB绑定标题
     * @param url     WEB绑定URL
     * @param tag     区分打开方式
     */
    public static void openWebPage(Context context, @Nullable String title, String url, int tag) {
        // McNavigate gets the URL first; when it reports the URL as handled, no activity is
        // started here.
        if (McNavigate.interceptUrl(context, url)) {
            // 返回已拦截
            return;
        }
        Intent intent = new Intent();
        putWebExtras(title, url, tag, intent);
        // Tag 70 selects McCommonWebMemberAcitivity, 72 McCommonWebMemberGroupAcitivity and 333
        // CommonWebWenXinAcitivity; every other tag opens McCommonWebActivity.
        switch (tag) {
            case 70:
                startWebActivity(context, McCommonWebMemberAcitivity.class, title, url, tag);
                break;
            case 72:
                startWebActivity(context, McCommonWebMemberGroupAcitivity.class, title, url, tag);
                break;
            case 333:
                startWebActivity(context, CommonWebWenXinAcitivity.class, title, url, tag);
                break;
            default:
                startWebActivity(context, McCommonWebActivity.class, title, url, tag);
                break;
        }
    }

    /**
     * 判断是否为邮件或者链接，只做了这两部分判断，后续若有补充直接对case 及action跳转处理部分做补充即可
     *
     * @param url url
     * @return {@code true}: 跳转邮箱app，或者跳转浏览器{@code false}: 非邮件或者链接
     */
    public static boolean openMailOrLink(String url, Activity context) {
        String completeUrl = UtmParamsUtils.addUtmParams(url);
        if (completeUrl == null) {
            return false;
        }
        if (completeUrl.startsWith("mailto:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(completeUrl));
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                McLogUtils.logDetail(e);
            }
            return true;
            // file 地址不在此处理，返回false，走原始处理
        } else if (completeUrl.startsWith("file:///")) {
            return false;
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(completeUrl);
            intent.setData(uri);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                McLogUtils.logDetail(e);
            }
            return true;
        }
    }

    public static void recordMallCid(String url) {
        Uri uri = Uri.parse(url);

        try {
            if (!TextUtils.isEmpty(uri.getQueryParameter("cid"))) {
                String cid = "";
                if (!TextUtils.isEmpty(uri.getQueryParameter("cid"))) {
                    cid = uri.getQueryParameter("cid");
                }

                mallCidParam = "cid=" + cid;
                mallUrl = url.substring(0, url.indexOf("cid") - 1);
                McLogUtils.logInfo("mBrandMallUrl:" + mallUrl);
            }
        } catch (Exception e) {
            McLogUtils.logDetail(e);
        }
    }

    /**
     * Builds an explicit intent to the chosen class. Android requires FLAG_ACTIVITY_NEW_TASK when
     * an activity is started from a context that is not an Activity.
     */
    public static void startWebActivity(Context context, Class<?> activityClass, String title,
        String url, int tag) {
        // 显式intent启动跳转
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    /**
     * Adds UTM parameters before viewing; returns false only when no activity can handle the URL.
     */
    public static boolean openExternalUrl(Context context, String url) {
        String completeUrl = UtmParamsUtils.addUtmParams(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(completeUrl));
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            McLogUtils.logDetail(e);
        }
        return false;
    }

    /**
     * Opens the url in a member web page for a result; request code 333 opens the WeChat pay page.
     */
    public static void startWebActivityForResult(Activity activity, @Nullable String title, String url,
        String type, int requestCode) {
        // Proceeds only for type IN or R_IN with a non-null activity. The request code also serves
        // as the tag extra; 333 selects CommonWebWenXinAcitivity and any other code selects
        // McCommonWebActivity.
        if (activity == null || !("IN".equals(type) || "R_IN".equals(type))) {
            return;
        }
        Intent intent = new Intent(activity,
            requestCode == 333 ? CommonWebWenXinAcitivity.class : McCommonWebActivity.class);
        putWebExtras(title, url, requestCode, intent);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            McLogUtils.logDetail(e);
        }
    }

    /**
     * Whether the url opens an account sign-in page (a path with "login" in it).
     */
    public static boolean isLoginUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.ROOT).contains("login");
    }

    /**
     * Whether the url is on the account host (a host that starts with "account.").
     */
    public static boolean isAccountUrl(String url) {
        // Ignores case, so "Account.example.com" matches; a null host returns false.
        String host = UriUtil.getHost(url);
        return host != null && host.toLowerCase(Locale.ROOT).startsWith("account.");
    }
}
