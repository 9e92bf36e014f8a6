/*
 * Push-message receiver that turns a log-retrieval notification into a log upload. onNotify drops
 * null messages and stops while PermissionUtils.hasPermission() is false, then acts only on the
 * notifyID log_retrieval_magic_home. For that ID it parses the content into ReportLogMsg, looks up
 * the report-log service by name and records an analytics event. It then initialises the SDK with
 * the application context and asks it to upload logs for the message's rule, business and message
 * IDs. Every path returns false.
 */
package com.hihonor.magichome.reportlog.pushmsg;

import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app_api.reportlogs.ReportLogSdkService;
import com.hihonor.magichome.msgcenter_api.IReceiver;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.reportlog.bean.ReportLogMsg;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PermissionUtils;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.LinkedHashMap;

@ServiceImpl
public class LogRetrieveMsg implements IReceiver {
    private static final String TAG = "LogRetrieveMsg";

    public static final String LOG_RETRIEVAL_NTY_ID = "log_retrieval_magic_home";

    @Override
    public boolean onNotify(MsgModel msgModel) {
        if (msgModel == null) {
            LogUtil.logInfo(TAG, " pushUploadLog model == null ");
            return false;
        }
        if (!PermissionUtils.hasPermission()) {
            LogUtil.logInfo(TAG, " pushUploadLog Privacy == false ");
            return false;
        }
        if (TextUtils.equals(msgModel.notifyID, LOG_RETRIEVAL_NTY_ID)) {
            // If parsing yields null, nothing is reported or uploaded.
            ReportLogMsg msg = GsonUtil.fromJson5(msgModel.content, ReportLogMsg.class);
            if (msg != null) {
                ReportLogSdkService services = (ReportLogSdkService)
                        ServiceImplManager.inst().getService("report_log_sdk_service");
                // Without the service or an application context, the notification is dropped
                // before any event is recorded.
                if (services == null || HonorApplication.getAppContext() == null) {
                    return false;
                }
                LinkedHashMap<String, String> eventHaMap = new LinkedHashMap<>();
                eventHaMap.put("action", "logRetrieveMsgNotify");
                eventHaMap.put("status", "1");
                eventHaMap.put("msg", "LogRetrieveMsg onNotify ruleId:" + msg.getRuleId());
                services.reportHaInfo(eventHaMap);

                // The SDK is initialised on each matching notification, just before the upload
                // call that relies on it.
                services.initReportLogSdk(HonorApplication.getAppContext());
                LogUtil.logInfo(TAG, " pushUploadLog ");
                services.pushUploadLog(msg.getRuleId(), msg.getBizId(), msg.getMsgId());
            }
        }
        return false;
    }
}
