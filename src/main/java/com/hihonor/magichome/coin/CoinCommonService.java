/*
 * Serves coin-task calls by building request bodies and header maps and handing them to
 * RestAPIManager or OperationRepository, returning their reactive streams as is. The two
 * reportTask overloads build an operation-notice body from the logged-in user id, country code,
 * current time and a fresh random order number. The batch-status and reward calls send headers
 * carrying the account access token, a fixed app id and a device risk string. The task-query call
 * sends only the token and the app id.
 */
package com.hihonor.magichome.coin;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.account.IAccountService;
import com.hihonor.magichome.cointask.model.CrowdListEntity;
import com.hihonor.magichome.cointask.requestBody.BatchTaskStatusBodyBean;
import com.hihonor.magichome.cointask.requestBody.ReceiveTaskRewardBodyBean;
import com.hihonor.magichome.cointask.responseBody.CoinResponseEntity;
import com.hihonor.magichome.cointask.responseBody.CoinResponseSuccessBean;
import com.hihonor.magichome.data.BaseTaskData;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.mine.activitylist.EventOperationNoticeBodyBean;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.route.activity.SchemeFilterActivity;
import com.hihonor.magichome.service.ICoinCommonService;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RiskUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@ServiceImpl
public class CoinCommonService implements ICoinCommonService {
    public static final String TAG = "CoinCommonService";

    @Override
    public Flowable<ResponseEntity<JsonObject>> reportTask(String taskType, BaseTaskData taskInfo) {
        EventOperationNoticeBodyBean eventOperationNoticeBodyBean = new EventOperationNoticeBodyBean();
        eventOperationNoticeBodyBean.setUserId(LoginManager.getInstance().getUserId());
        eventOperationNoticeBodyBean.setCountry(ApkUtil.getCountryCode(Server.appInfo.get().getContext()));
        // The date is epoch milliseconds as text; the random UUID order number makes every call a
        // distinct order, even for identical task data.
        eventOperationNoticeBodyBean.setDate(String.valueOf(System.currentTimeMillis()));
        eventOperationNoticeBodyBean.setOrderNo(String.valueOf(UUID.randomUUID()));
        eventOperationNoticeBodyBean.setAction(1);
        eventOperationNoticeBodyBean.setType(taskType);
        eventOperationNoticeBodyBean.setTaskInfo(JacksonUtil.toJson(taskInfo));
        LogUtil.info(TAG, "reportTask taskType:" + taskType);
        return RestAPIManager.getInstance().noticeOperationActivity(eventOperationNoticeBodyBean);
    }

    @Override
    public Flowable<ResponseEntity<JsonObject>> reportTask(String taskType, int action) {
        EventOperationNoticeBodyBean eventOperationNoticeBodyBean = new EventOperationNoticeBodyBean();
        String userId = LoginManager.getInstance().getUserId();
        // Missing values leave these fields unset, and the body is still sent without them.
        if (StringUtil.isNotEmpty(userId)) {
            eventOperationNoticeBodyBean.setUserId(userId);
        }
        Context context = Server.appInfo.get().getContext();
        if (context != null) {
            eventOperationNoticeBodyBean.setCountry(ApkUtil.getCountryCode(context));
        }
        eventOperationNoticeBodyBean.setDate(String.valueOf(System.currentTimeMillis()));
        eventOperationNoticeBodyBean.setOrderNo(String.valueOf(UUID.randomUUID()));
        eventOperationNoticeBodyBean.setAction(action);
        eventOperationNoticeBodyBean.setType(taskType);
        LogUtil.info(TAG, "reportTask taskType:" + taskType + ",action:" + action);
        return RestAPIManager.getInstance().noticeOperationActivity(eventOperationNoticeBodyBean);
    }

    @Override
    public Flowable<CoinResponseEntity<JsonObject>> batchTaskReceiveStatus(final BatchTaskStatusBodyBean bodyBean) {
        HashMap<String, String> headMap = new HashMap<>();
        IAccountService accountService = Server.accountService.get();
        // The token header is added only when account info exists; otherwise the request goes out
        // without it.
        if (accountService.getAccountInfo() != null) {
            headMap.put("hshop_accessToken", accountService.getAccountInfo().getAccessToken());
        }
        // The fixed id contains only ASCII letters, so encoding leaves it unchanged.
        headMap.put("hshop_appid", URLEncoder.encode("AISpace"));
        headMap.put("deviceInfo", RiskUtil.getSceneRisk(HonorApplication.getAppContext()));
        // getSceneRisk is called a second time just for this log line.
        LogUtil.debug(TAG, "batchTaskReceiveStatus in HTTP_DEVICE_INFO:" + RiskUtil.getSceneRisk(HonorApplication.getAppContext()));
        return RestAPIManager.getInstance().batchTaskStatus(bodyBean, headMap);
    }

    @Override
    public Single<ResponseEntity<CrowdListEntity>> crowdListQuery() {
        // Delegates straight to the repository with no extra headers.
        return OperationRepository.getInstance().queryCrowdList();
    }

    @Override
    public Intent getSchemeFilterActivity(Context context) {
        // Builds an explicit Intent for SchemeFilterActivity from the caller's context; nothing is
        // started here.
        return new Intent(context, SchemeFilterActivity.class);
    }

    @Override
    public Flowable<CoinResponseEntity<List<JSONObject>>> getTaskData(Map<String, String> map) {
        Map<String, String> headMap = new HashMap<>();
        // This method needs account info to be present: a null getAccountInfo() throws
        // NullPointerException here instead of leaving out the header. No deviceInfo header is
        // sent, and the app id is put unencoded.
        headMap.put("hshop_accessToken", Server.accountService.get().getAccountInfo().getAccessToken());
        headMap.put("hshop_appid", "AISpace");
        return RestAPIManager.getInstance().queryCoinTasks(map, headMap);
    }

    @Override
    public Flowable<CoinResponseEntity<CoinResponseSuccessBean>> manualReceiveTaskReward(ReceiveTaskRewardBodyBean bodyBean) {
        // Builds the same three headers as batchTaskReceiveStatus, with the same null handling for
        // account info.
        HashMap<String, String> headMap = new HashMap<>();
        IAccountService accountService = Server.accountService.get();
        if (accountService.getAccountInfo() != null) {
            headMap.put("hshop_accessToken", accountService.getAccountInfo().getAccessToken());
        }
        headMap.put("hshop_appid", URLEncoder.encode("AISpace"));
        headMap.put("deviceInfo", RiskUtil.getSceneRisk(HonorApplication.getAppContext()));
        LogUtil.debug(TAG, "manualReceiveTaskReward in HTTP_DEVICE_INFO:" + RiskUtil.getSceneRisk(HonorApplication.getAppContext()));
        return RestAPIManager.getInstance().receiveTaskReward(bodyBean, headMap);
    }

}
