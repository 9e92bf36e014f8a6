/*
 * Acts as the help-and-feedback service and passes each call on to the feedback, FAQ SDK,
 * log-upload, account and file helpers. Both goBetaClubOrFeedBack overloads fill a
 * DeviceFeedBackHelper.Param with FAQ type "2" and device details, then call the helper with true.
 * The JSON overload looks up the user id and device ids itself, on the main thread. The navigation
 * methods open FAQ SDK screens only when given an Activity. Device log-upload listeners are
 * wrapped in a MyDeviceUploadCallback, which is kept in a field so that same wrapper can be
 * unregistered later.
 */
package com.hihonor.magichome.service;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.DeviceFeedBackHelper;
import com.hihonor.magichome.activity.OpenFaqSdk;
import com.hihonor.magichome.activity.mine.feedback.FeedBackConstants;
import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.betaclub.BetaClubHandle;
import com.hihonor.magichome.betaclub.DeviceLogUploadManager;
import com.hihonor.magichome.betaclub.HeadSetLogUploadUtil;
import com.hihonor.magichome.betaclub.HonorAccountHttp;
import com.hihonor.magichome.betaclub.LogUploadActivity;
import com.hihonor.magichome.betaclub.LogUploadService;
import com.hihonor.magichome.betaclub.SendLogHandle;
import com.hihonor.magichome.betaclub.utils.FileUtils;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.TemperatureConstants;
import com.hihonor.magichome.help_feedback_api.callback.CommonResultCallback;
import com.hihonor.magichome.help_feedback_api.callback.InnerDeviceUploadCallback;
import com.hihonor.magichome.help_feedback_api.service.FeedbackNetWorkService;
import com.hihonor.magichome.help_feedback_api.service.IGetDeviceListService;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.repository.FeedBackRepository;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * betaClub模块接口
 */
@ServiceImpl
public class BetaClubServiceImp implements com.hihonor.magichome.help_feedback_api.service.BetaClubService {

    /**
     * Holds only the most recently registered wrapper; deviceLogUploadUnRegister removes this
     * stored instance, so it does nothing until deviceLogUploadRegister has run.
     */
    private MyDeviceUploadCallback myDeviceUploadCallback;

    /**
     * Sets up the FeedBackRepository instance with the given context.
     */
    @Override
    public void init(Context context) {
        FeedBackRepository.initInstance(context);
    }

    /**
     * The caller supplies the user id and device id list here; the JSON overload resolves both
     * itself. Issue id comes from the argument instead of being fixed to "".
     */
    @Override
    public void goBetaClubOrFeedBack(Activity activity, String source, String nodeId,
                                     String issueId, FeedBackDeviceInfo feedBackDeviceInfo, String userId,
                                     List<String> deviceIdList) {
        // The helper keeps the Param it was built with, so the chained setters below still reach
        // it after construction.
        DeviceFeedBackHelper.Param param = new DeviceFeedBackHelper.Param();
        DeviceFeedBackHelper feedBackHelper = new DeviceFeedBackHelper(activity, param);
        param.setFaqType("2")
                .setNodeId(nodeId)
                .setIssueId(issueId)
                .setDevModel(feedBackDeviceInfo.getDevModel())
                .setAppBarTitle(feedBackDeviceInfo.getAppBarTitle())
                .setDevVersion(feedBackDeviceInfo.getDevVersion())
                .setProdId(feedBackDeviceInfo.getProdId())
                .setPluginName(feedBackDeviceInfo.getPluginName())
                .setPluginVersion(feedBackDeviceInfo.getPluginVersion())
                .setDevInfo(feedBackDeviceInfo.getDevInfo())
                .setUserId(userId)
                .setDeviceIdList(deviceIdList)
                .setProdType(feedBackDeviceInfo.getProdType());
        feedBackHelper.goBetaClubOrFeedBack(true);
    }

