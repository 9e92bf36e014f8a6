/*
 * Static helpers for links whose linkType is "5", which the class comment calls 单品会 jumps.
 * isDevicePurchase and openPreCheck detect such links, and getDeviceList looks up local devices by
 * product id for the device-choice dialog. showDeviceListDialog shows that dialog on the top
 * activity. toDeviceInfo turns the picked device back into a DeviceInfo, and openTargetLink
 * rebuilds and routes the card link. jumpToDevicePurchase instead opens the outer link directly,
 * either through RouteCenter or as a VIEW intent. The helpers share no state besides the log tag.
 */
package com.hihonor.magichome.operation.magichome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.operation.jumpplugin.BottomDeviceBean;
import com.hihonor.magichome.operation.jumpplugin.DeviceListDialogFragment;
import com.hihonor.magichome.route.RouteCenter;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UriUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * 插件跳转——单品会帮助类
 *
 */
public class DevicePurchaseHelper {
    private static final String TAG = DevicePurchaseHelper.class.getSimpleName();

    /**
     *  添加标识参数标识要拉起home
     *
     * @param targetUrl
     * @return
     */
    public static String appendWaitMainTag(String targetUrl) {
        // Null or empty input is returned unchanged, so callers can chain these helpers without
        // their own checks.
        if (TextUtils.isEmpty(targetUrl)) {
            return targetUrl;
        }
        return targetUrl + (targetUrl.contains("?") ? "&" : "?") + "waitMainTag=1";
    }

    /**
     * 添加入参
     *
     * @param targetUrl
     * @param productId
     * @param deviceId
     * @return
     */
    public static String appendDeviceParams(String targetUrl, String productId, String deviceId) {
        if (TextUtils.isEmpty(targetUrl)) {
            return targetUrl;
        }
        return targetUrl + (targetUrl.contains("?") ? "&" : "?") + "deviceId="
            + deviceId + "&"
            + "productId=" + productId;
    }

    /**
     * 补全逻辑：用正则表达式匹配
     */
    public static String encodeParams(String urlAddress) {
        LogUtil.logInfo(TAG, "encodeParams. ");
        if(TextUtils.isEmpty(urlAddress)){
            return urlAddress;
        }
        String temp = urlAddress;

        try {
            LogUtil.logInfo(TAG, "encodeParams start. ");
            // 匹配param={}
            Pattern p1 = Pattern.compile("param=\\{(.*?)\\}");
            // The lazy group ends at the first closing brace, so for "param={a:{b}}" the captured
            // content is "a:{b".
            Matcher m1 = p1.matcher(temp);
            if(m1.find()){
                // Group 1 is the text between the braces; the key and the braces themselves are
                // kept and only this content is encoded.
                String originContent = m1.group(1); // 取中间内容
                LogUtil.logInfo(TAG, "encodeParams param: " + originContent);
                // 只替换整个匹配项，非全局替换
                temp = m1.replaceFirst("param={" + URLEncoder.encode(originContent, "UTF-8") + "}");
            }

            // 匹配detailPageExtraData={}
            Pattern p2 = Pattern.compile("detailPageExtraData=\\{(.*?)\\}");
            Matcher m2 = p2.matcher(temp);
            if(m2.find()){
                String originContent = m2.group(1);
                LogUtil.logInfo(TAG, "encodeParams detailPageExtraData: " + originContent);
                // Only the first occurrence of each key is rewritten. URLEncoder output holds no
                // '$' or '\', so replaceFirst takes it literally. For example, "param={a b}"
                // becomes "param={a+b}".
                temp = m2.replaceFirst("detailPageExtraData={" + URLEncoder.encode(originContent, "UTF-8") + "}");
            }
            LogUtil.logInfo(TAG, "encodeParams end. ");
        } catch (Exception exception){
            // On failure the string keeps whatever was already rewritten, so param may be encoded
            // while detailPageExtraData is not.
            LogUtil.logError(TAG, "encodeParams exception: " + exception);
        }
        return temp;
    }

