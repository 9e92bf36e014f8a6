/*
 * Sends device and agreement data to the platform and reports success as a boolean.
 * uploadUserReportInfo packs a system-version item and an app-version item for one device into a
 * list. It hands that list to updateUserReportItem, which posts it as a JSON array and counts only
 * a body of "100" as success. uploadAgreementInfo posts one agreement record built from the device
 * id, the current user id and the agree flag. Exceptions inside the request blocks are logged and
 * turned into false instead of being thrown.
 */
package com.hihonor.crowdtestsdk.http.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.bases.AgreementReportBean;
import com.hihonor.crowdtestsdk.bases.ReportItem;
import com.hihonor.crowdtestsdk.constants.HttpVersionApi;
import com.hihonor.crowdtestsdk.httpaccess.HttpBaseAccess;
import com.hihonor.crowdtestsdk.httpaccess.HttpClient;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.hihonor.crowdtestsdk.utils.PhoneInfo;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本类
 *
 */

public class HttpVersionAccess extends HttpBaseAccess {
    /**
     * 批量上报产品信息.
     *
     * @param reportItems 上报项列表
     * @return true or false
     */
    public static boolean updateUserReportItem(List<ReportItem> reportItems) {
        boolean result = false;
        // A null or empty list returns false without sending any request.
        if (reportItems != null && !reportItems.isEmpty()) {
            try {
                String url = HttpVersionApi.sdkBatchReportProductInfo;
                L.d("BETACLUB_SDK_ALL", "[TbdtsAccess.updateUserReportItem]url:" + url);
                Gson gson = new Gson();
                String report = gson.toJson(reportItems);
                HttpResult ret = HttpClient.getInstance().postDataWithRetryOnly(url, report, null);
                L.d("BETACLUB_SDK_ALL", "[TbdtsAccess.updateUserReportItem]ret:" + ret);
                // Success needs both an OK response and a body exactly equal to "100"; any other
                // body, even "100" with a trailing newline, counts as failure.
                if (ret != null && ret.isResponseOK() && "100".equals(ret.content)) {
                    result = true;
                }
            } catch (Exception e) {
                L.e("BETACLUB_SDK_ALL", "[HttpVersionAccess.updateUserReportItem] error!", e);
            }
        }
        return result;
    }

    /**
     * 用户同意申明个人信息.
     *
     * @param agree agree
     * @return true or false
     */
    public static boolean uploadAgreementInfo(boolean agree) {
        boolean result = false;
        L.i("BETACLUB_SDK_ALL", "[HttpVersionAccess.uploadAgreementInfo]isAgree:" + agree);
        Context context = AppContext.getContext();
        AgreementReportBean agreementRequestBean = new AgreementReportBean();
        // The agreement version is fixed at 1 for every upload.
        agreementRequestBean.setAgreementVersion(1);
        agreementRequestBean.setImei(PhoneInfo.getDeviceId(context));
        // The agree flag is sent as a number: true becomes 1, and false stays 0.
        int value = 0;
        if (agree) {
            value = 1;
        }
        agreementRequestBean.setSignValue(value);
        agreementRequestBean.setUserId(PreferenceUtils.getCurrentUserId());
        try {
            String url = HttpVersionApi.updateAgreementInfo();
            Gson gson = new Gson();
            String report = gson.toJson(agreementRequestBean);
            HttpResult ret = HttpClient.getInstance().postDataWithRetry(url, report, null);
            if (ret != null && ret.isResponseOK()) {
                // An OK response counts as success unless its body contains "params is null"; an
                // empty body still counts as success.
                if (!TextUtils.isEmpty(ret.content) && ret.content.contains("params is null")) {
                    result = false;
                } else {
                    result = true;
                }
            }
        } catch (Exception e) {
            L.e("BETACLUB_SDK_ALL", "[HttpVersionAccess.uploadAgreementInfo] error!", e);
        }
        return result;
    }

    /**
     * 上传产品信息.
     *
     * @param deviceId   当前登陆账号的唯一设备id
     * @param systemVersion 用户当前的系统版本号
     * @param appVersion 用户当前的app版本号
     *
     * @return true or false
     */
    public static boolean uploadUserReportInfo(String deviceId, String systemVersion,
                                               String appVersion) {
        List<ReportItem> reportRequestList = new ArrayList<>(); // 产品信息更新要封装的数据

        // 需要更新的系统版本信息
        ReportItem deviceReportItem = new ReportItem();
        deviceReportItem.setDeviceId(deviceId);
        // Each item sets only the version field for its kind, the system version on the item with
        // report set id 362 and the app version on the item with 361; both items share the same
        // device id.
        deviceReportItem.setReportSetId(362);
        deviceReportItem.setDeviceSoftWareVersion(systemVersion);

        // 需要更新的app版本信息
        ReportItem appReportItem = new ReportItem();
        appReportItem.setDeviceId(deviceId);
        appReportItem.setReportSetId(361);
        appReportItem.setAppSoftWareVersion(appVersion);

        // 将需要更新的产品信息放置在同一个集合，便于同时上传
        reportRequestList.add(deviceReportItem);
        reportRequestList.add(appReportItem);

        Gson gson = new Gson();
        // This serialization only feeds the log line, and updateUserReportItem serializes the list
        // again for the request.
        String updateContent = gson.toJson(reportRequestList);
        L.d("BETACLUB_SDK_ALL", "[TbdtsAccess.uploadUserReportInfo]reportRequestList:"
                + updateContent);

        // 将需要更新的数据通过网络请求传递给服务器
        boolean uploadResult = false;
        // The result follows updateUserReportItem, so it is true only when the server answered
        // with an OK response and a body of "100".
        if (!reportRequestList.isEmpty() && updateUserReportItem(reportRequestList)) {
            L.d("BETACLUB_SDK_ALL", "[HttpVersionAccess.uploadUserReportInfo]upload product "
                    + "list size:" + reportRequestList.size());
            L.d("BETACLUB_SDK_ALL", "[HttpVersionAccess.uploadUserReportInfo]upload "
                    + "product info success");
            uploadResult = true;
        } else {
            L.d("BETACLUB_SDK_ALL", "[HttpVersionAccess.uploadUserReportInfo]upload "
                    + "product info failed");
        }
        return uploadResult;
    }
}
