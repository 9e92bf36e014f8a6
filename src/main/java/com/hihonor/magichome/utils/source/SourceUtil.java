/*
 * Tracks and reports the channel through which the app was entered, keeping it in static fields
 * shared by every caller in the process. Entry points for intents, deep links, pushes, widgets and
 * the desktop each clear the previous state. Each then builds a dot-joined source string from a
 * SourceBean, or takes one from an extra or a decoded Base64 parameter. It then calls
 * reportLaunchChannelSource, which updates the common channel parameter and sends an enter-app
 * report once until the flag is reset or a forced call arrives, dropping an identical report
 * within three seconds. The intent and push handlers stamp times that the delayed desktop check
 * reads, so a desktop attribution does not overwrite them. Other helpers build source strings for
 * device cards and append encoded sources to share and push URLs.
 */
package com.hihonor.magichome.utils.source;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.framework.common.SafeBase64;
import com.hihonor.magichome.activity.ShortcutActivity;
import com.hihonor.magichome.activity.WelcomeActivity;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.TempUtils;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.route.activity.SchemeFilterActivity;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HACommonPramsManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UriUtil;
import com.hihonor.magichome.widget.appwidget.WidgetDeviceFamilySpaceEditActivity;
import com.hihonor.magichome.widget.appwidget.WidgetDeviceMultipleEditActivity;
import com.hihonor.magichome.widget.appwidget.WidgetDeviceSingleEditActivity;
import com.hihonor.magichome.widget.appwidget.WidgetDeviceTempEditActivity;
import com.hihonor.magichome.widget_api.bean.LiteDevice;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * All members are static, so every caller reads and replaces the same current source, page fields,
 * flags and report timestamps.
 */
public class SourceUtil {

    /**
     * TAG
     */
    public static final String TAG = SourceUtil.class.getSimpleName();

    /**
     * 魔术家桌面打开
     */
    public static final String APP_NAME_DESK = "zm";
    /**
     * 桌面快捷方式打开
     */
    public static final String APP_NAME_KJFX = "kjfx";
    /**
     * 外部分享打开
     */
    public static final String APP_NAME_SHARE = "fx";
    /**
     * 外部分享如朋友圈打开
     */
    public static final String APP_NAME_SHARE_PYQ = "fx.pyq";
    /**
     * 外部分享链接打开
     */
    public static final String APP_NAME_SHARE_URL = "fx.url";
    /**
     * 外部网页分享打开
     */
    public static final String APP_NAME_SHARE_WEB = "web";
    /**
     * 设备卡片
     */
    public static final String APP_NAME_SBK = "sbk";
    /**
     * 儿童手表卡片
     */
    public static final String APP_NAME_ETSBK = "etsbk";
    /**
     * 温湿度卡片
     */
    public static final String APP_NAME_CWK = "cwk";
    /**
     * 智能空间推送消息跳转
     */
    public static final String APP_NAME_MSGCENTER_PUSH = "msgcenterpush";
    /**
     * 营销推送消息跳转
     */
    public static final String APP_NAME_YX_PUSH = "yxpush";
    /**
     * 服务推送消息跳转
     */
    public static final String APP_NAME_FW_PUSH = "fwpush";
    /**
     * 魔术家家庭空间跳转
     */
    public static final String APP_NAME_JTKJK = "jtkjk";
    /**
     * 魔术家好友分享打开
     */
    public static final String APP_NAME_WDRY = "wdry";
    /**
     * Prefix that getTgkSourceFromUri requires on a decoded banner source before returning it.
     */
    public static final String APP_NAME_TGK = "tgk";

    /**
     * Separator placed by joinSourceBean between the five SourceBean fields, and appended by
     * isWebSource to the share prefixes, so those checks need the dot after the prefix.
     */
    private static final String SPLIT_POINT = ".";

    /**
     * Set to true by the first reportLaunchChannelSource call, even one skipped as a duplicate.
     * After that only a forced call reports, until setLaunchReported(false) is called.
     */
    public static boolean launchReported = false;
    /**
     * Time in milliseconds of the last report actually sent. It starts at 0, so the first gap is
     * far above the three-second window.
     */
    public static long lastReportTime;
    /**
     * Source text last sent, compared with source to drop an identical report within three
     * seconds.
     */
    public static String reportedSource = "";

    /**
     * Stamped by parsePushSource, even for pushes it does not recognise, and read by
     * isPushLaunchApp.
     */
    public static long lastPushTime;
    /**
     * Stamped on every parseIntentSource call, even when the intent carries no source, and read by
     * isIntentLaunchApp.
     */
    public static long lastIntentTime;

    /**
     * Current channel source: either appName.packageName.iconUrl.downloadUrl.versionCode from
     * joinSourceBean, or raw text taken from an intent extra or a decoded deep-link parameter.
     */
    public static String source = "";

    /**
     * Holds the last value built by getDeskSource; nothing in this class reads it back.
     */
    public static String deskSource = "";

