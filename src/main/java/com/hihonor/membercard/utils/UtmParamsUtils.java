package com.hihonor.membercard.utils;

import android.text.TextUtils;
import android.webkit.WebView;

import com.hihonor.secure.android.common.webview.UriUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * url拼接utm参数.
 */
public class UtmParamsUtils {

    public static String addKnowledgeChannel(String url) {
        McLogUtils.logValue("addKnowledgeChannel");
        if (!TextUtils.isEmpty(url)) {
            McLogUtils.logValue("url:" + url);
        } else {
            McLogUtils.logValue("url = null");
        }
        // The parameter is appended with "&", so the URL is expected to carry a query string
        // already; a URL that already contains the channel text is left as it is.
        if (!TextUtils.isEmpty(url) && url.contains("/weknow/servlet/show/knowContextServlet")) {
            if (!url.contains("channel=10038")) {
                url = url + "&channel=10038";
                McLogUtils.logValue("addChannel");
            }
        }
        McLogUtils.logValue("afterAddKnowledgeChannel:" + url);
        return url;
    }

    public static String addUtmParams(String url) {
        McLogUtils.logValue("addParamsUTM url original:" + url);
        // Exact host match only, so subdomains and other hosts get no parameters.
        if (BaseWebActivityUtil.isValidUrl(url) && "www.vendor.example".equals(UriUtil.getHost(url))) {
            Map<String, String> utmParams = new HashMap<>();
            utmParams.put("utm_source", "myvendor");
            utmParams.put("utm_medium", "vendorapp");
            url = AppUtil.appendParamsToUrl(url, utmParams);
            McLogUtils.logValue("addParamsUTM url UTM_PARAMS:" + url);
        }
        return url;
    }

    public static void loadUrlWithUtm(WebView webView, String url, Map<String, String> headers) {
        url = addKnowledgeChannel(addUtmParams(url));
        // With a null webView the URL is still rewritten but nothing is loaded.
        if (null != webView) {
            webView.loadUrl(url, headers);
        }
    }

}
