/*
 * Singleton that holds the application context and makes the network calls of the log collection
 * flow. init fetches the rule list asynchronously and writes each rule to the rule table through
 * saveRules on the pool, and only then sets the content play status to completed. A missing call,
 * an error answer or a network failure sets the status to not_completed. fetchRetrievalFailList
 * turns each retrieval that failed before into a report pushed back to the SDK. getUploadUrl,
 * upload and reportUploadSuccess run their requests synchronously on the calling thread and report
 * the outcome through their callback instead of throwing.
 */
package com.hihonor.initiativereportlog.config;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.initiativereportlog.ReportLogSDK;
import com.hihonor.initiativereportlog.config.callback.ReportUploadSuccessCallBack;
import com.hihonor.initiativereportlog.config.callback.UploadDateCallBack;
import com.hihonor.initiativereportlog.config.callback.UploadUrlCallBack;
import com.hihonor.initiativereportlog.config.data.ConfigRepository;
import com.hihonor.initiativereportlog.database.UploadLogConfigEntity;
import com.hihonor.initiativereportlog.net.restful.bean.ConfigInfoListResp;
import com.hihonor.initiativereportlog.net.restful.bean.GetUploadUrlInfoResp;
import com.hihonor.initiativereportlog.net.restful.bean.ResponseEntity;
import com.hihonor.initiativereportlog.net.restful.bean.RetrievalFailListResp;
import com.hihonor.initiativereportlog.net.restful.bean.RuleInfoDetail;
import com.hihonor.initiativereportlog.reportUtil.GsonUtil;
import com.hihonor.initiativereportlog.reportUtil.LogUtil;
import com.hihonor.initiativereportlog.reportUtil.ThreadPoolManager;
import com.hihonor.initiativereportlog.upload.UploadLogManager;
import com.hihonor.initiativereportlog.upload.UploadLogStateManager;
import com.hihonor.initiativereportlog.upload.bean.ReportInfoBean;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the log collection rules from the cloud into the rule table, and runs the upload calls
 * (upload link, file upload, receipt) for the upload job. Codes passed to UploadUrlCallBack: "1"
 * when a link came back, "0" otherwise.
 */
public class ConfigInfoManager {
    private static final String TAG = "ConfigInfoManager";

    /**
     * Assigned in this class only by init, as the application context so that no activity is held;
     * null before init runs.
     */
    public Context context;

    public static ConfigInfoManager getInstance() {
        // The holder class is loaded on the first call, so the instance is created lazily and only
        // once, and class initialisation keeps that thread-safe.
        return Holder.INSTANCE;
    }

    /**
     * Keeps the context and fetches the rules. Until they arrive, reports are buffered; if the
     * fetch fails, the content play status becomes not_completed and reports are dropped.
     */
    public void init(Context context) {
        // A null context throws NullPointerException here, before any status is set.
        this.context = context.getApplicationContext();
        Call<ResponseEntity<ConfigInfoListResp>> call = ConfigRepository.getInstance().fetchConfigInfoList();
        // The repository may give no call; then the status is set at once and nothing is enqueued.
        if (call == null) {
            UploadLogStateManager.getInstance().setContentPlayStatus("not_completed");
            return;
        }
        call.enqueue(new Callback<ResponseEntity<ConfigInfoListResp>>() {
            @Override
            public void onResponse(Call<ResponseEntity<ConfigInfoListResp>> c,
                    Response<ResponseEntity<ConfigInfoListResp>> response) {
                ResponseEntity<ConfigInfoListResp> body = response.body();
                // A 2xx answer with an empty data field is treated the same as an HTTP error.
                if (!response.isSuccessful() || body == null || body.data == null) {
                    LogUtil.info(TAG, "queryRuleList failed: " + response.code());
                    UploadLogStateManager.getInstance().setContentPlayStatus("not_completed");
                    return;
                }
                // Answers arrive on the main thread; the rule table is written on the pool.
                ThreadPoolManager.getInstance().execute(() -> {
                    saveRules(body.data.getRuleInfoList());
                    // Set only after saveRules returns, so anyone who sees completed finds the
                    // rules stored; if saveRules throws, the status stays as it was.
                    UploadLogStateManager.getInstance().setContentPlayStatus("completed");
                });
            }

            @Override
            public void onFailure(Call<ResponseEntity<ConfigInfoListResp>> c, Throwable t) {
                LogUtil.info(TAG, "queryRuleList error: " + t.getMessage());
                UploadLogStateManager.getInstance().setContentPlayStatus("not_completed");
            }
        });
    }