    /**
     * Page attributes sent with the enter-app report. They are reset by clearSourceState and
     * filled only by parseDeeplinkPageInfo.
     */
    public static String pageName = "";
    public static String pageId = "";
    public static String pageTitle = "";
    /**
     * Activity name recorded through setBackgroundActivityName and compared in
     * isBackgroundDeskActivity.
     */
    public static String backgroundActivityName = "";

    /**
     * isWidgetEditActivity
     *
     * @param activityName
     * @return boolean
     */
    public static boolean isWidgetEditActivity(String activityName) {
        // Matches the simple class names of the four widget edit screens; a null or different name
        // gives false.
        return TextUtils.equals(WidgetDeviceSingleEditActivity.class.getSimpleName(), activityName)
                || TextUtils.equals(WidgetDeviceTempEditActivity.class.getSimpleName(), activityName)
                || TextUtils.equals(WidgetDeviceMultipleEditActivity.class.getSimpleName(), activityName)
                || TextUtils.equals(WidgetDeviceFamilySpaceEditActivity.class.getSimpleName(), activityName);
    }

    /**
     * isBackgroundDeskActivity
     *
     * @param activityName
     * @return boolean
     */
    public static boolean isBackgroundDeskActivity(String activityName) {
        // True only when the given activity is the recorded background activity, that activity is
        // neither the scheme filter nor the shortcut screen, and it is not a widget edit screen.
        // Returning to any of those screens is therefore not treated as a desktop entry by
        // sourceFromDesk.
        return TextUtils.equals(backgroundActivityName, activityName)
                && !TextUtils.equals(backgroundActivityName, SchemeFilterActivity.class.getSimpleName())
                && !TextUtils.equals(backgroundActivityName, ShortcutActivity.class.getSimpleName())
                && !isWidgetEditActivity(activityName);
    }

    /**
     * isZdhPushSource
     *
     * @return boolean
     */
    public static boolean isZdhPushSource() {
        // Unlike isWebSource, this check and the next two test the bare prefix with no dot, so any
        // source text starting with those letters matches.
        return !TextUtils.isEmpty(source) && source.startsWith("zdhpush");
    }

    /**
     * isWdrySource
     *
     * @return boolean
     */
    public static boolean isWdrySource() {
        return !TextUtils.isEmpty(source) && source.startsWith(APP_NAME_WDRY);
    }

    /**
     * isWebSource
     *
     * @return boolean
     */
    public static boolean isWebSource() {
        // Requires the prefix plus a dot, so a source of web.x matches while webx does not; the
        // two fx prefixes are also checked with their trailing dot.
        return !TextUtils.isEmpty(source) &&
                (source.startsWith(APP_NAME_SHARE_WEB + SPLIT_POINT)
                        || source.startsWith(APP_NAME_SHARE_PYQ + SPLIT_POINT)
                        || source.startsWith(APP_NAME_SHARE_URL + SPLIT_POINT));
    }

    /**
     * isYxPushSource
     *
     * @return boolean
     */
    public static boolean isYxPushSource() {
        return !TextUtils.isEmpty(source) && source.startsWith(APP_NAME_YX_PUSH);
    }

    /**
     * isIntentLaunchApp
     *
     * @return boolean
     */
    public static boolean isIntentLaunchApp() {
        // The launch counts as intent-driven if parseIntentSource ran less than 500 ms ago. With
        // lastIntentTime 10000 and now 10300, the gap of 300 gives true; at 10500 it gives false.
        // Before any intent, lastIntentTime is 0 and the gap is huge.
        long reportDuration = System.currentTimeMillis() - lastIntentTime;
        if (reportDuration < 500) {
            LogUtil.logInfo(TAG, "isIntentLaunchApp " + reportDuration);
            return true;
        }
        return false;
    }

    /**
     * isPushLaunchApp
     *
     * @return boolean
     */
    public static boolean isPushLaunchApp() {
        // Same test as isIntentLaunchApp, but with a 1000 ms window measured from lastPushTime.
        long reportDuration = System.currentTimeMillis() - lastPushTime;
        if (reportDuration < 1000) {
            LogUtil.logInfo(TAG, "isPushLaunchApp " + reportDuration);
            return true;
        }
        return false;
    }

    /**
     * sourceFromDesk
     *
     * @param isFirstLaunch  isFirstLaunch
     * @param activityName   activityName
     */
    public static void sourceFromDesk(boolean isFirstLaunch, String activityName) {
        // Picks the desktop source in two cases: always for the welcome screen, or for a return to
        // the background activity when no push in the last second and no intent in the last 500 ms
        // has set a source. Otherwise the current source is left untouched.
        LogUtil.logInfo(TAG, "sourceFromDesk isFirstLaunch: " + isFirstLaunch
                + " ,activityName: " + activityName + " ,backgroundActivityName: " + backgroundActivityName);
        SourceBean sourceBean = new SourceBean();
        if (TextUtils.equals(WelcomeActivity.class.getSimpleName(), activityName)) {
            sourceBean.setAppName(APP_NAME_DESK);
        } else if (isBackgroundDeskActivity(activityName) && !isPushLaunchApp() && !isIntentLaunchApp()) {
            sourceBean.setAppName(APP_NAME_DESK);
        } else {
            LogUtil.logInfo(TAG, "sourceFromDesk is not desk source.");
            return;
        }
        // Clearing happens only after the desktop case is chosen, so the early return keeps a
        // source set by a push or intent.
        clearSourceState();
        source = joinSourceBean(sourceBean);
        LogUtil.logInfo(TAG, "sourceFromDesk source: " + source);
        // Uses the non-forced report, so a desktop entry after the launch was already reported
        // only updates the common channel parameter.
        reportLaunchChannelSource(false);
    }

