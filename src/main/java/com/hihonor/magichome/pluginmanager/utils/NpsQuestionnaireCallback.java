/*
 * Forwards the completion of an NPS questionnaire status call to a plugin, building a fresh bundle
 * keyed by nodeId for each outcome. Success sends 6077 with isLaterAnswer. Failure sends 6078 with
 * only nodeId. Both outcomes are also reported through ApiHAManager under prodId. When type is
 * "001", either outcome then loads the device info for nodeId and opens the create-widget dialog,
 * so the dialog follows the questionnaire whether or not the call worked.
 */
package com.hihonor.magichome.pluginmanager.utils;

import android.os.Bundle;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * Reports the NPS questionnaire status to the plugin; for type "001" it then shows the create-widget dialog.
 */
class NpsQuestionnaireCallback implements DeviceCallback<Boolean> {
    private static final String LOG_TAG = "PluginRequestManagerTag";

    private static final String API_NAME = "npsQuestionnaireStatue";

    final String nodeId;
    final String prodId;

    final String pluginId;
    final String type;
    NpsQuestionnaireCallback(String nodeId, String pluginId, String prodId, String type) {
        this.nodeId = nodeId;
        this.pluginId = pluginId;
        this.prodId = prodId;
        this.type = type;
    }

    @Override
    public void onSuccess(Boolean isLaterAnswer) {
        LogUtil.logInfo(LOG_TAG, "npsQuestionnaireStatue: onSuccess");
        Bundle bundle = new Bundle();
        bundle.putString("nodeId", nodeId);
        // putBoolean takes a primitive, so the Boolean is unboxed here and a non-null value is
        // expected.
        bundle.putBoolean("isLaterAnswer", isLaterAnswer);
        PubImpiUtils.notifyDeviceListener(pluginId, 6077, bundle);
        ApiHAManager.reportNativeApi(
            new ApiHAParam("3", API_NAME, prodId));
        // This check runs after the notification and the report, so the plugin already has its
        // result when the dialog opens.
        if (StringUtil.isSameString(type, "001")) {
            // The application context is used because this callback holds no Context of its own.
            DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(HonorApplication.getAppContext(), nodeId, false, false);
            CreateWidgetDialogManager.getInstance().showDialog(HonorApplication.getAppContext(), deviceInfo);
        }
    }

    @Override
    public void onFail(String errorCode, String errorInfo) {
        LogUtil.logInfo(LOG_TAG,
            "npsQuestionnaireStatue: onFail " + errorInfo +
                ", errorCode = " + errorCode + ", prodId = " + prodId);
        Bundle bundle = new Bundle();
        bundle.putString("nodeId", nodeId);
        PubImpiUtils.notifyDeviceListener(pluginId,6078, bundle);
        ApiHAManager.reportNativeApi(new ApiHAParam(
            "2", API_NAME, prodId, "onFail:" + errorInfo, errorCode));
        if (StringUtil.isSameString(type, "001")) {
            DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(HonorApplication.getAppContext(), nodeId, false, false);
            CreateWidgetDialogManager.getInstance().showDialog(HonorApplication.getAppContext(), deviceInfo);
        }
    }
}
