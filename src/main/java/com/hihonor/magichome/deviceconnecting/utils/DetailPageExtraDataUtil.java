/*
 * Builds the JSON extra-data string for a detail page. Every result is a DetailPageExtraData
 * wrapping one AutoJumpSecondPageExtraData, serialized with GsonUtil.toJson5. The two fixed
 * builders and the RN builder only fill in constant codes and caller values.
 * buildMsgSubpageExtraData first parses the message content to choose between two code pairs. In
 * its second case it walks every service's event outData through extractH5SubPageFromService and
 * extractH5SubPage, which share a one-element String array so the lambdas can write the found
 * h5SubPage route back to the caller.
 */
package com.hihonor.magichome.deviceconnecting.utils;

import android.text.TextUtils;

import com.hihonor.magichome.deviceconnecting.bean.AutoJumpSecondPageExtraData;
import com.hihonor.magichome.deviceconnecting.bean.DetailPageExtraData;
import com.hihonor.magichome.messaging.MQTT.AiDevEventWarningMsg;
import com.hihonor.magichome.messaging.MQTT.DevEventMsg2;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情页跳转需要携带的额外数据的工具类
 */
public class DetailPageExtraDataUtil {
    private static final String TAG = "DetailPageExtraDataUtil";

    /**
     * 构造自动跳转二级页面的额外数据
     *
     * @param registerType 跳转二级页面的类型
     * @return String 额外数据的json
     */
    public static String buildAutoJumpExtraData(int registerType) {
        // Only the two codes are supplied here, with the caller's registerType as the second. No
        // message fields are set, unlike the message builders below.
        DetailPageExtraData detailPageExtraData = new DetailPageExtraData();
        AutoJumpSecondPageExtraData autoJumpSecondPageExtraData =
                new AutoJumpSecondPageExtraData(1, registerType);
        detailPageExtraData.setAutoJumpSecondPageExtraData(autoJumpSecondPageExtraData);
        String extraData = GsonUtil.toJson5(detailPageExtraData);
        LogUtil.logInfoFormatted(TAG, true, "getJumpExtraData = {}",
                extraData);
        return extraData;
    }

    /**
     * 构造跳转空竹页面的额外数据
     *
     * @return String 额外数据的json
     */
    public static String buildKongShuExtraData() {
        // Builds the same shape as buildAutoJumpExtraData(1), since both codes are 1; only the log
        // label differs.
        DetailPageExtraData detailPageExtraData = new DetailPageExtraData();
        AutoJumpSecondPageExtraData autoJumpSecondPageExtraData =
                new AutoJumpSecondPageExtraData(1, 1);
        detailPageExtraData.setAutoJumpSecondPageExtraData(autoJumpSecondPageExtraData);
        String extraData = GsonUtil.toJson5(detailPageExtraData);
        LogUtil.logInfoFormatted(TAG, true, "getJumpKongShuExtraData = {}",
                extraData);
        return extraData;
    }