    /**
     * 从数据库查询出列表
     *
     * @param context
     * @param prdIdStr
     * @param deeplink
     * @return
     */
    public static List<BottomDeviceBean> getDeviceList(Context context, String prdIdStr, String deeplink) {
        // Returns null, not an empty list, when either argument is missing, so callers must check
        // for null.
        if(TextUtils.isEmpty(prdIdStr) || TextUtils.isEmpty(deeplink)){
            LogUtil.logInfo(TAG, "getDeviceList returned, prdId or staticDeeplink is null.");
            return null;
        }
        // Strips JSON-array syntax so that an input like ["P1","P2"] becomes P1,P2 before
        // splitting.
        if (prdIdStr.contains("[") || prdIdStr.contains("]") || prdIdStr.contains("\"")) {
            prdIdStr = prdIdStr.replace("[", "")
                    .replace("]", "")
                    .replace("\"", "");
        }
        List<String> prodIdList = new ArrayList<>();
        if (StringUtil.isNotEmpty(prdIdStr)) {
            String[] ids = prdIdStr.split(",");
            if (ids.length > 0) {
                // Ids are split on commas, trimmed and stripped of blanks: "P1, ,P2" yields [P1,
                // P2]. An input that is empty after stripping, such as "[]", still reaches the
                // repository with an empty list.
                prodIdList = Arrays.stream(ids)
                        .filter(id -> !id.trim().isEmpty())
                        .map(String::trim)
                        .collect(Collectors.toList());
                LogUtil.logInfo(TAG, "preLoadData productIds:" + prodIdList);
            }
        }
        return HomeRepository.getInstance(context).getDeviceInfoListByPrdId(prodIdList, deeplink);
    }