    /**
     * 上报用户协议阶段保存的来源，并清除保存的值
     *
     * @param context context
     */
    public static void reportUserAgreementSource(Context context) {
        // Reads the value stored by saveUserAgreementSource and blanks it at once, so it can
        // trigger a report at most once.
        String userAgreementSource = PrefManager.getStringPref(context, PrefType.PREF_SOURCE_USER_AGREEMENT);
        PrefManager.putSecureStringPref(context, PrefType.PREF_SOURCE_USER_AGREEMENT, "");
        if (!TextUtils.isEmpty(userAgreementSource)) {
            LogUtil.logInfo(TAG, "reportEntryAppFromUserAgreement source: " + userAgreementSource);
            // The forced report sends the static source and page fields; the stored text only
            // decides whether a report happens.
            reportLaunchChannelSource(true);
        }
    }

    /**
     * reportLaunchChannelSource
     *
     * @param isReportBtn 是否忽略已上报状态
     */
    public static void reportLaunchChannelSource(boolean isReportBtn) {
        // The channel parameter is updated on every call, including calls that send no report.
        HACommonPramsManager.setCurChannelSource(source);
        if (!launchReported || isReportBtn) {
            launchReported = true;
            // Drops a repeat. With lastReportTime 20000, now 21500 and the same source, the gap of
            // 1500 is under 3000 and nothing is sent. A different source, or a gap of 3000 or
            // more, sends the report and restarts the window.
            long reportDuration = System.currentTimeMillis() - lastReportTime;
            if (reportDuration < 3000 && TextUtils.equals(reportedSource, source)) {
                LogUtil.logInfo(TAG, "reportLaunchChannelSource the same source reportDuration: " + reportDuration);
            } else {
                lastReportTime = System.currentTimeMillis();
                reportedSource = source;
                LogUtil.logInfo(TAG, "reportLaunchChannelSource: " + reportedSource);
                HAUtil.reportEnterApp(pageName, pageId, pageTitle);
            }
            return;
        }
        LogUtil.logInfo(TAG, "reportLaunchChannelSource has reported");

    }

    /**
     * Resets the source and page fields before each new attribution, so page data from an earlier
     * deep link is not sent with an unrelated source. The report timestamps and launchReported are
     * left as they are.
     */
    public static void clearSourceState() {
        source = "";
        pageName = "";
        pageId = "";
        pageTitle = "";
    }

    /**
     * saveEntryAppFromUserAgreement
     *
     * @param context context
     */
    public static void saveUserAgreementSource(Context context) {
        LogUtil.logInfo(TAG, "saveEntryAppFromUserAgreement source: " + source);
        // With no source yet, stores the desktop source so that reportUserAgreementSource later
        // finds a non-empty value.
        if (TextUtils.isEmpty(source)) {
            SourceBean sourceBean = new SourceBean();
            sourceBean.setAppName(APP_NAME_DESK);
            source = joinSourceBean(sourceBean);
        }
        PrefManager.putSecureStringPref(context, PrefType.PREF_SOURCE_USER_AGREEMENT, source);
    }

    /**
     * setBackgroundActivityName
     *
     * @param backgroundActivityName backgroundActivityName
     */
    public static void setBackgroundActivityName(String backgroundActivityName) {
        SourceUtil.backgroundActivityName = backgroundActivityName;
    }

    /**
     * setLaunchReported
     *
     * @param launchReported launchReported
     */
    public static void setLaunchReported(boolean launchReported) {
        LogUtil.logInfo(TAG, "setLaunchReported " + launchReported);
        // Passing false lets the next non-forced reportLaunchChannelSource call report again.
        SourceUtil.launchReported = launchReported;
    }