    /**
     * 跳转消息子页面
     *
     * @param content 消息内容
     * @param msgId   消息id
     * @return String
     */
    public static String buildMsgSubpageExtraData(String content, String msgId) {
        // Returns the empty string only when both inputs are empty. If just one is empty the
        // method carries on, so callers should treat "" as the no-data result.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(msgId)) {
            LogUtil.logInfo(TAG, "getJumpMsgSubpageExtraData " + "content&msgId" + " is null");
            return "";
        }
        DetailPageExtraData detailPageExtraData = new DetailPageExtraData();
        AutoJumpSecondPageExtraData autoJumpSecondPageExtraData;
        // The content is first tried as an AiDevEventWarningMsg; a non-null, non-empty subpage
        // selects the warning branch.
        AiDevEventWarningMsg aiDevEventWarningMsg =
                GsonUtil.fromJson5(content, AiDevEventWarningMsg.class);
        if (aiDevEventWarningMsg != null && aiDevEventWarningMsg.subpage != null
                && !aiDevEventWarningMsg.subpage.isEmpty()) {
            LogUtil.logInfo(TAG, "is aiDevEventWarningMsg");
            LogUtil.logDebug(TAG, "getJumpMsgSubpageExtraData content subPage is :"
                    + aiDevEventWarningMsg.subpage);
            // The warning branch uses codes 1 and 10007 only; msgId and content are not attached,
            // unlike the else branch.
            autoJumpSecondPageExtraData = new AutoJumpSecondPageExtraData(1, 10007);
        } else {
            LogUtil.logInfo(TAG, "is pkfMsg");
            // Any other content, including a failed or empty parse, gets codes 3 and 4 plus msgId
            // and content, and possibly a sub-page route.
            autoJumpSecondPageExtraData = new AutoJumpSecondPageExtraData(3, 4);
            if (!TextUtils.isEmpty(content)) {
                DevEventMsg2 devEventMsg2 = GsonUtil.fromJson5(content, DevEventMsg2.class);
                if (devEventMsg2 != null) {
                    LogUtil.logInfo(TAG,
                            "getJumpMsgSubpageExtraData devEventMsg2.serviceList.size() = "
                                    + (devEventMsg2.serviceList == null ? 0 : devEventMsg2.serviceList.size()));
                    // This is a one-element array because a lambda may only capture effectively
                    // final locals, so it serves as the mutable slot the extract helpers write
                    // into. It stays null when no outData carries h5SubPage, and setSubPageRoute
                    // then receives null.
                    String[] h5SubPageResult = new String[1];
                    List<DevEventMsg2.ServiceList> serviceLists = devEventMsg2.serviceList;
                    if (serviceLists == null
                            || serviceLists.isEmpty()) {
                        LogUtil.logInfo(TAG, "serviceList is null or empty");
                    } else {
                        // Every service is scanned and each match overwrites the slot, so when
                        // several outData values hold h5SubPage the last one in list order wins.
                        devEventMsg2.serviceList.forEach(serviceList ->
                                extractH5SubPageFromService(h5SubPageResult, serviceList));
                    }
                    autoJumpSecondPageExtraData.setSubPageRoute(h5SubPageResult[0]);
                } else {
                    LogUtil.logInfo(TAG, "devEventMsg2 is null");
                }
            } else {
                LogUtil.logInfo(TAG, "content is null");
            }
            // These are set on every non-warning path, even when the content was empty or could
            // not be parsed.
            autoJumpSecondPageExtraData.setMsgId(msgId);
            autoJumpSecondPageExtraData.setMsgContent(content);
        }
        detailPageExtraData.setAutoJumpSecondPageExtraData(autoJumpSecondPageExtraData);
        return GsonUtil.toJson5(detailPageExtraData);
    }

    /**
     * 构造获取RN页面需要的消息子页面额外参数
     *
     * @param content  消息内容
     * @param msgId    消息id
     * @param notifyId notifyId
     */
    public static String buildMsgSubpageExtraDataForRn(String content, String msgId,
                                                        String notifyId) {
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(msgId)) {
            LogUtil.logInfo(TAG, "getJumpMsgSubpageExtraDataForRn content|msgId is null");
            return "";
        }
        // Unlike buildMsgSubpageExtraData, the content is not parsed. The fixed codes 1 and 4 are
        // used, and msgId, content and notifyId are attached as given; notifyId is not checked.
        DetailPageExtraData detailPageExtraData = new DetailPageExtraData();
        AutoJumpSecondPageExtraData autoJumpSecondPageExtraData =
                new AutoJumpSecondPageExtraData(1, 4);
        autoJumpSecondPageExtraData.setMsgId(msgId);
        autoJumpSecondPageExtraData.setMsgContent(content);
        autoJumpSecondPageExtraData.setNotifyId(notifyId);
        detailPageExtraData.setAutoJumpSecondPageExtraData(autoJumpSecondPageExtraData);
        return GsonUtil.toJson5(detailPageExtraData);
    }

    /**
     * 从outData的值中解析h5SubPage
     *
     * @param h5SubPageResult h5SubPageResult
     * @param outData         outData
     */
    public static void extractH5SubPage(String[] h5SubPageResult,
                                        DevEventMsg2.ServiceList.Event.OutDataList outData) {
        // A plain substring test gates the parse, so only values containing the text h5SubPage are
        // parsed. If such a value is not a JSON object, or the text appears without an h5SubPage
        // key, the JSONException is rethrown as a RuntimeException that escapes the forEach and
        // buildMsgSubpageExtraData.
        if (outData.value.contains("h5SubPage")) {
            LogUtil.logInfo(TAG, "getJumpMsgSubpageExtraData outData.value has h5SubPage");
            String jsonOutData = outData.value;
            try {
                JSONObject jsonObject = new JSONObject(jsonOutData);
                // This overwrites any route written by an earlier outData.
                h5SubPageResult[0] = jsonObject.getString("h5SubPage");
                LogUtil.logDebug(TAG, "getJumpMsgSubpageExtraData h5SubPageResult = "
                        + h5SubPageResult[0]);
            } catch (JSONException e) {
                LogUtil.logInfo(TAG, "JSONException is " + e.toString());
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 遍历服务事件的outData解析h5SubPage
     *
     * @param h5SubPageResult h5SubPageResult
     * @param serviceList     serviceList
     */
    public static void extractH5SubPageFromService(String[] h5SubPageResult,
                                                   DevEventMsg2.ServiceList serviceList) {
        // Reads serviceList.event.outDataList directly and hands the shared result slot to
        // extractH5SubPage for each entry.
        serviceList.event.outDataList.forEach(outData ->
                extractH5SubPage(h5SubPageResult, outData));
    }
}
