/*
 * Builds tracking keys and URLs and sends operation events through OpOperation.reportOperation as
 * string maps. Exposure timing runs through the shared static cardDataMap, keyed by a view's tag
 * string. recordVisibleCards adds a card the first time isItemViewVisible accepts it and stamps
 * its start time. reportOtherCards later reports and removes the cards that are no longer visible,
 * while reportAllCards reports every entry and clears the map. Each report converts the elapsed
 * milliseconds to seconds with roundToSeconds and drops stays that round to zero. The remaining
 * methods fill event maps with fixed tags for clicks and reward-ad states.
 */
package com.hihonor.operation.report;

import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.Util.Utils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ReportManager {
    private static final String TAG = ReportManager.class.getSimpleName();
    /**
     * Plain HashMap shared by all the static methods, with one entry per tag string, so cards with
     * equal tags share a slot.
     */
    public static Map<String, OperationReportData> cardDataMap = new HashMap<>();

    /**
     * 将wi拼接到url的查询参数中,url中已有wi时替换其值
     *
     * @param contentId 需要拼接wi的url
     * @param dataStr 作为替换的wi
     * @return 最终拼接好wi的url
     */
    public static String appendWiToUrl(final String contentId, String dataStr) {
        String strUrlWithArgs = contentId;
        if (!Utils.isStringEmpty(dataStr) && !dataStr.equals("()") && !dataStr.equals("()()")) {
            Uri uri = Uri.parse(contentId);
            Set<String> queryNames = null;
            try {
                // getQueryParameterNames throws for URIs without a hierarchical part. The error is
                // logged and queryNames stays null, so only the fallback wi is added.
                queryNames = uri.getQueryParameterNames();
            } catch (Exception e) {
                OpLog.error(TAG, "getLinkUrl exception:" + e.getMessage());
            }
            Uri.Builder builder = Uri.parse(contentId).buildUpon();
            // The query is rebuilt from scratch so the old wi value cannot survive next to the new
            // one. Each name is written once with its first value, so repeated keys collapse into
            // one.
            builder.clearQuery();
            boolean hasWi = false;
            if (queryNames != null) {
                for (String queryName : queryNames) {
                    if ("wi".equals(queryName)) {
                        hasWi = true;
                        String wi;
                        if (OpOperation.isValidUrl(contentId)) {
                            byte[] data = dataStr.getBytes(StandardCharsets.UTF_8);
                            wi = Base64.encodeToString(data, Base64.NO_WRAP);
                        } else {
                            wi = dataStr;
                        }
                        builder.appendQueryParameter("wi", wi);
                    } else {
                        String queryValue = getQueryParameterSafe(uri, queryName);
                        builder.appendQueryParameter(queryName, queryValue);
                    }
                }
            }
            // A wi added here is never Base64-encoded, unlike a replaced one.
            if (!hasWi) {
                builder.appendQueryParameter("wi", dataStr);
            }
            Uri newUri = builder.build();
            strUrlWithArgs = newUri.toString();
        }
        return strUrlWithArgs;
    }

    /**
     * Converts milliseconds to seconds, rounding up only past 200 ms: 1200 gives 1, 1201 gives 2
     * and 150 gives 0. A negative input such as -500 gives 0, because Java division and remainder
     * truncate toward zero.
     */
    public static long roundToSeconds(long time) {
        long seconds = time / 1000; // 计算整数秒数
        if (time % 1000 <= 200) {
            return seconds; // 余数不超过200毫秒时返回整数秒数
        } else {
            return seconds + 1; // 否则返回整数秒数加1
        }
    }

    /**
     * Returns null instead of throwing when the uri is null or the lookup fails, so callers must
     * accept a null value.
     */
    public static String getQueryParameterSafe(Uri uri, String queryName) {
        if (uri == null) {
            OpLog.error(TAG, "getQueryParameterSafe returnd, because uri is null");
            return null;
        }
        try {
            return uri.getQueryParameter(queryName);
        } catch (Exception e) {
            OpLog.error(TAG, "getQueryParameterSafe exception :" + e.getMessage());
            return null;
        }
    }

    /**
     * 取pageName中最后一段括号内容,再拼接(dataStr)
     */
    public static String buildFuncKey(String pageName, String dataStr) {
        // Returns null only when the page name carries nothing and dataStr is also empty. A null
        // pageName with a non-empty dataStr goes on to the builder.
        if ((Utils.isStringEmpty(pageName)
                || pageName.equals("null")
                || pageName.equals("()")
                || pageName.equals("()()"))
                && Utils.isStringEmpty(dataStr)
        ) {
            return null;
        } else {
            StringBuilder builder = new StringBuilder();
            // Picks the page's last bracket group. With dataStr "d", "a(x)(y)" becomes "(y)(d)",
            // "p(q)" becomes "(q)(d)", and "abc" or "" becomes "()(d)". An empty dataStr still
            // adds "()", so "p(q)" alone gives "(q)()".
            if (Utils.isStringEmpty(pageName) || pageName.endsWith("()")) {
                builder.append("()");
            } else if (pageName.contains(")(")) {
                builder.append(
                        pageName.substring(pageName.lastIndexOf(")(")).replace(")(", "(")
                );
            } else if (pageName.contains("(")) {
                builder.append(
                        pageName.substring(pageName.lastIndexOf("("))
                );
            } else {
                builder.append("()");
            }
            builder.append("(");
            if (!Utils.isStringEmpty(dataStr)) {
                builder.append(dataStr);
            }
            builder.append(")");
            return builder.toString();
        }
    }

    /**
     * 判断当前View是否处于显示状态且在屏幕上有可见区域
     *
     * @param view 各种view,包括imageView,videoView等
     * @return true--当前view处于显示状态, 且可见区域高度大于0
     */
    public static boolean isViewShown(View view) {
        // The first getGlobalVisibleRect call only checks that some part is on screen, and the
        // second fills a rect so its height can be tested.
        if (view != null
                && view.isShown()
                && view.getVisibility() == View.VISIBLE
                && view.getGlobalVisibleRect(new Rect())
        ) {
            Rect rect = new Rect();
            if (view.getGlobalVisibleRect(rect) && rect.height() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前View是否在逻辑上显示出来
     *
     * @param view 各种view, 包括 imageView, videoView 等
     * @return true: view 在逻辑上显示出来
     */
    public static boolean isItemViewVisible(View view) {
        // view.isShown(), 递归判断祖先节点是否可见
        if (view != null
                && view.isShown()
                && view.getVisibility() == View.VISIBLE
                && view.getGlobalVisibleRect(new Rect())
        ) {
            // Compares the on-screen rect with the measured size. For a 400 by 300 view, a visible
            // area of 400 by 160 passes (full width, and 160 is above 150), 400 by 150 fails, and
            // 200 by 300 fails (200 is not above 200).
            Rect currentViewRect = new Rect();
            //判断是否真的显示在界面上,top、bottom的值是相对于屏幕 Y 轴的坐标值
            boolean isVisibleTemp = view.getGlobalVisibleRect(currentViewRect);
            // 相等时证明已经全部显示
            boolean isIndexFullItem = currentViewRect.height() == view.getMeasuredHeight();
            // 显示高度大于1/2
            boolean isIndexHalfItem = currentViewRect.height() > (view.getMeasuredHeight() / 2);
            boolean isItemWidthHalfItem = currentViewRect.width() > (view.getMeasuredWidth() / 2);
            boolean isItemWidthFullItem = currentViewRect.width() ==  view.getMeasuredWidth();
            /*
            logicItem: 1.单view全部显示出来；2.view显示高度方向至少一半+宽度方向全部显示；3.view显示宽度方向至少一半+高度方向全部显示；
             */
            boolean isItemViewVisibleInLogic = isIndexFullItem && isItemWidthFullItem  ||
                    (isIndexFullItem && isItemWidthHalfItem) ||
                    (isIndexHalfItem && isItemWidthFullItem);
            OpLog.debug(TAG, "item index cover-->>" + isVisibleTemp);
            OpLog.debug(TAG, "item index isItemViewVisibleInLogic-->>" + isItemViewVisibleInLogic);
            // 需要物理和逻辑都到达阈值
            return isVisibleTemp && isItemViewVisibleInLogic;
        }
        return false;
    }

    /**
     *  上报所有曝光数据并清空
     */
    public static void reportAllCards() {
        // Every entry is reported with the time since its start, whether it is visible or not, and
        // the map is emptied in one step after the loop.
        Iterator<Map.Entry<String, OperationReportData>> iterator = cardDataMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, OperationReportData> entry = iterator.next();
            OperationReportData operationReportData = entry.getValue();
            long time = System.currentTimeMillis() - operationReportData.startTime;
            OpLog.debug("report-card-all-more", "reportCardDataAll-contentId:" + operationReportData.view.getTag() + ";time:" + time + "ms");
            operationReportData.stayTime = time;
            // Reports through the search-list exposure event, as reportOtherCards does.
            reportSearchListExposure(operationReportData);
        }
        cardDataMap.clear();
    }

    /**
     * 只上报当前实际不可见的
     */
    public static void reportOtherCards() {
        Iterator<Map.Entry<String, OperationReportData>> iterator = cardDataMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, OperationReportData> entry = iterator.next();
            OperationReportData operationReportData = entry.getValue();
            String cardKey = entry.getKey();
            if (cardKey == null) {
                continue;
            }
            // Removing through the iterator lets entries leave the HashMap during the loop without
            // a ConcurrentModificationException. A card that comes back later is timed afresh by
            // recordVisibleCards.
            if (!isItemViewVisible(operationReportData.view)) {
                long time = System.currentTimeMillis() - operationReportData.startTime;
                operationReportData.stayTime = time;
                reportSearchListExposure(operationReportData);
                OpLog.debug("report-card-other-more", "reportCardDataOther-contentId:" + operationReportData.view.getTag() + ";time:" + time + "ms");
                iterator.remove();
            }
        }
    }

    public static void reportExposure(OperationReportData operationReportData) {
        if (operationReportData == null) {
            OpLog.warn(TAG, "data is null");
            return;
        }
        // Stays of 200 ms or less round to 0 and are not sent.
        long time = roundToSeconds(operationReportData.stayTime);
        if (time <= 0) {
            OpLog.warn(TAG, "time is under 0 return");
            return;
        }
        if (!Utils.isStringEmpty(operationReportData.wi)) {
            // A wi containing either marker is skipped. Only a non-empty wi without them produces
            // an event, with the rounded seconds as stay_time.
            if (operationReportData.wi.contains("_WI_ISNULL")) {
                OpLog.error(TAG, "reportOperationEvent-" + operationReportData.wi);
                return;
            }
            if (operationReportData.wi.contains("recycle_foot")) {
                return;
            }
            Map<String, String> operaEvent = new HashMap<>();
            operaEvent.put("eventTag", "030000200");
            operaEvent.put("eventDesc", "op_exposure");
            operaEvent.put("wi", operationReportData.wi);
            operaEvent.put("stay_time", String.valueOf(time));
            OpOperation.reportOperation(operaEvent);
        } else {
            OpLog.error(TAG, "reportOperationEvent-this data is not wi");
        }
    }

    public static void reportClick(String wi) {
        if (!Utils.isStringEmpty(wi)) {
            Map<String, String> operaEvent = new HashMap<>();
            operaEvent.put("eventTag", "030000201");
            operaEvent.put("eventDesc", "op_click");
            operaEvent.put("wi", wi);
            OpOperation.reportOperation(operaEvent);
            OpLog.debug(TAG, "reportClick wi is " + wi);
        } else {
            OpLog.error(TAG, "reportClick-this data is not wi");
        }
    }

    public static void reportClickClose(String wi) {
        if (!Utils.isStringEmpty(wi)) {
            Map<String, String> operaEvent = new HashMap<>();
            operaEvent.put("eventTag", "030001305");
            operaEvent.put("eventDesc", "op_click_close");
            operaEvent.put("wi", wi);
            OpOperation.reportOperation(operaEvent);
        } else {
            OpLog.error(TAG, "reportClickClose-this data is not wi");
        }
    }

    /**
     * Same checks as reportExposure but sends the search-list exposure event. Both report paths
     * over cardDataMap use this method.
     */
    public static void reportSearchListExposure(OperationReportData operationReportData) {
        if (operationReportData == null) {
            OpLog.warn(TAG, "data is null");
            return;
        }
        long time = roundToSeconds(operationReportData.stayTime);
        if (time <= 0) {
            OpLog.warn(TAG, "time is under 0 return");
            return;
        }
        if (!Utils.isStringEmpty(operationReportData.wi)) {
            if (operationReportData.wi.contains("_WI_ISNULL")) {
                OpLog.error(TAG, "reportOperationEvent-" + operationReportData.wi);
                return;
            }
            if (operationReportData.wi.contains("recycle_foot")) {
                return;
            }
            Map<String, String> operaEvent = new HashMap<>();
            operaEvent.put("eventTag", "030100012");
            operaEvent.put("eventDesc", "discover_search_list_exposure");
            operaEvent.put("wi", operationReportData.wi);
            operaEvent.put("stay_time", String.valueOf(time));
            OpOperation.reportOperation(operaEvent);
        } else {
            OpLog.error(TAG, "reportOperationEvent-this data is not wi");
        }
    }

    public  static  void reportRewardAdClicked(String adType, String adPlaceId) {
        HashMap<String, String> operaEvent = new HashMap<>();
        operaEvent.put("eventTag", "030003140");
        operaEvent.put("eventDesc", "coins_reward_ad_clicked");
        operaEvent.put("source", adPlaceId);
        operaEvent.put("adType", adType);
        OpOperation.reportOperation(operaEvent);
    }

    public static void reportRewardAdClosed(String adType, String adPlaceId) {
        HashMap<String, String> operaEvent = new HashMap<>();
        operaEvent.put("eventTag", "030003139");
        operaEvent.put("eventDesc", "coins_reward_ad_closed");
        operaEvent.put("source", adPlaceId);
        operaEvent.put("adType", adType);
        OpOperation.reportOperation(operaEvent);
    }

    /**
     * Shares its tag with reportRewardAdExposureEnd: here state is "1" and code and msg are
     * included, while there state is "0" and they are left out.
     */
    public static void reportRewardAdExposureState(String adType, String adPlaceId, int code, String errMsg) {
        HashMap<String, String> operaEvent = new HashMap<>();
        operaEvent.put("eventTag", "030003141");
        operaEvent.put("eventDesc", "coins_reward_ad_exposure_state");
        operaEvent.put("source", adPlaceId);
        operaEvent.put("adType", adType);
        operaEvent.put("code", String.valueOf(code));
        operaEvent.put("msg", errMsg);
        operaEvent.put("state", "1");
        OpOperation.reportOperation(operaEvent);
    }

    public static void reportRewardAdExposureEnd(String adType, String adPlaceId) {
        HashMap<String, String> operaEvent = new HashMap<>();
        operaEvent.put("eventTag", "030003141");
        operaEvent.put("eventDesc", "coins_reward_ad_exposure_state");
        operaEvent.put("source", adPlaceId);
        operaEvent.put("adType", adType);
        operaEvent.put("state", "0");
        OpOperation.reportOperation(operaEvent);
    }

    /**
     * Puts the ad place id under "msg" and adds "code" only when errMsg is non-empty.
     */
    public static void reportRewardAdOpen(String adPlaceId, String errMsg) {
        HashMap<String, String> operaEvent = new HashMap<>();
        operaEvent.put("eventTag", "030003134");
        operaEvent.put("eventDesc", "coins_reward_ad_open");
        operaEvent.put("msg", adPlaceId);
        if (!Utils.isStringEmpty(errMsg)) {
            operaEvent.put("code", errMsg);
        }
        OpOperation.reportOperation(operaEvent);
    }

    public static void reportRewardAdPush(String url, String fetchTime) {
        HashMap<String, String> operaEvent = new HashMap<>();
        operaEvent.put("eventTag", "030003133");
        operaEvent.put("eventDesc", "coins_reward_ad_push");
        operaEvent.put("url", url);
        operaEvent.put("duration", fetchTime);
        OpOperation.reportOperation(operaEvent);
    }

    public static void reportRewardAdRequest(String adPlaceId) {
        HashMap<String, String> operaEvent = new HashMap<>();
        operaEvent.put("eventTag", "030003136");
        operaEvent.put("eventDesc", "coins_reward_ad_request");
        operaEvent.put("adType", adPlaceId);
        OpOperation.reportOperation(operaEvent);
    }

    /**
     * code and msg are left out of the map when reason or url is empty.
     */
    public static void reportRewardAdStatus(String status, String reason, String url) {
        HashMap<String, String> operaEvent = new HashMap<>();
        operaEvent.put("eventTag", "030003132");
        operaEvent.put("eventDesc", "coins_reward_ad_status");
        operaEvent.put("rewardAdLoadState", status);
        if (!Utils.isStringEmpty(reason)) {
            operaEvent.put("code", reason);
        }
        if (!Utils.isStringEmpty(url)) {
            operaEvent.put("msg", url);
        }
        OpOperation.reportOperation(operaEvent);
    }

    /**
     * 未带已知前缀的tag包装为push前缀的tag
     */
    public static String wrapPushTag(String tag) {
        // Empty tags and tags already starting with one of the four listed prefixes are returned
        // unchanged. "abc" becomes "push…abc.0".
        if (!Utils.isStringEmpty(tag) && !tag.startsWith("yyw.") && !tag.startsWith("cjxq…") && !tag.startsWith("tw…") && !tag.startsWith("push…")) {
            return "push…" + tag + ".0";
        } else {
            return tag;
        }
    }

    /**
     * Uses the same prefix test as wrapPushTag, with the caller's prefix and an optional ending.
     * Prefix "p", endString "e" and tag "t" give "pe.t.0", and an empty endString gives "p.t.0".
     */
    public static String buildPrefixedTag(String prefix, String tag, String endString) {
        if (!Utils.isStringEmpty(tag) && !tag.startsWith("yyw.") && !tag.startsWith("cjxq…") && !tag.startsWith("tw…") && !tag.startsWith("push…")) {
            return prefix + (TextUtils.isEmpty(endString) ? "" : endString) + "." + tag + ".0";
        } else {
            return tag;
        }
    }

    /**
     * 记录当前可见的卡片及其开始展示时间
     */
    public static void recordVisibleCards(RecyclerView recyclerView) {
        int startPositionTemp = 0;
        int endPositionTemp = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // For a layout manager that is not a LinearLayoutManager, both positions stay 0 and only
        // position 0 is examined.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            startPositionTemp = linearLayoutManager.findFirstVisibleItemPosition();
            endPositionTemp = linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            startPositionTemp = gridLayoutManager.findFirstVisibleItemPosition();
            endPositionTemp = gridLayoutManager.findLastVisibleItemPosition();
        }

        for (int i = startPositionTemp; i <= endPositionTemp; i++) {
            View visibleView = layoutManager.findViewByPosition(i);
            if (visibleView != null) {
                // Views without a non-empty tag are not tracked, because the tag string is the map
                // key.
                if (visibleView.getTag() == null || Utils.isStringEmpty(visibleView.getTag().toString())) {
                    continue;
                }
                if (isItemViewVisible(visibleView)) {
                    OperationReportData currentTimeData = new OperationReportData();
                    // With an empty page name the wi becomes "()(" + tag + ")", so tag "c1" gives
                    // "()(c1)".
                    currentTimeData.wi = ReportManager.buildFuncKey("",  visibleView.getTag().toString());
                    currentTimeData.view = visibleView;
                    String key = visibleView.getTag().toString();
                    currentTimeData.startTime = System.currentTimeMillis();
                    // Only a card not yet in the map is added, so a card that stays on screen
                    // keeps its first start time across repeated calls.
                    if (cardDataMap.get(key) == null && isItemViewVisible(visibleView)) {
                        //第一次进入的都会添加
                        cardDataMap.put(key, currentTimeData);
                        OpLog.debug("set-report-card-more", "id:" + key + ";cardMap:" + cardDataMap.size());
                    }
                }
            }
        }
    }
    /**
     * Names a clicked operation message for its click report: message id, wi and link joined by
     * "|", empty parts left out.
     */
    public static String buildWidgetName(String linkUrl, String wi, String msgId) {
        // Example: msgId "7", wi "" and link "u" give "7|u". If every part is empty, the result is
        // "".
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{msgId, wi, linkUrl}) {
            if (!Utils.isStringEmpty(part)) {
                if (name.length() > 0) {
                    name.append('|');
                }
                name.append(part);
            }
        }
        return name.toString();
    }

    /**
     * The click event of an operation message of the given type.
     */
    public static Map<String, String> createReportData(String msgType, String widgetName) {
        // LinkedHashMap keeps the keys in insertion order. A null msgType is sent as "", while
        // widgetName is passed through as given.
        Map<String, String> operaEvent = new java.util.LinkedHashMap<>();
        operaEvent.put("eventTag", "030000201");
        operaEvent.put("eventDesc", "op_click");
        operaEvent.put("msgType", msgType == null ? "" : msgType);
        operaEvent.put("widgetName", widgetName);
        return operaEvent;
    }
}
