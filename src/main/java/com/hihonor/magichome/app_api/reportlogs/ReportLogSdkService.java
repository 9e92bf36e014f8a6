package com.hihonor.magichome.app_api.reportlogs;

import android.content.Context;

import com.melmerix.aroute_extension.service.IService;

import java.util.LinkedHashMap;

/**
 * 对外埋点服务
 */
public interface ReportLogSdkService extends IService {
    /**
     * Constant shared by every implementation as a log tag. Of the two init overloads, the one
     * without isUs leaves that choice to the implementation.
     */
    String TAG = "report_log_sdk_service";

    /**
     * 初始化埋点sdk
     *
     * @param context 上下文
     */
    void initReportLogSdk(Context context);

    /**
     * @param context 上下文
     * @param isUs 是否为us
     */
    void initReportLogSdk(Context context, boolean isUs);

    /**
     * 注销上报埋点sdk
     */
    void logOut();

    /**
     * 手动push上传日志
     * @param mLogType 日志类别
     * @param mLogPath 日志路径
     * @param mCrid 日志唯一标识
     */
    void pushUploadLog(String mLogType, String mLogPath, String mCrid);

    /**
     * 上报HA信息
     *
     * @param map 信息map
     */
    void reportHaInfo(LinkedHashMap<String, String> map);

    /**
     * 上报检索失败日志
     */
    void uploadRetrievalFailLog();

    /**
     * 上报日志
     *
     * @param eventId 上报事件id
     * @param map     日志上报内容
     */
    void errorUploadLog(String eventId, LinkedHashMap<String, String> map);
}
