/*
 * Builds request beans for the remote log-configuration and upload service and returns Retrofit
 * Call objects that have not been executed, so callers decide whether to execute or enqueue them.
 * The two Retrofit services are created lazily from RetrofitServiceManager and cached on the one
 * shared instance from getInstance. Configuration, upload-URL, success-report and failure-list
 * requests go through configApi, while the file upload goes through uploadApi. fetchConfigInfoList
 * and fetchUploadUrl return null when ReportLogConfig has no bizId, so their callers must check
 * for null before using the Call.
 */
package com.hihonor.initiativereportlog.config.data;

import com.hihonor.initiativereportlog.ReportLogConfig;
import com.hihonor.initiativereportlog.config.ConfigConstant;
import com.hihonor.initiativereportlog.net.api.ConfigRestAPIService;
import com.hihonor.initiativereportlog.net.api.UploadRestAPIService;
import com.hihonor.initiativereportlog.net.restful.bean.ConfigInfoListReq;
import com.hihonor.initiativereportlog.net.restful.bean.ConfigInfoListResp;
import com.hihonor.initiativereportlog.net.restful.bean.GetUploadUrlInfoReq;
import com.hihonor.initiativereportlog.net.restful.bean.GetUploadUrlInfoResp;
import com.hihonor.initiativereportlog.net.restful.bean.ReportUploadSuccessReq;
import com.hihonor.initiativereportlog.net.restful.bean.ResponseEntity;
import com.hihonor.initiativereportlog.net.restful.bean.RetrievalFailListReq;
import com.hihonor.initiativereportlog.net.restful.bean.RetrievalFailListResp;
import com.hihonor.initiativereportlog.network.RetrofitServiceManager;
import com.hihonor.initiativereportlog.reportUtil.SysUtil;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class ConfigRepository {
    private static final String TAG = "ConfigRepository";
    /**
     * Cached service, filled by initConfigApi on first need; because the field is public, a value
     * set from outside is kept and never replaced by initConfigApi.
     */
    public ConfigRestAPIService configApi = null;
    public UploadRestAPIService uploadApi = null;

    public static ConfigRepository getInstance() {
        return ConfigRepositoryCreator.getInstance();
    }

    /**
     * The service is created only while the field is still null, so repeated calls from every
     * request method reuse one instance.
     */
    public final void initConfigApi() {
        if (configApi == null) {
            configApi = RetrofitServiceManager.getInstance().getService(
                    ConfigRestAPIService.class);
        }
    }

    public final void initUploadApi() {
        if (uploadApi == null) {
            uploadApi = RetrofitServiceManager.getInstance()
                    .getService(UploadRestAPIService.class);
        }
    }


    /**
     * 配置接口
     * @return 配置列表请求，bizId为空时返回null
     */
    public Call<ResponseEntity<ConfigInfoListResp>> fetchConfigInfoList() {
        // Without a bizId no request bean is built and no service is touched, so the null return
        // is the only signal the caller gets.
        if (ReportLogConfig.getInstance().getBizId() == null) {
            return null;
        }
        ConfigInfoListReq req = new ConfigInfoListReq();
        // The request carries the value held by the bizId object, not the object itself.
        req.setBizId(ReportLogConfig.getInstance().getBizId().getValue());
        initConfigApi();
        return configApi.queryRuleList(req);
    }

    /**
     *获取上传临时链接接口
     * @param ruleId 规则ID
     * @param fileName 文件名
     * @param fileSize 文件大小
     * @param fileSha256 文件sha256值
     * @return ResponseEntity
     */
    public Call<ResponseEntity<GetUploadUrlInfoResp>> fetchUploadUrl(String ruleId, String fileName,
                                                                     long fileSize, String fileSha256) {
        if (ReportLogConfig.getInstance().getBizId() == null) {
            return null;
        }
        GetUploadUrlInfoReq req = new GetUploadUrlInfoReq();
        req.setBizId(ReportLogConfig.getInstance().getBizId().getValue());
        req.setRuleId(ruleId);
        // The country code is read from a static field of ConfigConstant each time, so whatever
        // value it holds at call time is sent.
        req.setCountryCode(ConfigConstant.configCode);

        // Model, UI version, OS version and display id come from SysUtil and describe the current
        // device, so the server can match the upload rule to it.
        req.setModel(SysUtil.getModel());
        req.setMagicVersion(SysUtil.getMagicUiVersion());
        req.setOsVersion(SysUtil.getOsVersion());
        req.setRomVersion(SysUtil.getDisplayId());
        // The logType field is filled from the configured extra info.
        req.setLogType(ReportLogConfig.getInstance().getExtraInfo());
        req.setFileName(fileName);
        req.setFileSize(fileSize);
        req.setFileSha256(fileSha256);
        // Must run before the service is used, since configApi starts as null.
        initConfigApi();
        return configApi.requestTempUploadLink(req);
    }

    /**
     * The url argument is placed in the logReceiptId field; unlike the config and upload-URL
     * requests there is no bizId check, so this always returns a Call.
     */
    public Call<ResponseEntity<String>> reportUploadSuccess(String url, String msgId) {
        ReportUploadSuccessReq req = new ReportUploadSuccessReq();
        req.setLogReceiptId(url);
        req.setMsgId(msgId);
        initConfigApi();
        return configApi.reportUploadSuccess(req);
    }

    /**
     * The request holds only the user id from ReportLogConfig and has no bizId guard.
     */
    public Call<ResponseEntity<RetrievalFailListResp>> fetchRetrievalFailList() {
        RetrievalFailListReq req = new RetrievalFailListReq();
        req.setUserId(ReportLogConfig.getInstance().getUserId());
        initConfigApi();
        return configApi.fetchRetrievalFailList(req);
    }


    /**
     * 上传日志
     * @param url 上传日志地址
     * @param headers 请求头信息
     * @param rb 文件的流信息
     * @return 上传请求
     */
    public Call<Void> uploadLog(String url, Map<String, Object> headers, RequestBody rb) {
        // Uses the separate upload service with a caller-supplied full URL, header map and body,
        // so the file goes to the temporary link obtained from fetchUploadUrl.
        initUploadApi();
        return uploadApi.upload(url, headers, rb);
    }

    /**
     * The instance is created when this nested class is first initialised, which the JVM does once
     * and thread-safely on the first getInstance call.
     */
    public static class ConfigRepositoryCreator {
        public static final ConfigRepository instance = new ConfigRepository();

        public static ConfigRepository getInstance() {
            return instance;
        }
    }
}
