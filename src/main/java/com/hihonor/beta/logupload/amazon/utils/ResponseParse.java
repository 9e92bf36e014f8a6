/*
 * Holds the JSON keys and regex patterns for reading the server's reply to an upload-info request,
 * and copies that reply into a LogUpload. parseUploadInfoResponse checks the result code, then
 * either stores the returned policy and drops the pending files, or pairs each upload target with
 * the matching PatchUploadInfo by position. It records the result code and upload period on the
 * instance, so one ResponseParse holds the state of its latest parse.
 */
package com.hihonor.beta.logupload.amazon.utils;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.beta.logupload.LogUpload;
import com.hihonor.beta.logupload.util.PreferenceUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class ResponseParse {
    /*************** response类型 *****************//**
     * 获取上传地址
     **/
    public static final String UPLOAD_ADDRESS = "uploadAddress";
    /**
     * 文件流水号
     **/
    public static final String FILEUNIQUEFLAG = "fileUniqueFlag";
    /**
     * 补丁信息列表
     **/
    public static final String UPLOAD_INFO_LIST = "uploadInfoList";
    /**
     * 上传Url
     **/
    public static final String UPLOAD_URL = "uploadUrl";
    /**
     * head
     **/
    public static final String HEADERS = "headers";
    /**
     * method
     **/
    public static final String METHOD = "method";

    /**
     * 服务器当前时间
     **/
    public static final String CURRENTTIME = "currentTime";
    /**
     * 用户AK
     **/
    public static final String SECRET_KEY = "accessKey";

    public static final String SECRET_ID = "accessKeyID";
    /**
     * 临时安全令牌
     **/
    public static final String ACCESS_TOKEN = "accessToken";
    /**
     * 服务功能区
     **/
    public static final String STORAGEREGION = "storageRegion";
    /**
     * 服务域名
     **/
    public static final String STORAGEDOMAIN = "storageDomain";
    /**
     * chunk分块命名
     **/
    public static final String UPLOAD_PATH = "uploadPath";
    /**
     * 对象分块chunk所在桶
     **/
    public static final String BUCKET_NAME = "bucketName";

    public static final String TIME_STAMP = "timeStamp";

    /**
     * 分片上报url
     **/
    public static final String CALLBACK_ADDRESS = "callbackAddress";

    /**
     * 返回码resCode
     **/
    public static final String RETURNCODE = "resCode";

    /**
     * 原因
     **/
    public static final String REASON = "reason";

    /*************** response类型 *****************/

    /*************** 需要提取的内容 ****************/
    /**
     * 返回码
     **/
    public String mResCode = null;

    /**
     * Same key text as PATCH_POLICY.
     */
    public static final String POLICY_LABEL = "policy";

    public static final String PATCH_POLICY = "policy";

    public static final String RSE_LABEL = "res";

    public static final String SECRET_LABEL = "secret";

    public static final String RETURNCODE_LABEL = "returnCode";

    /**
     * Matches the key followed by four or five lowercase letters.
     */
    public static final String PATTERN_SWITCH = "autoUploadInternalSwitch=[a-z]{4,5}";

    /**
     * Matches the key followed by one to three digits, so "uploadperiod=1234" yields only
     * "uploadperiod=123".
     */
    public static final String PATTERN_UPLOADPERIOD = "uploadperiod=\\d{1,3}";

    /**
     * Set only when a parse reaches the policy step; it stays at its earlier value when the parse
     * returns early or fails.
     */
    public String mUploadPeriod = null;

    /**
     * Deletes the files only when the list holds more than one entry; a null or single-entry list
     * leaves every file in place.
     */
    public static void cleanFilesGeneratedWhenUploading(LogUpload logupload) {
        List<LogUpload.PatchUploadInfo> patchUploadInfoList = logupload.getPatchUploadInfoList();
        if (patchUploadInfoList != null && patchUploadInfoList.size() > 1) {
            for (LogUpload.PatchUploadInfo puf : patchUploadInfoList) {
                File fileGarbage = new File(puf.getFilePath());
                // A failed delete is only logged, so the loop goes on with the remaining files.
                if (fileGarbage.exists() && !fileGarbage.delete()) {
                    L.i("BETACLUB_SDK", "delete failed: " + puf.getFilePath());
                }
            }
        }
    }

    /**
     * Returns the whole text of the first match, key included, or null when nothing matches; for
     * "x;uploadperiod=30;y" with PATTERN_UPLOADPERIOD the result is "uploadperiod=30".
     */
    public static String parsePolicy(String responseStr, String pattern) {
        String aim = null;
        // 创建 Pattern 对象
        Pattern r = Pattern.compile(pattern);
        // 现在创建 matcher 对象
        Matcher m = r.matcher(responseStr);
        if (m.find()) {
            aim = m.group(0);
        }
        return aim;
    }

    /**
     * Returns the same LogUpload filled in, or null when counts disagree, the list is missing, or
     * any JSON read throws, since every exception is caught below.
     */
    public LogUpload parseUploadInfoResponse(String responseStr, LogUpload logupload) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseStr);
            // Stored before any branch, so the caller can still read the code after a null return;
            // a missing resCode throws and yields null.
            mResCode = jsonObject.getString(RETURNCODE);
            L.i("BETACLUB_SDK", "Response code:" + mResCode + " reason:" + jsonObject.optString(REASON));
            // On this code the reply carries a policy rather than upload targets, so the policy
            // goes to preferences and the pending files and info list are cleared.
            if ("200009".equals(mResCode)) {
                PreferenceUtils.setPrefPatchPolicy(AppContext.getContext(), jsonObject.getString(PATCH_POLICY));
                cleanFilesGeneratedWhenUploading(logupload);
                logupload.setPatchUploadInfoList(null,false);
                return logupload;
            }
            JSONArray jsonArray = jsonObject.getJSONArray(UPLOAD_INFO_LIST);
            int responseArraySize = jsonArray.length();
            // The reply must hold exactly one target per patch in the request; otherwise nothing
            // is copied.
            if (logupload.getPatchNum() != responseArraySize) {
                L.e("BETACLUB_SDK", "response uploadInfoList is not match request:" + logupload.getPatchNum() + "/" + responseArraySize);
                return null;
            }

            List<LogUpload.PatchUploadInfo> patchUploadInfoList = logupload.getPatchUploadInfoList();

            if (patchUploadInfoList == null) {
                L.e("BETACLUB_SDK", "PatchUploadInfoList is null");
                return null;
            }

            LogUpload.PatchUploadInfo patchUploadInfo;
            // Pairs entries by index; if the list is longer than the array, getJSONObject throws
            // and the method returns null.
            for (int i = 0, count = patchUploadInfoList.size(); i < count; i++) {
                JSONObject postUrl = jsonArray.getJSONObject(i);
                patchUploadInfo = patchUploadInfoList.get(i);
                patchUploadInfo.setUploadUrl(postUrl.getString(UPLOAD_URL));
                patchUploadInfo.setUploadMethod(postUrl.getString(METHOD));

                JSONObject head = postUrl.getJSONObject(HEADERS);
                // Headers are kept as a JSON string rather than as an object.
                patchUploadInfo.setUploadHeaders(NBSJSONObjectInstrumentation.toString(head));
            }

            // Both keys are required; if either is absent, getString throws and the whole parse
            // returns null.
            logupload.setFileUniqueFlag(jsonObject.getString(FILEUNIQUEFLAG));
            logupload.setCurrentTime(jsonObject.getString(CURRENTTIME));

            // optString yields an empty string when the key is absent, so parsePolicy finds no
            // match and the period becomes null.
            String policy = jsonObject.optString(PATCH_POLICY);

            // The stored period is the full "uploadperiod=N" text, not the bare number.
            mUploadPeriod = parsePolicy(policy, PATTERN_UPLOADPERIOD);
            logupload.setUploadPeriod(mUploadPeriod);

            return logupload;
        } catch (Exception ex) {
            L.e("BETACLUB_SDK", "Exception:" + ex.getMessage(), ex);
            return null;
        }
    }
}
