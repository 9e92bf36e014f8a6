/*
 * Unwraps links that carry their real target in a query parameter, and tests request paths against
 * a fixed list. resolveRedirectUrl takes the "url" parameter (or an OAuth "redirect_uri"), decodes
 * it and prefixes a base host from EnvConstants to relative results; decodeUrlEscapingCommas runs
 * it and then escapes commas. isExcludedApiPath does substring tests against apiPathList, and
 * decodeNormalizedUri normalizes and percent-decodes an address, returning the input unchanged
 * when that fails.
 */
package com.hihonor.hshop.basic.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

/**
 * UrlUtils.java
 */
public class UrlUtils {

    /**
     * Matched by plain substring anywhere in the path, so "x/mcp/queryCart?a=1" matches, with or
     * without a leading slash.
     */
    public static List<String> apiPathList = Arrays.asList(
            "queryOperateAdsInfo",
            "mcp/queryHomeRegionInf",
            "mcp/home/getNewSeckillInfos",
            "mcp/recommend/getRecommend",
            "mcp/queryCart",
            "mcp/getCategoryPrdList",
            "mcp/v1/search/queryPrd",
            "recommend/getRecommendProduct",
            "/mcp/querySkuDetailDispInfo",
            "v1/putQtyAndReturn",
            "v1/updateSubItemByTypeAndReturn",
            "v1/deleteCartItemAndReturn",
            "v1/selectCartItem",
            "v1/disselectCartItem",
            "/mcp/account/liteLogin"
    );

    /**
     * containsSubstring
     *
     * @param str1 str1
     * @param str2 str2
     * @return boolean
     */
    public static boolean containsSubstring(String str1, String str2) {
        boolean containsCheck = false;
        if (str1 != null && str2 != null) {
            if (-1 != str1.indexOf(str2)) {
                containsCheck = true;
            }
        }
        return containsCheck;
    }

    /**
     * Commas are escaped in the whole resolved address, base host included.
     */
    public static String decodeUrlEscapingCommas(String url) {
        return resolveRedirectUrl(url).replaceAll(",", "%2C");
    }

    /**
     * resolveRedirectUrl
     *
     * @param url url
     * @return String
     */
    public static String resolveRedirectUrl(String url) {
        try {
            String urlPara = "";
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                // null means there is no "url" parameter and leads to the OAuth branch; an opaque
                // Uri gives "" instead, which ends in an empty result.
                urlPara = SafeUriWrapper.getQueryParameterSafe(uri, "url");
                LogUtil.logInfo("urlPara = " + urlPara);
                if (urlPara != null) {
                    urlPara = URLDecoder.decode(urlPara, "UTF-8");
                    LogUtil.logInfo("decode urlPara = " + urlPara);
                    // Escaped ampersands left after decoding become real separators so the inner
                    // address parses as a query.
                    urlPara = urlPara.replaceAll("&amp;", "&");
                    LogUtil.logInfo("final decode urlPara = " + urlPara);
                    // The real target sits one level deeper here; if redirectUrl is missing the
                    // result becomes null, which skips the prefixing and is returned.
                    if (containsSubstring(urlPara, "aihuishou") && containsSubstring(urlPara, "redirectUrl")) {
                        urlPara = SafeUriWrapper.getQueryParameterSafe(Uri.parse(urlPara), "redirectUrl");
                    }
                    url = urlPara;
                } else {
                    // Without a "url" parameter only an OAuth authorize link is unwrapped; any
                    // other link is kept as given.
                    if (containsSubstring(url, "oauth2/v3/authorize")
                            && containsSubstring(url, "redirect_uri")) {
                        url = SafeUriWrapper.getQueryParameterSafe(Uri.parse(url), "redirect_uri");
                    }
                }
            } else {
                url = "";
            }
        } catch (UnsupportedEncodingException e) {
            url = "";
            LogUtil.logInfo("decode url error");
        }
        // Anything not starting with "http" is taken as site-relative: "/cn/mw/p/1" drops 7 chars
        // to mwUrl+"p/1", "/cn/m/p/1" drops 6 chars to wapUrl+"p/1", and "/p/1" or "p/1" become
        // mwUrl+"p/1".
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            if (url.startsWith("/cn/mw/")) {
                url = EnvConstants.mwUrl + url.substring(7);
            } else if (url.startsWith("/cn/m/")) {
                url = EnvConstants.wapUrl + url.substring(6);
            } else {
                url = url.startsWith("/") ? url.substring(1) : url;
                url = EnvConstants.mwUrl + url;
            }
            LogUtil.logInfo("RedirectUrl； " + url);
        }
        return url;
    }

    /**
     * isExcludedApiPath
     *
     * @param path path
     * @return boolean
     */
    public static boolean isExcludedApiPath(String path) {
        boolean result = false;
        // A blank path gives false; otherwise the loop stops at the first entry found.
        if (!StringUtilEx.INSTANCE.isBlank(path) && !CollectionUtilEx.isEmpty(apiPathList)) {
            for (String apiPath : apiPathList) {
                if (path.contains(apiPath)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * decodeNormalizedUri
     *
     * @param url url
     * @return decoded url
     */
    public static String decodeNormalizedUri(String url) {
        try {
            // Raw spaces and other illegal characters make this throw, and the input string is
            // then returned unchanged.
            URI uri = new URI(url);
            String normalized = uri.normalize().toString();
            // Decoding runs after normalize, so encoded dots such as %2E%2E are decoded but not
            // collapsed, and "+" turns into a space.
            url = URLDecoder.decode(normalized, "UTF-8");
        } catch (UnsupportedEncodingException | URISyntaxException e) {
            // not need catch
        }
        return url;
    }
}