    /**
     * 获取魔术家MH链接中的source参数
     *
     * @param uri uri
     */
    public static void sourceFromDeepLink(Uri uri) {
        try {
            String deeplinkSource = null;
            // channel_source wins whenever that text appears anywhere in the URI string, not only
            // as a parameter name; otherwise the source parameter is read.
            if (!TextUtils.isEmpty(uri.toString()) && uri.toString().contains("channel_source")) {
                deeplinkSource = UriUtil.getQueryParameterSafe(uri, "channel_source");
                LogUtil.logInfo(TAG, "sourceFromDeepLink channel_source: " + deeplinkSource);
            } else {
                deeplinkSource = UriUtil.getQueryParameterSafe(uri, "source");
            }
            // Cleared before the page fields are parsed below, so pageName, pageId and pageTitle
            // describe only this link.
            clearSourceState();
            if (!TextUtils.isEmpty(deeplinkSource)) {
                //Base64解码
                source = new String(SafeBase64.decode(deeplinkSource, Base64.NO_WRAP));
                LogUtil.logInfo(TAG, "sourceFromDeepLink source: " + source);
            } else {
                SourceBean sourceBean = new SourceBean();
                String routePath = UriUtil.getQueryParameterSafe(uri, "route_path");
                // Network-configuration and token-check links get kjfx with package p and the
                // product id in the icon slot; for example, prod_id=ABC gives a source beginning
                // kjfx.p.ABC. Any other link without a source becomes outside.
                if (routePath.contains("/device/configure_network")
                        || routePath.contains("/thirdplatforms/token_check")) {
                    sourceBean.setAppName(APP_NAME_KJFX);
                    String prodId = UriUtil.getQueryParameterSafe(uri, "prod_id");
                    sourceBean.setPackageName("p");
                    sourceBean.setIconUrl(prodId);
                } else {
                    sourceBean.setAppName("outside");
                }
                source = joinSourceBean(sourceBean);
                LogUtil.logInfo(TAG, "sourceFromDeepLink other source: " + source);
            }
            // Page info is parsed for both branches and before reporting, because the report sends
            // pageName, pageId and pageTitle.
            parseDeeplinkPageInfo(uri);
            reportLaunchChannelSource(false);
        } catch (Exception exception) {
            // Any exception, such as invalid Base64, is logged and the report is skipped.
            LogUtil.logError(TAG, "sourceFromDeepLink exception: " + exception.getMessage());
        }
    }

    /**
     * postDeskSource
     *
     * @param activityName activityName
     * @param isFirstLaunch isFirstLaunch
     */
    public static void postDeskSource(String activityName, boolean isFirstLaunch) {
        // Runs the desktop check 500 ms later on the pool, so an intent or push handled in the
        // same launch can stamp its time first. The windows in isIntentLaunchApp and
        // isPushLaunchApp are measured when the delayed task runs.
        ThreadPoolManager.getInstance().executeDelayed(() ->
                sourceFromDesk(isFirstLaunch, activityName), 500);
    }

    /**
     * 获取魔术家Android桌面、小组件、分享给好友Intent中的source参数
     *
     * @param intent intent
     */
    public static void parseIntentSource(Intent intent) {
        // Stamped before anything else, so even an intent without a source keeps sourceFromDesk
        // from overriding for 500 ms.
        lastIntentTime = System.currentTimeMillis();
        if (intent.hasExtra("source") || intent.hasExtra("channel_source")) {
            String intentSource = "";
            // channel_source takes priority when both extras exist. A null or empty value is kept
            // as an empty source and still reported.
            if (intent.hasExtra("channel_source")) {
                intentSource = IntentHelper.getStringSafe(intent, "channel_source");
            } else {
                intentSource = IntentHelper.getStringSafe(intent, "source");
            }
            if (TextUtils.isEmpty(intentSource)) {
                intentSource = "";
            }
            clearSourceState();
            source = intentSource;
            LogUtil.logInfo(TAG, "sourceFromIntent source: " + source);
            reportLaunchChannelSource(false);
        } else if (TextUtils.equals("com.hihonor.iconnect.action.DEVICE_TO_HOME", intent.getAction())) {
            String moduleId = IntentHelper.getStringSafe(intent, "DEVICE_MODULE_ID");
            if (TextUtils.isEmpty(moduleId)) {
                moduleId = "";
            }
            SourceBean sourceBean = new SourceBean();
            sourceBean.setAppName(APP_NAME_KJFX);
            sourceBean.setPackageName("m");
            sourceBean.setIconUrl(moduleId);
            clearSourceState();
            source = joinSourceBean(sourceBean);
            LogUtil.logInfo(TAG, "sourceFromIntent iconnect source: " + source);
            reportLaunchChannelSource(false);
        }
    }

    /**
     * 获取魔术家Push的来源
     *
     * @param alert     PushType
     * @param pushType  vPushType
     */
    public static void parsePushSource(String alert, String pushType) {
        // Stamped before classification, so even an unrecognised push suppresses the desktop
        // source for one second.
        lastPushTime = System.currentTimeMillis();
        SourceBean sourceBean = new SourceBean();
        // Checks run in order. Type 2 with an activity or marketing alert gives yxpush; then the
        // smart-space alert gives msgcenterpush for any type; then type 1 gives fwpush.sb and type
        // scene gives fwpush.cj. For example, alert smart_space_operate_message with type 1 yields
        // msgcenterpush because that check comes first.
        if (TextUtils.equals("2", pushType)
                && (TextUtils.equals("ACTIVITY_PUSH", alert) || TextUtils.equals("MARKETING_CONTACT_PUSH", alert))) {
            sourceBean.setAppName(APP_NAME_YX_PUSH);
        } else if (TextUtils.equals("smart_space_operate_message", alert)) {
            sourceBean.setAppName(APP_NAME_MSGCENTER_PUSH);
        } else if (TextUtils.equals("1", pushType)) {
            sourceBean.setAppName(APP_NAME_FW_PUSH);
            sourceBean.setPackageName("sb");
        } else if (TextUtils.equals("scene", pushType)) {
            sourceBean.setAppName(APP_NAME_FW_PUSH);
            sourceBean.setPackageName("cj");
        } else {
            //非魔术家Push来源
            LogUtil.logWarn(TAG, "sourceFromPush source is null.");
            // Returns without clearing, so the previous source and page fields stay in place.
            return;
        }
        clearSourceState();
        source = joinSourceBean(sourceBean);
        LogUtil.logInfo(TAG, "sourceFromPush source: " + source);
        reportLaunchChannelSource(false);
    }