    /**
     * The context must be an Activity, because the cast throws ClassCastException otherwise; the
     * goto methods below check with instanceof instead.
     */
    @Override
    public void goBetaClubOrFeedBack(Context context, JSONObject params) {
        DeviceFeedBackHelper.Param param = new DeviceFeedBackHelper.Param();
        DeviceFeedBackHelper feedBackHelper = new DeviceFeedBackHelper((Activity) context, param);
        collectFeedBackParam(context, feedBackHelper, params);
    }

    private void collectFeedBackParam(Context context, DeviceFeedBackHelper deviceFeedBackHelper, JSONObject params) {
        LogUtil.info("beta_club_service", "collectFeedBackParam...");
        if (deviceFeedBackHelper == null) {
            LogUtil.info("beta_club_service", "deviceFeedBackHelper null");
            return;
        }
        // The lookup and the helper call run later on the main thread, so this method returns
        // before the feedback screen is opened.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Stays "" when no account info is available, and that empty id is passed on as
                // is.
                String userId = "";
                HonorAccountInfo honorAccountInfo = Server.accountService.get().getAccountInfo();
                if (honorAccountInfo != null) {
                    userId = honorAccountInfo.getUserId();
                }
                List<String> deviceIdList = new ArrayList<>();
                List<FeedBackDeviceInfo> simpleFeedBackDeviceList =
                        ((IGetDeviceListService) ServiceImplManager.inst().getService("get_device_list_service"))
                                .getSimpleFeedBackDeviceList(context);
                // A null device list leaves deviceIdList empty rather than failing; otherwise each
                // entry adds its device id in list order.
                if (simpleFeedBackDeviceList != null) {
                    for (int i = 0; i < simpleFeedBackDeviceList.size(); i++) {
                        deviceIdList.add(simpleFeedBackDeviceList.get(i).getDevId());
                    }
                }
                // fastjson getString returns null for an absent key, so missing params reach the
                // setters as null. Issue id is always "" on this path.
                deviceFeedBackHelper.getParam().setFaqType("2")
                        .setNodeId(params.getString("nodeId"))
                        .setIssueId("")
                        .setDevModel(params.getString("devModel"))
                        .setAppBarTitle(params.getString("appBarTitle"))
                        .setDevVersion(params.getString("devVersion"))
                        .setProdId(params.getString("prodId"))
                        .setPluginName(params.getString("pluginName"))
                        .setPluginVersion(params.getString("pluginVersion"))
                        .setDevInfo(params.getString("devInfo"))
                        .setUserId(userId)
                        .setDeviceIdList(deviceIdList)
                        .setProdType(params.getString("prodType"));
                deviceFeedBackHelper.goBetaClubOrFeedBack(true);
            }
        });
    }

    /**
     * Non-Activity contexts are only logged; unlike the next two methods, nothing tells the caller
     * whether the screen opened.
     */
    @Override
    public void gotoFaqLogUploadActivity(Context context) {
        if (context instanceof Activity) {
            OpenFaqSdk.gotoLogUploadActivity((Activity) context);
        } else {
            LogUtil.warn("beta_club_service", "gotoFaqLogUploadActivity: context is not activity.");
        }
    }

    /**
     * Returns true only when the context is an Activity and the SDK call was made, and false
     * otherwise.
     */
    @Override
    public boolean gotoSuggestionActivity(Context context) {
        if (context instanceof Activity) {
            OpenFaqSdk.gotoSuggestionActivity((Activity) context);
            return true;
        } else {
            LogUtil.warn("beta_club_service", "gotoSuggestionActivity: context is not activity.");
            return false;
        }
    }

    @Override
    public boolean gotoFeedBackActivity(Context context) {
        if (context instanceof Activity) {
            OpenFaqSdk.gotoFeedBackActivity((Activity) context);
            return true;
        } else {
            LogUtil.warn("beta_club_service", "gotoFeedBackActivity: context is not activity.");
            return false;
        }
    }

    /**
     * Builds a new BetaClubHandle for each call and returns its result unchanged.
     */
    @Override
    public Boolean gotoBetaClub(Context context, String betaClubId) {
        return new BetaClubHandle().gotoBetaClub(context, betaClubId);
    }

    @Override
    public void getMobileInfoIdByAt(String mobile, CommonResultCallback commonResultCallback) {
        HonorAccountHttp.requestMobileNumber(mobile, commonResultCallback);
    }

    /**
     * Writes the shared static fields in FeedBackConstants before launchSupportSdk runs, so they
     * are already set when the SDK starts. If the network service is not registered, sourceId
     * keeps its earlier value.
     */
    @Override
    public void openSdk(Activity activity) {
        FeedBackConstants.sourceName = activity.getPackageName();

        FeedbackNetWorkService service =
                (FeedbackNetWorkService) ServiceImplManager.inst().getService("feedback_network_service");
        if (service != null) {
            FeedBackConstants.sourceId = service.getKey("appKey");
        }

        // sourceType takes the device language key, while sourceUrl is always set to "zh".
        FeedBackConstants.sourceType = ApkUtil.getLanguageKey(activity);
        FeedBackConstants.sourceUrl = "zh";
        OpenFaqSdk.launchSupportSdk(activity);
    }

    @Override
    public void startUploadActivity(Context context, String logPath) {
        LogUploadActivity.startWithParams(context, 0, logPath, null, false, true);
    }

    @Override
    public void toCollectLogAndStartProgressActivity(Context context, DeviceInfo deviceInfo, String supportId) {
        // The device MAC taken from deviceInfo is the device argument passed to
        // collectLogWithParam.
        SendLogHandle.getInstance()
                .collectLogWithParam(context, 0, TemperatureConstants.getDevMac(deviceInfo), supportId, null, true);
    }

    @Override
    public void sendLogWithParams(Context context, String apkPath) {
        HeadSetLogUploadUtil.sendLog2(context, apkPath);
    }

    @Override
    public void deviceLogUploadRegister(InnerDeviceUploadCallback callback) {
        // Each registration replaces the stored wrapper, so a previously stored wrapper can no
        // longer be reached through unregister.
        myDeviceUploadCallback = new MyDeviceUploadCallback(callback);
        DeviceLogUploadManager.getInstance().registerListener(myDeviceUploadCallback);
    }

    @Override
    public void deviceLogUploadUnRegister(InnerDeviceUploadCallback callback) {
        if (myDeviceUploadCallback != null) {
            DeviceLogUploadManager.getInstance().unregisterListener(myDeviceUploadCallback);
        }
    }

    /**
     * Adapts LogUploadService callbacks to InnerDeviceUploadCallback. onProgress maps to
     * onUploadProgress and onNotSupport maps to onUploadError. With a null inner callback, every
     * event is dropped.
     */
    public class MyDeviceUploadCallback implements LogUploadService.DeviceUploadCallback {
        public final InnerDeviceUploadCallback callback;

        public MyDeviceUploadCallback(InnerDeviceUploadCallback innerDeviceUploadCallback) {
            callback = innerDeviceUploadCallback;
        }

        @Override
        public void onProgress(int progress) {
            if (callback != null){
                callback.onUploadProgress(progress);
            }
        }

        @Override
        public void onSuccess(int uploadType) {
            if (callback != null) {
                callback.onSuccess(uploadType);
            }
        }

        @Override
        public void onFail(int uploadType, String message) {
            if (callback != null) {
                callback.onFail(uploadType, message);
            }
        }

        @Override
        public void onNotSupport(int virtualId, String name) {
            if (callback != null) {
                callback.onUploadError(virtualId, name);
            }
        }
    }

    /**
     * Removes the file or directory at filePath through FileUtils.
     */
    @Override
    public void delete(String filePath) {
        FileUtils.deleteFileOrDirectory(filePath);
    }
}