    /**
     * 是否是单品会跳转（可拉起插件无首页）
     *
     * @param url
     * @return
     */
    public static boolean isDevicePurchase(String url) {
        LogUtil.logInfo(TAG, "isDevicePurchase. ");
        if(TextUtils.isEmpty(url)){
            return false;
        }
        Uri tempUri;
        try {
            // A parse failure counts as "not a device purchase link" rather than being thrown to
            // the caller.
            tempUri = Uri.parse(url);
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "isDevicePurchase tempUri parse error: " + e.getMessage());
            return false;
        }
        String linkType = UriUtil.getQueryParameterSafe(tempUri, "linkType");
        LogUtil.logInfo(TAG, "isDevicePurchase,linkType: " + linkType);
        // Only the exact value "5" matches; a missing linkType yields false.
        return TextUtils.equals("5", linkType);
    }

    /**
     * 插件跳转到单品会
     *
     * @param context
     * @param deeplink
     */
    @SuppressLint({})
    public static void jumpToDevicePurchase(Context context, String deeplink) {
        LogUtil.logInfo(TAG, "jumpToDevicePurchase" + " ,deeplink is empty? " + TextUtils.isEmpty(deeplink));
        String prodIdList;
        String targetLink;
        if(TextUtils.isEmpty(deeplink)){
            return;
        }
        Uri tempUri;
        try {
            tempUri = Uri.parse(deeplink);
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "jumpToDevicePurchase, tempUri parse error: " + e.getMessage());
            return;
        }
        // The prdId and inner deeplink query values are only checked for presence and logged;
        // navigation below uses the whole outer link.
        prodIdList = UriUtil.getQueryParameterSafe(tempUri, "prdId");
        targetLink = UriUtil.getQueryParameterSafe(tempUri, "deeplink");
        LogUtil.logInfo(TAG, "jumpToDevicePurchase " + " ,prodIdList: " + prodIdList + " ;targetLink: " + SecurityUtil.maskEdges(targetLink));
        if(TextUtils.isEmpty(prodIdList) || TextUtils.isEmpty(targetLink)){
            LogUtil.logInfo(TAG, "jumpToDevicePurchase returned, prdId or targetLink is empty.");
            return;
        }
        LogUtil.logInfo(TAG, "jumpToDevicePurchase isFrontDesk:" + SysUtil.isAppForeground());
        //如果magicHome在前台
        if (SysUtil.isAppForeground()) {
            // In the foreground the unmodified outer link goes through RouteCenter, with no wait
            // tag and no explicit intent.
            RouteCenter.getInstance().navigateWithFallback(deeplink, context, false, null, null);
        } else {
            //未拉起main页
            if (!ActivityStackManager.getInstance().hasMainActivity()) {
                LogUtil.logInfo(TAG, "jumpToDevicePurchase hasMainActivity false.");
                deeplink = appendWaitMainTag(deeplink);
            }
            // 解析失败时沿用原始链接
            Uri targetUri = tempUri;
            try {
                targetUri = Uri.parse(deeplink);
            } catch (Exception e) {
                LogUtil.logWarn(TAG, "jumpToDevicePurchase, finalTempUri parse error: " + e.getMessage());
            }
            LogUtil.logInfo(TAG, "jumpToDevicePurchase do.");
            Intent intent = new Intent(Intent.ACTION_VIEW, targetUri);
            // NEW_TASK is needed because the context may not be an Activity, and Android requires
            // this flag to start an activity from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentHelper.startActivitySafe(context, intent, TAG);
        }
    }

    /**
     * 显示列表弹框
     *
     * @param dialog
     */
    public static void showChooseDeviceDialog(FragmentActivity activity, DeviceListDialogFragment dialog) {
        // Showing a DialogFragment after the state is saved throws IllegalStateException, so the
        // dialog is skipped instead.
        if (!activity.getSupportFragmentManager().isStateSaved()) {
            try {
                dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
            } catch (Exception exception) {
                LogUtil.logError(TAG, "showChooseDeviceDialog show exception: " + exception);
            }
        } else {
            LogUtil.logWarn(TAG, "FragmentManager state is saved, skipping show()");
        }
    }

    /**
     * 跳转前置判断
     *
     * @param deviceInfo
     */
    public static boolean openPreCheck(DeviceInfo deviceInfo) {
        LogUtil.logInfo(TAG, "openPreCheck.");
        if (deviceInfo == null) {
            return false;
        }
        // 根据linkType 判断是否属于单品会跳转卡片
        if (TextUtils.isEmpty(deviceInfo.getTargetLink()) ||
                !TextUtils.equals("5", deviceInfo.getLinkType())) {
            LogUtil.logInfo(TAG, "openPreCheck return false.");
            return false;
        }
        return true;
    }

    /**
     * 卡片跳转
     *
     * @param context
     * @param deviceInfo
     */
    public static void openTargetLinkFromInfo(Context context, DeviceInfo deviceInfo) {
        LogUtil.logInfo(TAG, "openTargetLink11.");
        // deviceInfo is dereferenced without a check, so it must be non-null; openPreCheck
        // returning true guarantees that.
        DevicePurchaseHelper.openTargetLink(context, deviceInfo.getTargetLink(), deviceInfo.getProdId(), deviceInfo.getDevId());
    }

    /**
     * 卡片跳转
     *
     * @param context
     * @param targetLink
     * @param productId
     * @param deviceId
     */
    public static void openTargetLink(Context context, String targetLink, String productId, String deviceId) {
        LogUtil.logInfo(TAG, "openTargetLink.");
        try {
            // Decoding first turns "param=%7Ba%7D" into "param={a}", so encodeParams can find the
            // braces and re-encode only their content.
            targetLink = Uri.decode(targetLink);
            targetLink = encodeParams(targetLink);
            LogUtil.logInfo(TAG, "do openTargetLink.");
            targetLink = DevicePurchaseHelper.appendDeviceParams(targetLink, productId, deviceId);
            // devId is appended after deviceId and productId, so the device id appears under both
            // keys in the routed URL.
            String finalUrl = targetLink + "&devId=" + deviceId;
            RouteCenter.getInstance().navigateWithFallback(finalUrl, context, false, null, null);
        } catch (Exception e) {
            // Any failure is only logged, and no navigation happens.
            LogUtil.logInfo(TAG, "openTargetLink exception: " + e);
        }
    }

    /**
     * 显示弹窗
     *
     * @param filterMatchingDeviceList
     * @param onSelectListener
     * @param onDismissAction
     */
    public static void showDeviceListDialog(List<BottomDeviceBean> filterMatchingDeviceList, Consumer<BottomDeviceBean> onSelectListener, Consumer<Boolean> onDismissAction) {
        // 弹框
        DeviceListDialogFragment dialog = DeviceListDialogFragment.newInstance(filterMatchingDeviceList);
        // The dialog needs a FragmentActivity; otherwise nothing is shown and neither callback
        // runs.
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity == null || !(activity instanceof FragmentActivity)) {
            LogUtil.logWarn(TAG, "activity is null");
            return;
        }
        final FragmentActivity fixActivity = (FragmentActivity) activity;
        // Callbacks are attached before the show is posted, so a selection made in the dialog
        // always reaches onSelectListener.
        dialog.setCallbacks(onSelectListener, onDismissAction);
        // runOnUiThread runs the show at once on the main thread and otherwise posts it, so this
        // method may be called from a background thread.
        fixActivity.runOnUiThread(() -> DevicePurchaseHelper.showChooseDeviceDialog(fixActivity, dialog));
    }

    /**
     * 转为跳转实体类
     *
     * @param deviceInfo
     * @return
     */
    public static DeviceInfo toDeviceInfo(BottomDeviceBean deviceInfo) {
        if (deviceInfo == null) {
            return null;
        }
        DeviceInfo device = new DeviceInfo();
        device.setDevId(deviceInfo.getDeviceId());
        device.setProdId(deviceInfo.getProdId());
        device.setTargetLink(deviceInfo.getDeepLink());
        // Setting linkType "5" lets the result pass openPreCheck whenever the device's deep link
        // is non-empty.
        device.setLinkType("5");
        return device;

    }
}