    /**
     * 设置小组件来源并上报
     *
     * @param widgetSource widgetSource
     */
    public static void parseWidgetSource(String widgetSource) {
        // The widget source string becomes the app name, with the other four fields left as the
        // SourceBean defaults.
        SourceBean sourceBean = new SourceBean();
        sourceBean.setAppName(widgetSource);
        clearSourceState();
        source = joinSourceBean(sourceBean);
        LogUtil.logInfo(TAG, "sourceFromWidget source: " + source);
        reportLaunchChannelSource(false);
    }

    public static String getSource() {
        return source;
    }

    /**
     * Builds a new desktop source on each call and stores it in deskSource without touching the
     * current source.
     */
    public static String getDeskSource() {
        SourceBean sourceBean = new SourceBean();
        sourceBean.setAppName(APP_NAME_DESK);
        deskSource = joinSourceBean(sourceBean);
        LogUtil.logInfo(TAG, "sourceFromDesk source: " + deskSource);
        return deskSource;
    }

    /**
     * Maps route_path to a page name through substring tests in a fixed order, so earlier tests
     * win. A path containing main is classified before my or scene_detail are checked, and scene
     * is tested only after scene_detail, banner_detail, plugin_device_detail and battery_detail.
     * Page id and title are only set here, never cleared, so callers clear them first.
     */
    public static void parseDeeplinkPageInfo(Uri uri) {
        String path = UriUtil.getQueryParameterSafe(uri, "route_path");
        if (TextUtils.isEmpty(path)) {
            LogUtil.logWarn(TAG, "getDeeplinkPageInfo path is null.");
        } else {
            // Under main, main_sub_page_path picks the tab. An empty sub page returns early with
            // pageName main and no debug log.
            if (path.contains("main")) {
                String subPage = UriUtil.getQueryParameterSafe(uri, "main_sub_page_path");
                if (TextUtils.isEmpty(subPage)) {
                    pageName = "main";
                    return;
                } else {
                    if (subPage.contains("usual")) {
                        pageName = "main_usual";
                    } else if (subPage.contains("space")) {
                        pageName = "main_space";
                    } else if (subPage.contains("scene")) {
                        pageName = "scene_detail";
                    } else if (subPage.contains("find")) {
                        pageName = "discover";
                    } else if (subPage.contains("mall")) {
                        pageName = "mall";
                    } else if (subPage.contains("my")) {
                        pageName = "mine";
                    } else {
                        pageName = "main";
                    }
                }
            } else if (path.contains("my")) {
                pageName = "mine";
            } else if (path.contains("scene_detail")) {
                // Example: route_path /operation/scene_detail with operation_scene_id 42 gives
                // pageName scene_detail and pageId 42. A missing id or title becomes an empty
                // string.
                pageName = "scene_detail";
                String id = UriUtil.getQueryParameterSafe(uri, "operation_scene_id");
                pageId = TextUtils.isEmpty(id) ? "" : id;
                String title = UriUtil.getQueryParameterSafe(uri, "operation_scene_name");
                pageTitle = TextUtils.isEmpty(title) ? "" : title;
            } else if (path.contains("banner_detail")) {
                pageName = "content_detail";
                String id = UriUtil.getQueryParameterSafe(uri, "operation_banner_id");
                pageId = TextUtils.isEmpty(id) ? "" : id;
                String title = UriUtil.getQueryParameterSafe(uri, "operation_banner_name");
                pageTitle = TextUtils.isEmpty(title) ? "" : title;
            } else if (path.contains("plugin_device_detail")) {
                pageName = "device_detail";
                String id = UriUtil.getQueryParameterSafe(uri, "prod_id");
                pageId = TextUtils.isEmpty(id) ? "" : id;
            } else if (path.contains("battery_detail")) {
                // batter_card is the value isBatterCardPage compares against.
                pageName = "batter_card";
            } else if (path.contains("scene")) {
                pageName = "scene_detail";
            } else {
                // Unmatched paths are kept verbatim. For example, /home/family/space ends here,
                // which is the value isFamilySpaceSwitch looks for.
                pageName = path;
            }
            LogUtil.logDebug(TAG, "getDeeplinkPageInfo page: " + pageName + " ,id: " + pageId + " ,name: " + pageTitle);
        }
    }

