/*
 * Routes a user's feedback request for a device either to a device log collector or to the FAQ
 * feedback screen, chosen by the product type code in its Param. goBetaClubOrFeedBack maps the
 * prodType string to a number and dispatches to handleHeadSet, handleRouter or
 * feedBackIfNotConnected, which check device status and config type 2 before falling back to
 * gotoFeedBack. gotoFeedBack loads account, locale and log-server settings into the FAQ SDK,
 * writes a description log on a worker thread, may bind two log services, starts
 * ProblemSuggestActivity and registers a callback that later asks the device for logs. As a
 * lifecycle observer it unbinds those services and drops the activity in onDestroy.
 */
package com.hihonor.magichome.activity.mine.feedback;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.betaclub.BetaClubHandle;
import com.hihonor.magichome.betaclub.LogUploadActivity;
import com.hihonor.magichome.betaclub.SendLogHandle;
import com.hihonor.magichome.configManager.BuildConfigUtil;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.CameraManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.phoneservice.faq.base.util.FaqSdk;
import com.hihonor.phoneservice.feedback.network.FeedbackWebApis;
import com.hihonor.phoneservice.feedback.ui.ProblemSuggestActivity;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * It must be added as an observer of the owning lifecycle, or onDestroy never runs and services
 * bound by gotoFeedBack stay bound.
 */
public class DeviceFeedBackHelper implements DefaultLifecycleObserver {

    public static final String TAG = "DeviceFeedBackHelper";
    @NonNull
    public final Param param;
    public Activity activity;
    /**
     * Both flags take the result of bindService; onDestroy unbinds only connections whose flag is
     * true and then clears it, so a failed bind is never unbound and a second onDestroy unbinds
     * nothing.
     */
    public boolean nearByLogBound = false;
    public boolean connectLogBound = false;

    public DeviceFeedBackHelper(@NonNull Activity activity, @NonNull Param param) {
        this.activity = activity;
        this.param = param;
    }

    @NonNull
    public Param getParam() {
        return param;
    }