    /**
     * Stores each rule, keeping the counters of rules already known, and records the error codes
     * of the enabled ones.
     */
    public final void saveRules(List<ConfigInfoListResp.RuleInfoList> rules) {
        // A null list leaves the table untouched, and an empty list stores nothing either.
        if (rules == null) {
            return;
        }
        SecureRandom random = new SecureRandom();
        for (ConfigInfoListResp.RuleInfoList rule : rules) {
            // Rules without an id are skipped, because the id is the lookup key.
            if (rule == null || TextUtils.isEmpty(rule.getRuleId())) {
                continue;
            }
            UploadLogConfigEntity entity = UploadLogManager.getInstance().configDao.getByRuleId(rule.getRuleId());
            boolean isNew = entity == null;
            if (isNew) {
                entity = new UploadLogConfigEntity();
                entity.ruleId = rule.getRuleId();
                // Seconds since the epoch, set only on insert, so an updated rule keeps the time
                // it was first stored.
                entity.timestamp = System.currentTimeMillis() / 1000;
            }
            // These fields are overwritten from the cloud on every fetch, for new and known rules
            // alike.
            entity.bizId = rule.getBizId();
            entity.bizName = rule.getBizName();
            entity.enable = rule.getEnable();
            entity.errorCode = rule.getErrorCode();
            entity.ruleName = rule.getRuleName();
            entity.ruleType = rule.getRuleType();
            // When parsing yields null, the fields below keep their stored values for a known rule
            // and their defaults for a new one.
            RuleInfoDetail detail = GsonUtil.fromJson(rule.getRuleDetail(), RuleInfoDetail.class);
            // Worked example for the hit draw below: nextInt(100) gives 0 to 99, so gray 30 hits
            // when the draw is 0 to 29, which is 30 chances in 100. Gray 0 never hits and gray 100
            // or more always hits. The draw is redone on every fetch.
            if (detail != null) {
                entity.freq = detail.getFreq();
                entity.gray = detail.getGray();
                entity.version = detail.getVersion();
                entity.logType = GsonUtil.toJson(detail.getLogType());
                // A missing param is stored as an empty string rather than as the text null.
                entity.param = detail.getParam() == null ? "" : GsonUtil.toJson(detail.getParam());
                // A device takes part in a rule with the rule's gray percentage.
                entity.hit = random.nextInt(100) < detail.getGray() ? "1" : "0";
            }
            // The earlier lookup decides: a rule already in the table is updated in place rather
            // than inserted again.
            if (isNew) {
                UploadLogManager.getInstance().configDao.insert(entity);
            } else {
                UploadLogManager.getInstance().configDao.update(entity);
            }
            // Only a rule whose enable field is the text "1" and that names an error code adds
            // that code to the SDK's error code collection.
            if ("1".equals(entity.enable) && !TextUtils.isEmpty(entity.errorCode)) {
                ReportLogSDK.getInstance().getErrorCodes().add(entity.errorCode);
            }
        }
    }