    /**
     * 设备来源格式：
     * <p>
     * 设备卡片：sbk
     * <p>
     * 温湿度卡片：cwk
     */
    public static String getDeviceSource(DeviceInfo info) {
        SourceBean sourceBean = new SourceBean();
        // Devices with the measuring ability get cwk and no product id; others get sbk with the
        // product id as package name.
        if (TempUtils.getInstance().hasAbilityOfMeasure(info)) {
            sourceBean.setAppName(APP_NAME_CWK);
        } else {
            sourceBean.setAppName(APP_NAME_SBK);
            sourceBean.setPackageName(info.getProdId());
        }
        return joinSourceBean(sourceBean);
    }

    /**
     * 家庭空间卡片来源：jtkjk
     *
     * @return String
     */
    public static String getJtkSource() {
        SourceBean sourceBean = new SourceBean();
        sourceBean.setAppName(SourceUtil.APP_NAME_JTKJK);
        return joinSourceBean(sourceBean);
    }

    /**
     * getReportedSource
     *
     * @return String
     */
    public static String getReportedSource() {
        return reportedSource;
    }

    /**
     * 流转设备来源格式：
     * <p>
     * 设备卡片：sbk
     * <p>
     * 儿童手表卡片：etsbk
     * <p>
     * 温湿度卡片：cwk
     */
    public static String getLiteDeviceSource(LiteDevice device) {
        SourceBean sourceBean = new SourceBean();
        // Checked in order: a temperature component with the ability gives cwk, a named
        // child-watch device gives etsbk, and anything else gives sbk plus the product id.
        if (device.hasTempComponent() && device.getTempComponent().getHasAbility()) {
            sourceBean.setAppName(APP_NAME_CWK);
        } else if (!TextUtils.isEmpty(device.getChildWatchName()) && DeviceUtil.isChildWatchDevice(device.getDevType())) {
            sourceBean.setAppName(APP_NAME_ETSBK);
        } else {
            sourceBean.setAppName(APP_NAME_SBK);
            sourceBean.setPackageName(device.getProdId());
        }
        return joinSourceBean(sourceBean);
    }

    /**
     * 从banner链接中获取以tgk开头的来源
     *
     * @param uri uri
     *     {@link Uri}
     * @return String
     */
    public static String getTgkSourceFromUri(Uri uri) {
        if (uri == null) {
            LogUtil.logWarn(TAG, "getOperationTgkWi uri is null");
            return null;
        }
        String path = UriUtil.getQueryParameterSafe(uri, "route_path");
        // Only banner_detail routes are examined. Other routes, a decoded source not starting with
        // tgk, or any decoding exception all return null.
        if (!TextUtils.isEmpty(path) && path.contains("banner_detail")) {
            try {
                String deeplinkSource = null;
                // Uses the same channel_source-over-source preference as sourceFromDeepLink.
                if (!TextUtils.isEmpty(uri.toString()) && uri.toString().contains("channel_source")) {
                    deeplinkSource = UriUtil.getQueryParameterSafe(uri, "channel_source");
                } else {
                    deeplinkSource = UriUtil.getQueryParameterSafe(uri, "source");
                }
                deeplinkSource = new String(SafeBase64.decode(deeplinkSource, Base64.NO_WRAP));
                LogUtil.logInfo(TAG, "getOperationTgkWi deeplinkSource decode: " + deeplinkSource);
                if (!TextUtils.isEmpty(deeplinkSource) && deeplinkSource.startsWith(APP_NAME_TGK)) {
                    return deeplinkSource;
                }
            } catch (Exception exception) {
                LogUtil.logError(TAG, "getOperationTgkWi exception: " + exception.getMessage());
            }
        }
        return null;
    }

    //创建SourceBean并转为json
    public static String buildSourceJson(String iconUrl, String downloadUrl) {
        // Fills only the icon and download URLs and serialises with GsonUtil.toJson5, giving JSON
        // of the shape buildShareSourceUrl parses as shareSource.
        SourceBean sourceBean = new SourceBean();
        sourceBean.setIconUrl(iconUrl);
        sourceBean.setDownloadUrl(downloadUrl);
        return GsonUtil.toJson5(sourceBean);
    }

    public static String buildShareSourceUrl(String url, String prodId, String shareSource) {
        try {
            SourceBean shareBean = new SourceBean();
            // A JSON share source keeps its parsed fields, such as the icon and download URL,
            // while app name fx and the product id overwrite whatever it held. An empty share
            // source uses a fresh bean.
            if (!TextUtils.isEmpty(shareSource)) {
                shareBean = GsonUtil.fromJson5(shareSource, SourceBean.class);
                shareBean.setAppName(APP_NAME_SHARE);
                shareBean.setPackageName(prodId);
            } else {
                shareBean.setAppName(APP_NAME_SHARE);
                shareBean.setPackageName(prodId);
            }
            // This local variable shadows the static source, so building a share URL never changes
            // the current launch source.
            String source = joinSourceBean(shareBean);
            LogUtil.logDebug(TAG, "getShareSourceAndEncodeWithKey shareSource: " + source);
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            // appendQueryParameter percent-encodes the value, so any + or / from the standard
            // Base64 alphabet survives in the query.
            builder.appendQueryParameter("source", encodeBase64Url(source));
            return builder.toString();
        } catch (Exception e) {
            LogUtil.logError(TAG, "getShareSourceAndEncodeWithKey exception: " + e.getMessage());
        }
        // On any exception the original URL is returned without a source parameter.
        return url;
    }