    /**
     * Once the nearby log service connects, its binder is handed to LogUtil.saveNearByLog on the
     * thread pool, keeping that work off the main thread that delivers onServiceConnected.
     */
    public final ServiceConnection nearByLogConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.info(TAG, "getNearByLog  onServiceConnected");
            ThreadPoolManager.getInstance().execute(
                    () -> LogUtil.saveNearByLog(HonorApplication.getInstance().getApplicationContext(), service));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.info(TAG, "getNearByLog  onServiceDisconnected");
        }
    };

    /**
     * Same pattern as nearByLogConnection, but the binder goes to LogUtil.saveConnectLog.
     */
    public final ServiceConnection connectLogConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.info(TAG, "getConnectLog  onServiceConnected");
            ThreadPoolManager.getInstance().execute(
                    () -> LogUtil.saveConnectLog(HonorApplication.getInstance().getApplicationContext(), service));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.info(TAG, "getConnectLog  onServiceDisconnected");
        }
    };

    /**
     * Sends a logUpload command with a logUploadInfo payload to the device named by nodeId,
     * returning after a log line if nodeId is empty. The JSON carries the issue id as faultNumber
     * plus fixed logReportType and faultType values; success and failure are only logged.
     */
    public final void sendCommandToDevice() {
        LogUtil.info(TAG, "sendCommandtoDevice method invoke");
        Param param = this.param;
        if (param == null) {
            LogUtil.info(TAG, "sendCommandtoDevice mParam null");
            return;
        }
        if (TextUtils.isEmpty(param.getNodeId())) {
            LogUtil.info(TAG, "sendCommandtoDevice nodeId null");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("faultNumber", this.param.getIssueId());
            //标记发送日志类型字段默认100
            jsonObject.put("logReportType", "100");
            //标记设备日志上报类型101自动上报新增枚举值
            jsonObject.put("faultType", "101");
            DeviceProfileManager.getInstance(HonorApplication.getContext()).sendCommand(this.param.getNodeId(), "logUpload",
                    "logUploadInfo", jsonObject.toString(), new DeviceCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            LogUtil.info(TAG, "sendCommandtoDevice, onSuccess");
                        }

                        @Override
                        public void onFail(String errorCode, String errorInfo) {
                            LogUtil.info(TAG, "sendCommandtoDevice, onFail, errorInfo = ", errorInfo);
                        }
                    });
        } catch (JSONException e) {
            LogUtil.error(TAG, "sendCommandtoDevice:", e.getMessage());
        }

    }

    /**
     * Registers a callback with FeedbackWebApis for when the feedback flow asks for device logs.
     * In respondResult, prodType "001" and "09C" both send the device command, "104" asks
     * CameraManager for logs, and any other or empty type does nothing; param is read when the
     * callback fires.
     */
    public final void registerUploadLogCallback() {
        LogUtil.info(TAG, "setCommandUpLoadDeviceLog method invoke");
        if (param == null) {
            LogUtil.info(TAG, "setCommandUpLoadDeviceLog mParam null");
            return;
        }
        FeedbackWebApis.setUploadLogCallback(new FeedbackWebApis.UploadLogCallback() {
            @Override
            public void respondResult() {
                LogUtil.info(TAG, "enter callback from faq");
                if (!TextUtils.isEmpty(param.getProdType()) && param.getProdType().equals("001")) {
                    LogUtil.info(TAG, "upload Router log");
                    sendCommandToDevice();
                } else if (!TextUtils.isEmpty(param.getProdType()) && param.getProdType().equals("09C")) {
                    LogUtil.info(TAG, "upload Hd log");
                    sendCommandToDevice();
                } else if (!TextUtils.isEmpty(param.getProdType()) && param.getProdType().equals("104")) {
                    LogUtil.info(TAG, "upload camera log");
                    collectDevLogs();
                } else {
                    LogUtil.info(TAG, "no need to upload device log");
                }
            }
        });
    }

    /**
     * Writes a JSON summary of the feedback to LogDesc.log, with the user id passed through
     * SecurityUtil.anonymize first. Device fields are added only when faqType equals "2"; for
     * example faqType "1" yields just Issue_id, Issue_type, userId and deviceIdList. IO and JSON
     * errors are logged and swallowed.
     */
    public final void writeDescLog() {
        LogUtil.info(TAG, "writeDescLog method invoke");
        if (param == null) {
            LogUtil.info(TAG, "writeDescLog mParam null");
            return;
        }
        try {
            JSONObject descObj = new JSONObject();
            descObj.put("Issue_id", param.getIssueId());
            descObj.put("Issue_type", param.getFaqType());
            descObj.put("userId", SecurityUtil.anonymize(param.getUserId()));
            descObj.put("deviceIdList", param.getDeviceIdList());
            if (StringUtil.isEqual(param.getFaqType(), "2")) {
                descObj.put("Device_model", param.getDevModel());
                descObj.put("Device_name", param.getAppBarTitle());
                descObj.put("Device_version", param.getDevVersion());
                descObj.put("Prod_id", param.getProdId());
                descObj.put("Plugin_name", param.getPluginName());
                descObj.put("Plugin_version", param.getPluginVersion());
                descObj.put("Device_info", param.getDevInfo());
            }
            try {
                LogUtil.writeToFile("LogDesc.log", descObj.toString());
            } catch (IOException e) {
                LogUtil.error(TAG, "writeDescLog:", e.getMessage());
            }
        } catch (JSONException e) {
            LogUtil.warn(TAG, "failed to save message");
        }
    }

    /**
     * Unbinds each service this helper bound and clears its flag, then nulls activity so later
     * calls to gotoFeedBack or the bind methods return early instead of using a destroyed
     * activity.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        LogUtil.info(TAG, "onDestroy " + owner);
        DefaultLifecycleObserver.super.onDestroy(owner);
        if (nearByLogBound) {
            activity.unbindService(nearByLogConnection);
            nearByLogBound = false;
        }
        if (connectLogBound) {
            activity.unbindService(connectLogConnection);
            connectLogBound = false;
        }
        activity = null;
    }

    /**
     * A request code of -1 makes gotoFeedBack use startActivity rather than
     * startActivityForResult.
     */
    public void startFeedBack(boolean isNeedLog) {
        goBetaClubOrFeedBack(isNeedLog, -1);
    }

    /**
     * Lets a caller try BetaClub collection with any node id, not only the one in param.
     */
    public boolean tryGoBetaClub(String nodeId) {
        return goBetaClub(nodeId);
    }

    /**
     * Router branch for prodType "001". Under config type 2, a device that supports router logs,
     * has PREF_ROUTE_LOG_ENABLE set and is online opens LogUploadActivity; otherwise BetaClub is
     * tried and, if it returns false, the FAQ screen opens. Other config types go straight to
     * gotoFeedBack.
     */
    public final void handleRouter(boolean isNeedLog, int requestCode) {
        LogUtil.info(TAG, "handleRouter");
        if (param == null) {
            LogUtil.info(TAG, "handleRouter mParam null");
            return;
        }
        if (TextUtils.isEmpty(param.getNodeId())) {
            LogUtil.info(TAG, "handleRouter nodeId null");
            return;
        }
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(activity.getApplicationContext(),
                param.getNodeId(), false, false);
        boolean isConnected = false;
        if (deviceInfo != null) {
            // Comparing with the constant first keeps a null status from throwing; null or any
            // status other than "Online" counts as offline.
            isConnected = "Online".equals(deviceInfo.getStatus());
        }
        if (2 == ConfigManager.getInstance().getCurrentConfigType(true)) {
            if (SysUtil.isSupportRouterLog()
                    && PrefManager.getBoolean(HonorApplication.getInstance(), PrefType.PREF_ROUTE_LOG_ENABLE)
                    && isConnected) {
                LogUploadActivity.start(activity, 1, param.getNodeId(), param, false);
            } else {
                // 尝试直接通过Beta Club收集日志
                if (tryGoBetaClubForDevice()) {
                    return;
                }
                // 路由器不在线
                LogUtil.info(TAG, "router not Connected");
                gotoFeedBack(isNeedLog, requestCode);
            }
        } else {
            gotoFeedBack(isNeedLog, requestCode);
        }
    }

    /**
     * Used for prodType "09C", "104", "108" and "00A": device status is not checked here; under
     * config type 2 BetaClub is tried first, and the FAQ screen opens only when that returns false
     * or the config type differs.
     */
    public final void feedBackIfNotConnected(boolean isNeedLog, int requestCode) {
        boolean goBetaClub = false;
        // 尝试直接通过Beta Club收集日志
        if (2 == ConfigManager.getInstance().getCurrentConfigType(true)) {
            goBetaClub = tryGoBetaClubForDevice();
        }
        if (!goBetaClub) {
            gotoFeedBack(isNeedLog, requestCode);
        }
    }

    /**
     * Headset branch for prodType "082": an online device tries BetaClub under config type 2 and
     * otherwise goes to SendLogHandle.sendLog; an offline or unknown device shows a toast and then
     * opens the FAQ screen.
     */
    public final void handleHeadSet(boolean isNeedLog, int requestCode) {
        if (param == null) {
            LogUtil.info(TAG, "handleHeadSet mParam null");
            return;
        }
        if (TextUtils.isEmpty(param.getNodeId())) {
            LogUtil.info(TAG, "handleHeadSet nodeId null");
            return;
        }
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(activity.getApplicationContext(), param.getNodeId(), false, false);
        boolean isConnected = false;
        if (deviceInfo != null) {
            isConnected = "Online".equals(deviceInfo.getStatus());
        }
        if (isConnected) {
            LogUtil.info(TAG, "headset Connected");
            // 尝试直接通过Beta Club收集日志
            if (2 == ConfigManager.getInstance().getCurrentConfigType(true)) {
                boolean goBetaClub = tryGoBetaClubForDevice();
                if (goBetaClub) {
                    return;
                }
            }
            // deviceInfo is non-null here, because isConnected can only be true when a device was
            // found.
            SendLogHandle.getInstance().sendLog(activity, 1, deviceInfo.getDevId(), param.getNodeId(), param, false);
        } else {
            // 设备不在线
            LogUtil.info(TAG, "headset not Connected");
            ToastUtil.show(activity, R.string.device_not_connect_unable_to_collect_logs);
            gotoFeedBack(isNeedLog, requestCode);
        }
    }

    /**
     * Works in two steps: the prodType string is mapped to a local number, then the number picks
     * the handler. For example "104" becomes 3 and goes to feedBackIfNotConnected, while "082"
     * becomes 6 and goes to handleHeadSet. An unknown code leaves productType at -1 and falls to
     * gotoFeedBack, as an empty prodType does earlier.
     */
    public void goBetaClubOrFeedBack(boolean isNeedLog, int requestCode) {
        LogUtil.info(TAG, "goBetaClubOrFeedBack...");
        if (param == null) {
            LogUtil.info(TAG, "goBetaClubOrFeedBack mParam null");
            return;
        }
        if (StringUtil.isEmpty(getParam().getProdType())) {
            gotoFeedBack(isNeedLog, requestCode);
            return;
        }
        LogUtil.info(TAG, "prodType = " + getParam().getProdType());
        int productType = -1;
        switch (getParam().getProdType()) {
            case "001":
                productType = 1;
                break;
            case "09C":
                productType = 2;
                break;
            case "104":
                productType = 3;
                break;
            case "108":
                productType = 4;
                break;
            case "00A":
                productType = 5;
                break;
            case "082":
                productType = 6;
                break;
            default:
        }
        switch (productType) {
            case 6:
                handleHeadSet(isNeedLog, requestCode);
                break;
            case 1:
                handleRouter(isNeedLog, requestCode);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                feedBackIfNotConnected(isNeedLog, requestCode);
                break;
            default:
                gotoFeedBack(isNeedLog, requestCode);
                break;
        }
    }

    /**
     * 进入feedback界面 并写入参数
     */
    public void gotoFeedBack(boolean isNeedLog, int requestCode) {
        // Nothing happens, not even opening the screen, when activity is null after onDestroy,
        // param is null or the issue id is empty; the issue id is also the feedbackId given to the
        // SDK.
        LogUtil.info(TAG, "gotoFeedBack method invoke");
        if (activity == null) {
            LogUtil.info(TAG, "gotoFeedBack mActivity null");
            return;
        }
        if (param == null) {
            LogUtil.info(TAG, "gotoFeedBack mParam null");
            return;
        }
        if (StringUtil.isEmpty(param.getIssueId())) {
            LogUtil.info(TAG, "gotoFeedBack IssueId null");
            return;
        }
        Context appContext = activity.getApplicationContext();
        Intent intent = new Intent(activity, ProblemSuggestActivity.class);
        HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
        // With no account or no token, a single space is sent as accessToken.
        String accessToken = " ";
        if (accountInfo != null && accountInfo.getAccessToken() != null) {
            accessToken = accountInfo.getAccessToken();
        }

        // 获取工具内种类
        int currentConfigType = ConfigManager.getInstance().getCurrentConfigType(true);
        LogUtil.info(TAG, "cur build type " + currentConfigType);
        // Only config types 3 and 4 write buildEnvironment as "false"; other types do not write it
        // here.
        if ((currentConfigType >= 3) && (currentConfigType <= 4)) {
            FaqSdk.getSdk().saveSdk("buildEnvironment", "false");
        }
        // The intent carries no extras, so everything the feedback screen gets from this method
        // goes through these saveSdk calls, all made before the activity is started.
        FaqSdk.getSdk().saveSdk("accessToken", accessToken);

        FaqSdk.getSdk().saveSdk("languageCode", ApkUtil.getLanguageCode(appContext));
        FaqSdk.getSdk().saveSdk("country", "CN");
        FaqSdk.getSdk().saveSdk("channel", "920000");
        FaqSdk.getSdk().saveSdk("appVersion", ApkUtil.getVersionName(appContext));
        FaqSdk.getSdk().saveSdk("SN", "123456789");
        FaqSdk.getSdk().saveSdk("romVersion", Build.DISPLAY);
        FaqSdk.getSdk().saveSdk("countryCode", "460");
        FaqSdk.getSdk().saveSdk("logServerAppId", "LOG_SERVER_APP_ID_PLACEHOLDER");
        FaqSdk.getSdk().saveSdk("siteCode", "cn");
        // The secret key is read from ConfigManager by name rather than held in this class.
        FaqSdk.getSdk().saveSdk("logServerSecretKey",
                ConfigManager.getInstance().getKey("FAQ_LOG_SERVER_SECRET_KEY"));
        FaqSdk.getSdk().saveSdk("feedbackId", param.getIssueId());

        // 写入参数描述文件
        ThreadPoolManager.getInstance().execute(this::writeDescLog);

        // 保存日志
        if (isNeedLog) {
            // Channel type 2 binds only the nearby log service; other channels bind both services.
            if (BuildConfigUtil.getInstance().getChannelType() == 2) {
                bindNearByLogService();
                LogUtil.info(TAG, "link log out device");
            } else {
                bindNearByLogService();
                bindConnectLogService();
                LogUtil.info(TAG, "link log in device");
            }
        }
        FaqSdk.getSdk().saveSdk("logServerPath", LogUtil.getLogPath());

        // A negative request code, such as the -1 from startFeedBack, starts the screen without
        // expecting a result.
        if (requestCode < 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
        // The upload callback is registered after the screen starts, and every gotoFeedBack call
        // that gets this far registers it again.
        registerUploadLogCallback();
    }

    /**
     * Binds the nearby log service by action; its package comes from ApkUtil for channel type 2
     * and is a fixed name otherwise. A null activity skips the bind and leaves nearByLogBound
     * unchanged.
     */
    public final void bindNearByLogService() {
        LogUtil.info(TAG, "getNearByLog method invoke");
        if (activity == null) {
            return;
        }
        Intent bindServiceIntent = new Intent("com.hihonor.hwddmp.sharelogs.NearbyLogService");
        if (BuildConfigUtil.getInstance().getChannelType() == 2) {
            bindServiceIntent.setPackage(ApkUtil.getNearbyPackageName(activity));
        } else {
            bindServiceIntent.setPackage("com.hihonor.nearby");
        }
        nearByLogBound = activity.bindService(bindServiceIntent, nearByLogConnection, Context.BIND_AUTO_CREATE);
        LogUtil.info(TAG, "getNearByLog end");
    }

    /**
     * Returns false without trying BetaClub when param is null or nodeId is empty; otherwise
     * returns what BetaClubHandle.startCollectLog reports, and callers treat true as handled and
     * skip the FAQ screen.
     */
    public final boolean goBetaClub(String nodeId) {
        LogUtil.info(TAG, "goBetaClub...");
        if (param == null) {
            LogUtil.info(TAG, "goBetaClub mParam null");
            return false;
        }
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG, "goBetaClub nodeId null");
            return false;
        }
        BetaClubHandle betaClubHandle = new BetaClubHandle();
        return betaClubHandle.startCollectLog(activity, nodeId);
    }

    public final boolean tryGoBetaClubForDevice() {
        return goBetaClub(param.getNodeId());
    }

    /**
     * Camera log path from the upload callback for prodType "104": passes the node id as the
     * device id, the issue id, and an empty third argument to CameraManager.
     */
    public final void collectDevLogs() {
        String devId = param.getNodeId();
        if (StringUtil.isEmpty(devId)) {
            LogUtil.info(TAG, "collectDevLogs nodeId is null");
            return;
        }
        CameraManager.getInstance().uploadDeviceLog(devId, param.getIssueId(), "");
    }

    /**
     * Binds the connect log service by fixed action and package, recording the result in
     * connectLogBound for onDestroy.
     */
    public final void bindConnectLogService() {
        LogUtil.info(TAG, "getConnectLog method invoke");
        if (activity == null) {
            return;
        }
        Intent bindServiceIntent = new Intent("com.hihonor.iconnect.IConnectLogService");
        bindServiceIntent.setPackage("com.hihonor.iconnect");
        connectLogBound = activity.bindService(bindServiceIntent, connectLogConnection, Context.BIND_AUTO_CREATE);
        LogUtil.info(TAG, "getConnectLog end");
    }

    /**
     * Implements Serializable, which lets it be passed to LogUploadActivity.start and
     * SendLogHandle.sendLog. Setters return this for chaining, e.g. new
     * Param().setIssueId(id).setNodeId(node).
     */
    public static class Param implements Serializable {
        // 点选问题对应的ID或类型
        public String issueId;
        // 如果是路由器插入 路由器nodeId
        public String nodeId;
        // 点选的FAQ对应的类型
        public String faqType;
        // 日志标准产品Type 路由，耳机，TV
        public String prodType;
        // 设备信息
        public String devInfo;
        // 设备系统版本
        public String devVersion;
        // 设备型号
        public String devModel;

        // 插件名称
        public String pluginName;
        // 插件版本
        public String pluginVersion;
        //产品ID
        public String prodId;
        // 可选的appBarTitle
        public String appBarTitle;
        /**
         * userId is anonymized before writeDescLog writes it, while deviceIdList is written as
         * given.
         */
        public String userId;
        public List<String> deviceIdList;

        public Param setDevInfo(String devInfo) {
            this.devInfo = devInfo;
            return this;
        }

        public Param setDevModel(String devModel) {
            this.devModel = devModel;
            return this;
        }

        public Param setDevVersion(String devVersion) {
            this.devVersion = devVersion;
            return this;
        }

        public Param setFaqType(String faqType) {
            this.faqType = faqType;
            return this;
        }

        public Param setIssueId(String issueId) {
            this.issueId = issueId;
            return this;
        }

        public Param setNodeId(String nodeId) {
            this.nodeId = nodeId;
            return this;
        }

        public String getFaqType() {
            return faqType;
        }

        public String getIssueId() {
            return issueId;
        }

        public String getNodeId() {
            return nodeId;
        }

        public Param setProdType(String prodType) {
            this.prodType = prodType;
            return this;
        }

        public String getPluginVersion() {
            return pluginVersion;
        }

        public String getProdId() {
            return prodId;
        }

        public String getProdType() {
            return prodType;
        }

        public String getUserId() {
            return userId;
        }

        public Param setAppBarTitle(String appBarTitle) {
            this.appBarTitle = appBarTitle;
            return this;
        }

        public String getAppBarTitle() {
            return appBarTitle;
        }

        public String getDevInfo() {
            return devInfo;
        }

        public String getDevModel() {
            return devModel;
        }

        public String getDevVersion() {
            return devVersion;
        }

        public List<String> getDeviceIdList() {
            return deviceIdList;
        }

        public Param setPluginName(String pluginName) {
            this.pluginName = pluginName;
            return this;
        }

        public Param setPluginVersion(String pluginVersion) {
            this.pluginVersion = pluginVersion;
            return this;
        }

        public Param setProdId(String prodId) {
            this.prodId = prodId;
            return this;
        }

        public String getPluginName() {
            return pluginName;
        }

        public Param setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Param setDeviceIdList(List<String> deviceIdList) {
            this.deviceIdList = deviceIdList;
            return this;
        }
    }
}
