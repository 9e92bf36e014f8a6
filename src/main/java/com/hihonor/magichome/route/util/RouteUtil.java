/*
 * Decides whether URLs carried in a route URI may be opened, and keeps the host allow-list used
 * for that decision. checkUrlsInWhiteList collects the web_url, url and remoteUrl parameters and
 * reports each one. When the cloud switch is on, it passes each URL to isUrlInWhiteList, which
 * accepts local-network hosts first, then hosts in the shared operationHostWhiteList, then hosts
 * matching a cloud-configured pattern list through hostMatchesPattern. The update methods fill
 * operationHostWhiteList by walking operation floor and card data down to link URLs and appending
 * their hosts, so a check only sees operation hosts recorded before it runs.
 */
package com.hihonor.magichome.route.util;

import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.hihonor.operation.Util.ListUtil;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.operation.template.model.FloorTemplateInfoBean;
import com.hihonor.operation.template.model.LinkBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class RouteUtil {
    private static final String TAG = "RouteUtil";

    /**
     * 外链主机名白名单，用于运营入口跳转所使用
     */
    public static List<String> operationHostWhiteList = new ArrayList<>();

    /**
     * 广泛匹配私有ip地址
     */
    public static final Pattern localNetworkPattern = Pattern.compile(
            "^((10(\\.\\d{1,3}){3})|" +
                    "(172\\.(1[6-9]|2[0-9]|3[0-1])(\\.\\d{1,3}){2})|" +
                    "(192\\.168(\\.\\d{1,3}){2}))$");

    /**
     * 校验uri中 web_url、url、remoteUrl 参数是否都在白名单内
     *
     * @param uri Uri
     * @return true:合法 false：不合法包含非白名单外域
     */
    public static boolean checkUrlsInWhiteList(Uri uri) {

        // Empty parameters are dropped, and each remaining URL is reported while it is collected,
        // before and regardless of the switch check below.
        List<String> urlList = Stream.of(UriUtil.getQueryParameter(uri, "web_url"),
                        UriUtil.getQueryParameter(uri, "url"),
                        UriUtil.getQueryParameter(uri, "remoteUrl"))
                .filter(RouteUtil::isNotEmpty)
                .peek(RouteUtil::reportUserAccessUrl)
                .collect(Collectors.toList());
        // A URI carrying none of these parameters has nothing to check and always passes.
        if (ListUtil.isEmpty(urlList)) {
            LogUtil.info(TAG, "urlList is empty.");
            return true;
        }

        String isSwitchOnStr = CloudControlConfigSdk.getInstance().getConfigValue(
                "white_list_config",
                "switch_white_list");
        // Any switch value other than the string 1, a missing one included, turns checking off and
        // accepts every URL.
        if (!"1".equals(isSwitchOnStr)) {
            LogUtil.info(TAG, "switch_white_list is closed.");
            return true;
        }

        // allMatch stops at the first URL that fails, so a URI is rejected if any one host is not
        // allowed, and URLs after that one are not checked.
        boolean isAllMatch = urlList.stream().allMatch(url -> isUrlInWhiteList(url));

        LogUtil.info(TAG, "checkUrlsFromUri result：" + isAllMatch);

        return isAllMatch;
    }

    /**
     * 判断是否该url在白名单中
     *
     * @param url 输入的网址
     * @return 如果包含返回true，否则返回false
     */
    public static boolean isUrlInWhiteList(String url) {
        // Empty input is accepted here, matching the treatment in checkUrlsInWhiteList.
        if (TextUtils.isEmpty(url)) {
            LogUtil.info(TAG, "doCheckInWhieList, url is empty");
            return true;
        }

        // 解析出 host
        url = url.replaceAll("[\\\\#]","/");
        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        // A URL without a host, such as a relative one, has nothing to match and is rejected.
        if (null == host) {
            LogUtil.info(TAG, "doCheckInWhieList, host is null.");
            return false;
        }
        // Leading dots are removed and the host is lowercased, so .A.B and a.b compare the same in
        // every check below.
        host = host.replaceAll("^\\.+", "").toLowerCase();

        // local 放行
        if (isLocalNetworkHost(host)) {
            // Local and private-network hosts are accepted before either list is consulted.
            LogUtil.info(TAG, "doCheckInWhieList, url is local host.");
            return true;
        }

        // 运营动态白名单
        if (ListUtil.isNotEmpty(operationHostWhiteList)
                && operationHostWhiteList.stream()
                .anyMatch(host::equalsIgnoreCase)) {
            // Operation hosts are compared ignoring case and accepted without reading the cloud
            // list.
            LogUtil.info(TAG, "url is in operationHostWhiteList.");
            return true;
        }

        // The cloud list is a semicolon-separated string of host patterns and is read again on
        // every call.
        String whiteListStr = CloudControlConfigSdk.getInstance()
                .getConfigValue("white_list_config",
                        "url_white_list");


        LogUtil.debug(TAG, "get cloud control url_white_list： " + whiteListStr);

        // An empty cloud list rejects every host that reaches this point and, unlike a failed
        // match, reports no event.
        if (TextUtils.isEmpty(whiteListStr)) {
            LogUtil.info(TAG, "whitelist is empty.");
            return false;
        }

        String matchHost = host;
        // Entries are trimmed and blanks dropped, so a;;b; yields the patterns a and b; the host
        // passes if any pattern matches.
        boolean isInWhiteList = Arrays.stream(whiteListStr.split(";"))
                .map(String::trim)
                .filter(RouteUtil::isNonEmptyWhiteListEntry)
                .anyMatch(whiteListEntry -> matchesWhiteListEntry(matchHost, whiteListEntry));
        LogUtil.info(TAG, "url is in cloud control whiteList? " + isInWhiteList);

        if (!isInWhiteList) {
            // Only a failed match reports an event, and the event carries the normalised host.
            LinkedHashMap<String, String> eventKV = new LinkedHashMap<>();
            eventKV.put("host", host);
            HAUtil.reportEvent(
                    "030000223",
                    "white_list_check_not_pass",
                    eventKV);
        }

        return isInWhiteList;
    }

    /**
     * Returns the shared list itself, so changes made through it affect isUrlInWhiteList.
     */
    public static List<String> getOperationHostWhiteList() {
        return operationHostWhiteList;
    }

    /**
     * 解析url，判断host是否是ip，私有ip放行
     *
     * @param host 待校验的网址
     * @return 是否是私有ip
     */
    public static boolean isLocalNetworkHost(String host) {
        // These suffix checks are case-sensitive and rely on the caller having lowercased the
        // host; a host ending in .local or .localhost, or equal to localhost, counts as local
        // without the regex.
        if (host.endsWith(".local") ||
                host.endsWith(".localhost") ||
                host.equals("localhost")) {
            return true;
        }

        try {
            if (localNetworkPattern.matcher(host).matches()) {
                LogUtil.info(TAG, "isLocalNetworkHost regex matches.");
                return true;
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "isLocalNetworkHost Exception.");
        }
        return false;
    }

    /**
     * Filter helper for checkUrlsInWhiteList; null counts as empty.
     */
    public static boolean isNotEmpty(String a) {
        return !TextUtils.isEmpty(a);
    }

    /**
     * Every URL collected from a checked URI is reported as an access event, whether or not it
     * later passes.
     */
    public static void reportUserAccessUrl(String url) {
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        eventMap.put("url", url);
        HAUtil.reportEvent(
                "030000224",
                "user_access_url",
                eventMap
        );
    }

    /**
     * Applied after trim, so whitespace-only entries are dropped too.
     */
    public static boolean isNonEmptyWhiteListEntry(String a) {
        return !a.isEmpty();
    }

    public static boolean matchesWhiteListEntry(String host, String pattern) {
        return hostMatchesPattern(host, pattern);
    }

    /**
     * With createHostLabelArray, this drops the empty labels that split leaves for leading or
     * doubled dots, so a..b yields the labels a and b; the pattern helpers below do the same for
     * patterns.
     */
    public static boolean isNonEmptyHostLabel(String a) {
        return !a.isEmpty();
    }

    public static String[] createHostLabelArray(int a) {
        return new String[a];
    }

    public static boolean isNonEmptyPatternLabel(String a) {
        return !a.isEmpty();
    }

    public static String[] createPatternLabelArray(int a) {
        return new String[a];
    }


    /**
     * 判断Host 是否匹配 pattern
     * 单独的 `*` 匹配任意host；作为标签的 `*` 可匹配零个或多个连续的host标签，
     * 示例 `www.*.com` 可以匹配 `www.a.com`；pattern 以 `*` 结尾时可匹配其余全部标签
     * @param host 目标匹配Host
     * @param pattern 配置规则
     * @return boolean ture 匹配成功， false匹配失败
     */
    public static boolean hostMatchesPattern(String host, String pattern) {
        // Null on either side fails; both sides are lowercased and trimmed before comparison.
        if (host == null || pattern == null) return false;
        host = host.toLowerCase().trim();
        pattern = pattern.toLowerCase().trim();
        final String doubleStar = "*";

        // A lone * accepts any host, and a pattern without * must equal the host exactly.
        if (pattern.equals(doubleStar)) return true;
        if (!pattern.contains(doubleStar)) return host.equals(pattern);

        // Labels are compared one at a time, and only a label that is exactly * is a wildcard; a
        // label such as w* matches only the literal text w*.
        final String[] hostLabels = Arrays.stream(host.split("\\."))
                .filter(RouteUtil::isNonEmptyHostLabel)
                .toArray(RouteUtil::createHostLabelArray);
        final String[] patternLabels = Arrays.stream(pattern.split("\\."))
                .filter(RouteUtil::isNonEmptyPatternLabel)
                .toArray(RouteUtil::createPatternLabelArray);

        // An empty host, or a pattern with no labels, fails here.
        if (hostLabels.length == 0 || patternLabels.length == 0) {
            return false;
        }

        int h = 0;
        int p = 0;

        while (h < hostLabels.length && p < patternLabels.length) {
            String patternLabel = patternLabels[p];

            if (patternLabel.equals(doubleStar)) {
                p += 1;

                // A * as the last pattern label accepts all remaining host labels, so a.* matches
                // a.b.c.
                if (p == patternLabels.length) {
                    return true;
                } else {
                    String lastMatchedHostLabel = patternLabels[p];

                    while (h < hostLabels.length &&
                            !hostLabels[h].equals(lastMatchedHostLabel)) {
                        h += 1;
                    }

                    // If the label after * never occurs in the rest of the host, the match fails.
                    if (h >= hostLabels.length) {
                        return false;
                    }
                }

                // continue re-enters the loop with p on the label just found, so the literal
                // branch below compares it and advances both indexes.
                continue;
            }

            if (!hostLabels[h].equals(patternLabel)) {
                return false;
            }

            h += 1;
            p += 1;
        }

        // Host labels left over after the whole pattern is used match only if the last pattern
        // label is *.
        if (h < hostLabels.length && p == patternLabels.length) {
            return patternLabels[patternLabels.length - 1].equals(doubleStar);
        }

        // When the host runs out first, trailing * labels match zero labels, so a.* also matches
        // the host a.
        while (p < patternLabels.length && patternLabels[p].equals(doubleStar)) {
            p += 1;
        }


        // Both sides must be fully used: *.a.b against the host a stops with the label b unmatched
        // and fails.
        return h == hostLabels.length && p == patternLabels.length;
    }

    /**
     * 更新运营白名单
     */
    public static void updateLinkUrlHostWhiteList (String uri) {
        // Adds the host of the link itself and of its web_url, url and deeplink parameters. Blank
        // input adds nothing, and any exception is logged and ends the update, keeping the hosts
        // already added.
        LogUtil.info(TAG, "updateLinkUrlHostWhiteList");

        try {
            if (!TextUtils.isEmpty(uri)) {
                LogUtil.debug(TAG, "updateLinkUrlHostWhiteList white list:" + GsonUtil.toJson(operationHostWhiteList)
                        + " ,url: " + uri);
                Uri temp = Uri.parse(uri);
                String host = temp.getHost();
                // Duplicates are skipped by exact string comparison before a host is appended.
                if (!TextUtils.isEmpty(host) && !operationHostWhiteList.contains(host)) {
                    LogUtil.debug(TAG, "updateLinkUrlHostWhiteList host: " + host);
                    operationHostWhiteList.add(host);
                }
                // Nested URLs are parsed separately so that they contribute their own hosts; a
                // link that opens a web page thereby allows that page's host as well.
                String web_url = temp.getQueryParameter("web_url");
                if (!TextUtils.isEmpty(web_url)) {
                    String webHost = Uri.parse(web_url).getHost();
                    if (!TextUtils.isEmpty(webHost) && !operationHostWhiteList.contains(webHost)) {
                        LogUtil.debug(TAG, "updateLinkUrlHostWhiteList webHost:" + webHost);
                        operationHostWhiteList.add(webHost);
                    }
                }
                String urlStr = UriUtil.getQueryParameter(temp, "url");
                if (!TextUtils.isEmpty(urlStr)) {
                    String urlHost = Uri.parse(urlStr).getHost();
                    if (!TextUtils.isEmpty(urlHost) && !operationHostWhiteList.contains(urlHost)) {
                        LogUtil.debug(TAG, "updateLinkUrlHostWhiteList urlHost:" + urlHost);
                        operationHostWhiteList.add(urlHost);
                    }
                }
                String deeplinkStr = UriUtil.getQueryParameter(temp, "deeplink");
                if (!TextUtils.isEmpty(deeplinkStr)) {
                    String deepLinkHost = Uri.parse(deeplinkStr).getHost();
                    if (!TextUtils.isEmpty(deepLinkHost)
                            && !operationHostWhiteList.contains(deepLinkHost)) {
                        LogUtil.debug(TAG, "updateLinkUrlHostWhiteList deepLinkHost:" + deepLinkHost);
                        operationHostWhiteList.add(deepLinkHost);
                    }
                }
                LogUtil.info(TAG, "updateLinkUrlHostWhiteList white list size is "
                        + operationHostWhiteList.size());
            }
        } catch (Exception  e) {
            LogUtil.error(TAG, "updateLinkUrlHostWhiteList exception");
        }
    }

    /**
     * 根据运营楼层数据更新白名单列表
     */
    public static void updateOperationHostWhiteList (OperationInfoLItemData operationInfoLItemData) {
        // Walks floors, then each floor's card templates, then each card's links, passing every
        // link URL and bottom link to updateLinkUrlHostWhiteList; null or empty levels are
        // skipped.
        LogUtil.info(TAG, "updateOperationHostWhiteList");
        if (operationInfoLItemData != null) {
            LogUtil.debug(TAG, "updateOperationHostWhiteList operationInfoLItemData: " + GsonUtil.toJson(operationInfoLItemData));
            List<FloorInfoLItemData> floorInfoLItemDataList = operationInfoLItemData.getFloorList();
            if (floorInfoLItemDataList != null && floorInfoLItemDataList.size() > 0) {
                FloorInfoBean floorInfoBean = null;
                List<CardTemplateInfoBean> cardTemplateInfoBeanList = null;
                for (FloorInfoLItemData floorInflItem : floorInfoLItemDataList) {
                    floorInfoBean = floorInflItem.getBean();
                    if (floorInfoBean != null) {
                        cardTemplateInfoBeanList = floorInfoBean.getCardTemplateInfoBeanList();
                        if (cardTemplateInfoBeanList != null && cardTemplateInfoBeanList.size() > 0) {
                            List<LinkBean> linkBeanList = null;
                            for (CardTemplateInfoBean cardTemplateInfoBean : cardTemplateInfoBeanList) {
                                linkBeanList = cardTemplateInfoBean.getContentLinkDtoList();
                                if (linkBeanList != null && linkBeanList.size() > 0) {
                                    for (LinkBean linkBean : linkBeanList) {
                                        RouteUtil.updateLinkUrlHostWhiteList(linkBean.getLinkUrl());
                                        RouteUtil.updateLinkUrlHostWhiteList(linkBean.getBottomLink());
                                    }
                                }
                            }
                        }

                    }
                }
            }

        }
    }

    /**
     * 根据运营楼层模板数据更新白名单列表
     */
    public static void updateOperationMoreHostWhiteList (FloorTemplateInfoBean floorTemplateInfoBean) {
        // Performs the same walk as updateOperationHostWhiteList, but starts from the content
        // cards of one floor template.
        LogUtil.info(TAG, "updateOperationMoreHostWhiteList");
        if (floorTemplateInfoBean != null) {
            LogUtil.debug(TAG, "updateOperationMoreHostWhiteList： " + GsonUtil.toJson(floorTemplateInfoBean));
            List<CardTemplateInfoBean> cardTemplateInfoBeanList = floorTemplateInfoBean.getContentInfoDtoList();
            if (cardTemplateInfoBeanList != null && cardTemplateInfoBeanList.size() > 0) {
                List<LinkBean> linkBeanList = null;
                for (CardTemplateInfoBean cardTemplateInfoBean : cardTemplateInfoBeanList) {
                    linkBeanList = cardTemplateInfoBean.getContentLinkDtoList();
                    if (linkBeanList != null && linkBeanList.size() > 0) {
                        for (LinkBean linkBean : linkBeanList) {
                            RouteUtil.updateLinkUrlHostWhiteList(linkBean.getLinkUrl());
                            RouteUtil.updateLinkUrlHostWhiteList(linkBean.getBottomLink());
                        }
                    }
                }
            }

        }
    }
}