    public static String joinSourceBean(SourceBean sourceBean) {
        // Always produces five dot-joined parts. If the getters return fx, P1, a, b and 3, the
        // result is fx.P1.a.b.3. A null field is written as the text null by string concatenation,
        // and dots inside a value are not escaped.
        return (sourceBean.getAppName() + SPLIT_POINT
                + sourceBean.getPackageName() + SPLIT_POINT
                + sourceBean.getIconUrl() + SPLIT_POINT
                + sourceBean.getDownloadUrl() + SPLIT_POINT
                + sourceBean.getVersionCode());
    }

    public static String encodeBase64Url(String source) {
        // Standard Base64 without line breaks, with padding stripped. For example, ab encodes to
        // YWI= and is returned as YWI; the alphabet is not switched to the URL-safe one.
        return Base64.encodeToString(
                source.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP).replaceAll("=", "");
    }

    /**
     * 根据链接判断要跳转的wi
     *
     * @param uri uri
     * @return wi
     */
    public static String getTargetWiPage(Uri uri) {
        // Returned as is when an exception occurs before targetWi is reassigned.
        String targetWi = "url";
        String targetWiTmp = null;
        if (uri == null) {
            LogUtil.logWarn(TAG, "getTargetWiPage, because uri is null");
            return null;
        }
        LogUtil.logDebug(TAG, "getTargetWiPage,uri:" + uri);
        try {
            String routePath = UriUtil.getQueryParameterSafe(uri, "route_path");
            if (StringUtil.isNotEmpty(routePath)) {
                // Goods or activity detail routes classify as sc, and app routes such as /my/,
                // /device/ or /home/ as yywz. Web views give url, and operation scene, banner or
                // subject routes give the id from their query parameter. Anything else, or no
                // route, gives url.
                if (routePath.contains("/choice_basic_/QxGoodsDetailsActivity") || routePath.contains("/goods/details")
                        || routePath.contains("/choice_basic_/QxActivityDetailsActivity")) {
                    targetWiTmp = "sc";
                    LogUtil.logDebug(TAG, "getTargetWiPage, is sc");
                } else if (routePath.contains("/my/") || routePath.contains("/scene/")
                        || routePath.contains("/device/")
                        || routePath.contains("/family/") || routePath.contains("/home/")
                        || routePath.contains("/update/") || routePath.contains("/app/") || routePath.contains("/third_app/")) {
                    targetWiTmp = "yywz";
                    LogUtil.logDebug(TAG, "getTargetWiPage, is yywz");
                } else if (routePath.contains("/webview") || routePath.contains("/commonWebView")) {
                    targetWiTmp = "url";
                    LogUtil.logDebug(TAG, "getTargetWiPage, is webview url");
                } else if (routePath.contains("/operation/scene_detail")) {
                    targetWiTmp = UriUtil.getQueryParameterSafe(uri, "operation_scene_id");/*场景*/
                    LogUtil.logDebug(TAG, "getTargetWiPage,routePath is scene_detail return operation_scene_id");
                } else if (routePath.contains("/operation/banner_detail")) {
                    targetWiTmp = UriUtil.getQueryParameterSafe(uri, "operation_banner_id");/*banner*/
                    LogUtil.logDebug(TAG, "getTargetWiPage,routePath is banner_detail return operation_banner_id");
                } else if (routePath.contains("/operation/subject_detail")) {
                    targetWiTmp = UriUtil.getQueryParameterSafe(uri, "operation_subject_id");/*专题*/
                    LogUtil.logDebug(TAG, "getTargetWiPage,routePath is banner_detail return operation_subject_id");
                } else {
                    targetWiTmp = "url";
                }
            } else {
                targetWiTmp = "url";
            }
            // Later parameters override in order: active_id replaces everything except sc,
            // contentId replaces whatever came before, and web_url forces url. Example: route
            // /webview with active_id 7 gives 7, while route /goods/details with active_id 7 stays
            // sc.
            String activeId = UriUtil.getQueryParameterSafe(uri, "active_id");
            if (StringUtil.isNotEmpty(activeId) && (StringUtil.isNullOrEmpty(targetWiTmp) || !Objects.equals(targetWiTmp, "sc"))) {
                targetWiTmp = activeId;/*活动*/
                LogUtil.logDebug(TAG, "getTargetWiPage, is activeId");
            }
            String contentId = UriUtil.getQueryParameterSafe(uri, "contentId");
            if (StringUtil.isNotEmpty(contentId)) {
                targetWiTmp = contentId;
                LogUtil.logDebug(TAG, "getTargetWiPage, is contentId");
            }
            String webUrl = UriUtil.getQueryParameterSafe(uri, "web_url");
            if (StringUtil.isNotEmpty(webUrl)) {
                targetWiTmp = "url";
                LogUtil.logDebug(TAG, "getTargetWiPage, is webUrl");
            }
            String url = UriUtil.getQueryParameterSafe(uri, "url");
            // An embedded url parameter containing activityId wins over everything above; its
            // activityId is read by parsing that nested URL.
            if (StringUtil.isNotEmpty(url) && url.contains("activityId")) {
                targetWi = UriUtil.getQueryParameterSafe(Uri.parse(url), "activityId");
                LogUtil.logDebug(TAG, "getTargetWiPage, is activityID");
            } else {
                targetWi = targetWiTmp;
            }

            LogUtil.logDebug(TAG, "getTargetWiPage, targetWi is " + targetWi);
            return targetWi;
        } catch (Exception exception) {
            LogUtil.logError(TAG, "getTargetWiPage exception :" + exception.getMessage());
            return targetWi;
        }
    }

