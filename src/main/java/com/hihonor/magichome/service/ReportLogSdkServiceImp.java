/*
 * Implements ReportLogSdkService by forwarding each call to a static ReportLogManager method,
 * except reportHaInfo, which goes to HAUtil.
 */
package com.hihonor.magichome.service;

import android.content.Context;

import com.hihonor.magichome.app_api.reportlogs.ReportLogSdkService;
import com.hihonor.magichome.report.ReportLogManager;
import com.hihonor.magichome.utils.HAUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.LinkedHashMap;

/**
 *  reportLog对外开放的接口实现类
 */
@ServiceImpl
public class ReportLogSdkServiceImp implements ReportLogSdkService {
    @Override
    public void initReportLogSdk(Context context) {
        ReportLogManager.initSdk(context);
    }

    @Override
    public void logOut() {
        ReportLogManager.disableCloudLogSdk();
    }

    @Override
    public void errorUploadLog(String url, LinkedHashMap<String, String> map) {
        ReportLogManager.reportEvent(url, map);
    }

    @Override
    public void reportHaInfo(LinkedHashMap<String, String> map) {
        // Copies the caller's map into a new LinkedHashMap, which keeps its order. The event id
        // and event name are fixed.
        HAUtil.reportEventWithMap("030000422", "report_log_stage", new LinkedHashMap<>(map));
    }

    @Override
    public void pushUploadLog(String isSuccess, String spendTimeStr, String uploadPath) {
        ReportLogManager.pushUploadLog(isSuccess, spendTimeStr, uploadPath);
    }

    @Override
    public void uploadRetrievalFailLog() {
        ReportLogManager.uploadRetrievalFailLog();
    }

    /**
     * This overload goes to initSdkWithCloud with the flag, while the one-argument form calls
     * initSdk.
     */
    @Override
    public void initReportLogSdk(Context context, boolean init) {
        ReportLogManager.initSdkWithCloud(context, init);
    }
}
