/*
 * Helpers for pages shown in a WebView. buildDeviceInfoBase64 gathers a device identifier from
 * getUdid, root and proxy flags, package name, model and app version into JSON, and returns it
 * Base64-encoded. applyWebViewTheme sets the background and dark strategy, then hands off to
 * applyForceDark, which follows the system dark mode. injectColorSchemeStyle adds a CSS
 * color-scheme rule to the loaded page, and parseQueryParams splits a key=value&key1=v1 string
 * into a map; the methods share no state.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.alibaba.android.arouter.utils.TextUtils;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.webview.R;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** WebView 相关工具类 */
public class WBUtils {
    /**
     * 获取用户设备信息，并进行Base64编码
     *
     * @param ctx 上下文
     * @return 进行Base64编码后的字符
     */
    public static String buildDeviceInfoBase64(Context ctx) {
        JSONObject js = new JSONObject();
        try {
            String udid = getUdid();
            String appUuid = "";
            // The app UUID is fetched here only when getUdid returns empty, and dtype then records
            // 0; getUdid's own fallback to the app UUID still yields dtype 1.
            if (TextUtils.isEmpty(udid)) {
                appUuid = SysUtil.getAppUuid(ctx);
            }
            js.put("udid", TextUtils.isEmpty(udid) ? appUuid : udid);
            js.put("rootStatus", SysUtil.isRooted() ? 1 : 0);
            js.put("proxyStatus", isProxyEnabled(ctx) ? 1 : 0);
            js.put("pkgName", ctx.getPackageName());
            js.put("deviceCategory", Build.MODEL);
            js.put("appVersion", ApkUtil.getVersionCodeString(ctx));
            js.put("dtype", TextUtils.isEmpty(udid) ? 0 : 1);
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so callers never get a partial result.
            throw new RuntimeException(e);
        }
        // The JSON text is encoded as UTF-8 bytes, then Base64, and the Base64 bytes are turned
        // back into a String.
        byte[] encodingResult =
                Base64.getEncoder().encode(js.toString().getBytes(Charset.forName("UTF-8")));
        return encodingResult == null
                ? null
                : new String(encodingResult, Charset.forName("UTF-8"));
    }

    /**
     * 通过反射获取设备udid
     *
     * @return udid
     */
    public static String getUdid() {
        String udid = "";
        try {
            Class<?> buildClass = Class.forName("com.hihonor.android.os.Build");
            Method getUDID = buildClass.getMethod("getUDID");
            // getUDID is static, so it is invoked with a null receiver; a missing class or method,
            // or any failure in the call, is swallowed and leaves udid empty.
            Object udidO = getUDID.invoke(null);
            if (udidO != null) {
                udid = udidO.toString();
            } else {
                String appUuid = SysUtil.getAppUuid(Server.appInfo.get().getContext());
                if (!android.text.TextUtils.isEmpty(appUuid)) {
                    udid = appUuid;
                }
            }
        } catch (Exception e) {
            // ignore exception
        }
        return udid;
    }

    /**
     * 代理嗅探
     *
     * @param context context
     * @return status
     */
    public static boolean isProxyEnabled(Context context) {
        String proxyIp = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        // An unset port becomes -1, which, like an empty host, means no JVM-level HTTP proxy is
        // reported.
        int port = Integer.parseInt((proxyPort != null ? proxyPort : "-1"));
        if (android.text.TextUtils.isEmpty(proxyIp) || port == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 设置webView的背景颜色和暗色模式，使用网页主题变暗策略
     *
     * @param webView webView
     * @param ctx ctx
     */
    public static void applyWebViewTheme(WebView webView, Context ctx) {
        applyWebViewTheme(webView, ctx, true);
    }

    /**
     * 设置当前webView的背景颜色和暗色模式
     *
     * @param webView Webview
     * @param ctx 上下文
     * @param autoSwitch true：仅按网页主题变暗；false：仅由用户代理变暗
     */
    public static void applyWebViewTheme(WebView webView, Context ctx, boolean autoSwitch) {
        // 普通场景下的色值设置
        webView.setBackgroundColor(ctx.getResources().getColor(R.color.magic_colorBackground));
        // 针对白天黑夜主题进行适配
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // The dark strategy is set only on WebViews that support it: autoSwitch true lets only
            // the page's own dark theme apply, while false lets only the WebView's user-agent
            // darkening apply.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                WebSettingsCompat.setForceDarkStrategy(
                        webView.getSettings(),
                        autoSwitch
                                ? WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY
                                : WebSettingsCompat.DARK_STRATEGY_USER_AGENT_DARKENING_ONLY);
            }
            applyForceDark(webView, ctx);
        }
    }

    public static void injectColorSchemeStyle(WebView webView) {
        if (webView == null) return;
        String js =
                "(function() {"
                        + "var style = document.createElement('style');"
                        + "style.type = 'text/css';"
                        + "style.appendChild(document.createTextNode(':root { color-scheme: light dark; }'));" // 同时支持浅色和深色模式
                        + "document.head.appendChild(style);"
                        + "})()";
        // The script adds the style to document.head of the page currently loaded, and its result
        // is ignored since the callback is null.
        webView.evaluateJavascript(js, null);
    }

    /**
     * applyForceDark
     *
     * @param webView webView
     * @param ctx ctx
     */
    public static void applyForceDark(WebView webView, Context ctx) {
        boolean forceDark = SysUtil.isDarkMode(ctx.getApplicationContext());
        // Algorithmic darkening is allowed on API 33 and up, while on API 29 and up the force-dark
        // setting is turned on or off on each call to match the system dark mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            webView.getSettings().setAlgorithmicDarkeningAllowed(true); // 全局暗黑
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (forceDark) {
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }
    }

    /**
     * 解析成字典 key=value&key1=v1
     *
     * @param queryStr queryStr
     * @return Map
     */
    public static Map<String, String> parseQueryParams(String queryStr) {
        Map<String, String> map = new HashMap<>();
        if (android.text.TextUtils.isEmpty(queryStr)) {
            return map;
        }
        // Pairs are split on '&' and each pair on '=', keeping only the first two pieces. So
        // "a=1&b&c=" gives {a=1, b=, c=} and "k=x=y" maps k to x. A repeated key keeps its last
        // value, and nothing is URL-decoded.
        String[] split = queryStr.split("[&]");
        for (String s : split) {
            String[] split1 = s.split("[=]");
            if (split1.length > 1) {
                map.put(split1[0], split1[1]);
            } else if (split1.length == 1) {
                map.put(split1[0], "");
            }
        }
        return map;
    }
}