    /**
     * getWithPushSourceUrl
     * @param url url
     * @param alert PushType
     * @param vPushType VPushType
     * @return String
     */
    public static String getWithPushSourceUrl(String url, String alert, String vPushType) {
        SourceBean sourceBean = new SourceBean();
        // Uses the same classification as parsePushSource, but only encodes the result into the
        // URL and leaves the static source and timestamps alone. Unrecognised pushes return the
        // URL unchanged.
        if (TextUtils.equals("2", vPushType)
                && (TextUtils.equals("ACTIVITY_PUSH", alert) || TextUtils.equals("MARKETING_CONTACT_PUSH", alert))) {
            sourceBean.setAppName(APP_NAME_YX_PUSH);
        } else if (TextUtils.equals("smart_space_operate_message", alert)) {
            sourceBean.setAppName(APP_NAME_MSGCENTER_PUSH);
        } else if (TextUtils.equals("1", vPushType)) {
            sourceBean.setAppName(APP_NAME_FW_PUSH);
            sourceBean.setPackageName("sb");
        } else if (TextUtils.equals("scene", vPushType)) {
            sourceBean.setAppName(APP_NAME_FW_PUSH);
            sourceBean.setPackageName("cj");
        } else {
            //非魔术家Push来源
            LogUtil.logWarn(TAG, "getWithPushSourceUrl source is null.");
            return url;
        }
        try {
            String source = joinSourceBean(sourceBean);
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("source", encodeBase64Url(source));
            return builder.toString();
        } catch (Exception exception) {
            LogUtil.logError(TAG, "getWithPushSourceUrl exception.");
            return url;
        }
    }

    /**
     * isFamilySpaceSwitch
     * @param uri uri
     * @return Boolean
     */
    public static Boolean isFamilySpaceSwitch(Uri uri) {
        String command = UriUtil.getQueryParameterSafe(uri, "command");
        // True only when parseDeeplinkPageInfo left the page name as the raw path
        // /home/family/space and the command parameter equals 1101.
        return "/home/family/space".equals(pageName) && "1101".equals(command);
    }

    /**
     * isBatterCardPage
     * @return Boolean
     */
    public static Boolean isBatterCardPage() {
        return "batter_card".equals(pageName);
    }

    /**
     * isScreenConnectFromIConnect
     * @param uri uri
     * @return boolean
     */
    public static boolean isScreenConnectFromIConnect(Uri uri) {
        String routePath = UriUtil.getQueryParameterSafe(uri, "route_path");
        //先判断routePath不为空
        if (routePath == null) {
            return false;
        }
        // A token-check link counts as an iConnect screen connection when prod_id and sn are
        // present and connect_type is absent or empty.
        if (routePath.contains("/thirdplatforms/token_check")) {
            //prod_id和sn不为空且connect_type为空时，判定为从iConnect跳转
            if (TextUtils.isEmpty(UriUtil.getQueryParameterSafe(uri, "prod_id"))) {
                return false;
            }
            if (!TextUtils.isEmpty(UriUtil.getQueryParameterSafe(uri, "connect_type"))) {
                return false;
            }
            if (TextUtils.isEmpty(UriUtil.getQueryParameterSafe(uri, "sn"))) {
                return false;
            }
            LogUtil.logInfo(TAG, "isScreenConnectFromIConnect");
            return true;
        }
        return false;
    }

    /**
     * isScreenConnectFromIConnectByHotStart
     * @param uri uri
     * @return boolean
     *
     */
    public static boolean isScreenConnectFromIConnectByHotStart(Uri uri) {
        int activitiesCount = ActivityStackManager.getInstance().getStackSize();
        LogUtil.logInfoFormatted(TAG, true, "isScreenConnectFromIConnectByHotStart, activitiesCount is {}", String.valueOf(activitiesCount));
        // With one or no activity on the stack, this returns false without examining the uri.
        if (activitiesCount <= 1) {
            return false;
        }
        return isScreenConnectFromIConnect(uri);
    }
}