    /**
     * Asks for the retrievals that failed before and hands each one to the SDK again.
     */
    public void fetchRetrievalFailList() {
        // Any answer that has a log list is processed, whatever its HTTP status.
        ConfigRepository.getInstance().fetchRetrievalFailList().enqueue(
                new Callback<ResponseEntity<RetrievalFailListResp>>() {
                    @Override
                    public void onResponse(Call<ResponseEntity<RetrievalFailListResp>> c,
                            Response<ResponseEntity<RetrievalFailListResp>> response) {
                        ResponseEntity<RetrievalFailListResp> body = response.body();
                        if (body == null || body.data == null || body.data.getLogList() == null) {
                            LogUtil.info(TAG, "retrieval fail list empty: " + response.code());
                            return;
                        }
                        for (RetrievalFailListResp.LogList item : body.data.getLogList()) {
                            // Each failed retrieval is pushed again as a type "2" report with an
                            // empty code, carrying its rule, business and message ids.
                            ReportInfoBean bean = new ReportInfoBean();
                            bean.setCode("");
                            bean.setType("2");
                            bean.setRuleId(item.getRuleId());
                            bean.setBizId(item.getBizId());
                            bean.setMsgId(item.getMsgId());
                            ReportLogSDK.getInstance().pushInfo(bean);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseEntity<RetrievalFailListResp>> c, Throwable t) {
                        LogUtil.info(TAG, "retrieval fail list error: " + t.getMessage());
                    }
                });
    }

    /**
     * Asks for a temporary upload link for the archive; the callback gets "1" and the answer when
     * one came back, else "0" and whatever the server said (may be null).
     */
    public void getUploadUrl(String ruleId, String fileName, long fileSize, String fileSha256,
            UploadUrlCallBack callBack) {
        Call<ResponseEntity<GetUploadUrlInfoResp>> call =
                ConfigRepository.getInstance().fetchUploadUrl(ruleId, fileName, fileSize, fileSha256);
        if (call == null) {
            // No call means no request is made: the callback gets "0" with no answer.
            callBack.onUrlResult("0", null);
            return;
        }
        try {
            // execute blocks the calling thread until an answer or a failure arrives, so this must
            // run off the main thread.
            Response<ResponseEntity<GetUploadUrlInfoResp>> response = call.execute();
            ResponseEntity<GetUploadUrlInfoResp> body = response.body();
            // Example: a 200 with data gives "1"; a 200 whose data is null gives "0" but still
            // hands that body over; a non-2xx answer has a null body in Retrofit, so it gives "0"
            // with null.
            boolean ok = response.isSuccessful() && body != null && body.data != null;
            callBack.onUrlResult(ok ? "1" : "0", body);
        } catch (Exception e) {
            LogUtil.info(TAG, "getUploadUrl error: " + e.getMessage());
            callBack.onUrlResult("0", null);
        }
    }

    /**
     * Uploads the archive to the link; the callback tells whether the server took it.
     */
    public void upload(String ruleId, String url, Map<String, Object> headers, RequestBody body,
            UploadDateCallBack callBack) {
        try {
            Response<Void> response = ConfigRepository.getInstance().uploadLog(url, headers, body).execute();
            LogUtil.info(TAG, "upload " + ruleId + " code: " + response.code());
            // Success means only a 2xx status; the response has no body to inspect.
            callBack.onDateResult(response.isSuccessful());
        } catch (Exception e) {
            LogUtil.info(TAG, "upload error: " + e.getMessage());
            callBack.onDateResult(false);
        }
    }

    /**
     * Tells the cloud the upload is done; the callback tells whether it answered.
     */
    public void reportUploadSuccess(String logReceiptId, String msgId, ReportUploadSuccessCallBack callBack) {
        try {
            Response<ResponseEntity<String>> response =
                    ConfigRepository.getInstance().reportUploadSuccess(logReceiptId, msgId).execute();
            // Judged by the HTTP status alone; the string in the answer's body is not read.
            callBack.onResult(response.isSuccessful());
        } catch (Exception e) {
            LogUtil.info(TAG, "reportUploadSuccess error: " + e.getMessage());
            callBack.onResult(false);
        }
    }

    /**
     * Initialised by the JVM on the first access to INSTANCE, which getInstance makes.
     */
    private static final class Holder {
        private static final ConfigInfoManager INSTANCE = new ConfigInfoManager();
    }
}
