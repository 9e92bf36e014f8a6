/*
 * Collects device logs and reports them through ReportLogSDK. initSdk builds the SDK config from
 * account data and registers the callbacks the SDK calls back into. When the SDK asks for device
 * logs, the upload callback picks one online device and calls noticeDeviceUpload, which either
 * sends a log-upload action to the device or collects logs through DeviceLogUploadManager. A
 * successful collection starts and binds CustomUploadService. onUploadSuccess and showUploadResult
 * then update its notification, stop it and release the latch the SDK handed over. All of this
 * runs through shared static fields, so the calls only behave when made in that order.
 */
package com.hihonor.magichome.report;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.ActionData;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.initiativereportlog.ReportLogConfig;
import com.hihonor.initiativereportlog.ReportLogSDK;
import com.hihonor.initiativereportlog.upload.bean.ReportInfoBean;
import com.hihonor.magichome.activity.DeviceFeedBackHelper;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.reportlogs.ReportLogSdkService;
import com.hihonor.magichome.betaclub.DeviceLogUploadManager;
import com.hihonor.magichome.betaclub.LogUploadService;
import com.hihonor.magichome.betaclub.SendLogHandle;
import com.hihonor.magichome.betaclub.utils.FileUtils;
import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.TemperatureConstants;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.help_feedback_api.service.DeviceUtil;
import com.hihonor.magichome.help_feedback_api.service.DeviceUtilService;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.profile.ActionProperty;
import com.hihonor.magichome.profile.DeviceService;
import com.hihonor.magichome.scene_api.SceneServer;
import com.hihonor.magichome.service.CustomUploadService;
import com.hihonor.magichome.utils.ConstantUtil;
import com.hihonor.magichome.utils.LogFileHandler;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.PermissionUtils;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * 日志上报管理
 */
public class ReportLogManager {
    private static final String TAG = ReportLogManager.class.getName();

    /**
     * Set by every MyListener constructor. startUploadService returns without doing anything while
     * it is null.
     */
    public static Context appContext;

    public static int retryCount = 0;

    /**
     * Latch from the SDK's upload request, saved by noticeDeviceUpload. onUploadSuccess counts it
     * down once the device log has been reported.
     */
    public static CountDownLatch uploadLatch;

    public static MyListener uploadListener;

    //传递给上传服务的上报内容
    public static String uploadTarget;

    public static String logPath = "head_set";

    /**
     * Read again in MyListener.onSuccess, so onUploadSuccess tags the SDK with the path as it
     * stands after collection.
     */
    public static String logDirPath = FileUtils.getHeadsetLogPath();

    public static CustomUploadService uploadService;

    public static Intent serviceIntent;

    /**
     * True only between onServiceConnected and stopUploadService or onServiceDisconnected.
     * startUploadService checks it to reuse the running service instead of starting a second one.
     */
    public static boolean serviceBound = false;

    public static CustomUploadService.MyBinder serviceBinder;

    /**
     * Shared by every bind and unbind call, so unbindService in stopUploadService must get this
     * same instance.
     */
    public static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtil.logInfo(TAG, "onServiceConnected");
            // The binder is used only when it is CustomUploadService.MyBinder; any other binder
            // leaves the bound state unchanged.
            if (iBinder instanceof CustomUploadService.MyBinder) {
                serviceBound = true;
                serviceBinder = (CustomUploadService.MyBinder) iBinder;
                uploadService = serviceBinder.getService();
                // The first report is sent here, because the binder only exists once the
                // connection is made. Later calls reach reportLog directly in startUploadService.
                serviceBinder.reportLog(uploadTarget);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // uploadService is kept, so stopUploadService still sees a value but skips its work
            // because serviceBound is now false.
            serviceBound = false;
            serviceBinder = null;
            LogUtil.logInfo(TAG, "onServiceDisconnected");
        }
    };

    public static boolean sdkInitialized = false;

    /**
     * Starts as true, so reportEvent, uploadRetrievalFailLog and disableCloudLogSdk do nothing
     * until initSdkWithCloud is called with false. initSdk itself does not check it.
     */
    public static boolean cloudLogDisabled = true;

    //false = off,  true = on
    public static boolean reportEnabled = true;

    /**
     * Bound to the main looper, so the retry task and the delayed service stop both run on the
     * main thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Retries registering uploadListener once per second. Trace: the first run fails and
     * retryCount goes to 1, the second fails and it goes to 2, and the third run resets to 0
     * whatever the result. With the first attempt in startDeviceLogUpload, that makes at most four
     * registrations.
     */
    public static Runnable uploadCheckTask = new Runnable() {
        @Override
        public void run() {
            boolean success = DeviceLogUploadManager.getInstance().registerListener(uploadListener);

            // Resetting retryCount here leaves the counter at zero for the next
            // startDeviceLogUpload.
            if (success || retryCount >= 2) {
                retryCount = 0;
            } else {
                retryCount++;
                mainHandler.postDelayed(this, 1000);
            }
        }
    };

    public static String getBasicLogPath(Context context) {
        return getBasicLog(context);
    }

    /**
     * Argument 0 is the call used for reading the path. The clean callback in initSdk passes 1.
     * Any exception is logged and turned into an empty string, so callers only need to test for
     * empty.
     */
    public static String getBasicLog(Context context) {
        try {
            return SceneServer.sceneAbilityService.getBasicLog(context, 0);
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e.getMessage());
        }
        return "";
    }

    @SuppressLint("UnsafeOptInUsageError")
    public static void startDeviceLogUpload(Context context, DeviceInfo deviceInfo, String reportType) {
        // Log collection starts before the listener is registered. Its outcome reaches MyListener
        // through DeviceLogUploadManager callbacks.
        SendLogHandle.getInstance().collectLog(context, TemperatureConstants.getDevMac(deviceInfo),
                deviceInfo.getNodeId(), false);
        // Building the listener also overwrites the static appContext and uploadTarget that the
        // upload service later reads.
        uploadListener = new MyListener(context, reportType);

        // 尝试一次
        boolean success = DeviceLogUploadManager.getInstance().registerListener(uploadListener);

        // 若失败，启动异步定时重试
        if (!success) {
            // Reset before posting, so the delayed task always starts its count at zero even after
            // an earlier run was cut short.
            retryCount = 0;
            mainHandler.postDelayed(uploadCheckTask, 1000);
        }
    }

    /**
     * Callback for one device log collection. Both onFail and onSuccess unregister it, so each
     * collection gets a fresh registration.
     */
    public static class MyListener implements LogUploadService.DeviceUploadCallback {

        public MyListener(Context context, String reportType) {
            appContext = context;
            uploadTarget = reportType;
        }

        @Override
        public void onNotSupport(int resultCode, String msg) {
            LogUtil.logInfo(TAG, "CollectDeviceLog onNotSupport = " + resultCode);
            // Treated the same as a failure: the listener is unregistered and nothing is uploaded.
            onFail(resultCode, msg);
        }

        @Override
        public void onProgress(int progress) {
            LogUtil.logInfo(TAG, progress + "%");
        }

        @Override
        public void onFail(int resultCode, String msg) {
            DeviceLogUploadManager.getInstance().unregisterListener(this);
        }

        @Override
        public void onSuccess(int resultCode) {
            DeviceLogUploadManager.getInstance().unregisterListener(this);
            // Read again after collection, since the log folder may only be known once the device
            // has delivered its files.
            logDirPath = FileUtils.getHeadsetLogPath();
            startUploadService();
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    public static void startUploadService() {
        if (appContext == null) {
            LogUtil.logInfo(TAG, "startForGroundService:act==null");
            return;
        }

        // An already bound service is reused. Only the report call is repeated, and no new service
        // is started.
        if (serviceBound && serviceBinder != null) {
            serviceBinder.reportLog(uploadTarget);
            return;
        }
        // Starts the service before binding, so it keeps running as a foreground service apart
        // from the binding. The application context is used so the binding is not tied to the
        // caller's lifetime.
        serviceIntent = new Intent(appContext.getApplicationContext(), CustomUploadService.class);
        appContext.getApplicationContext().startForegroundService(serviceIntent);
        // From this API level the flags go through Context.BindServiceFlags, which also lets
        // BIND_ALLOW_ACTIVITY_STARTS be passed. Older versions use the plain int flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            appContext.getApplicationContext().bindService(serviceIntent, serviceConnection,
                    Context.BindServiceFlags.of(Context.BIND_AUTO_CREATE | Context.BIND_ALLOW_ACTIVITY_STARTS));
        } else {
            appContext.getApplicationContext().bindService(serviceIntent, serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * The notification is updated first. The one-second delay gives the user time to see the
     * result before the service stops.
     */
    public static void showUploadResult(String resultMsg) {
        if (serviceBinder != null) {
            serviceBinder.updateNotification(resultMsg);
        }
        //延迟1秒后停止上传服务
        mainHandler.postDelayed(() -> stopUploadService(), 1000);
    }

    public static void stopUploadService() {
        // Runs only while bound. It drops the foreground state, unbinds, stops the service, and
        // then clears every cached reference so the next startUploadService binds again.
        if (serviceBound && uploadService != null) {
            uploadService.stopForeground(true);
            uploadService.getApplicationContext().unbindService(serviceConnection);
            uploadService.stopService(serviceIntent);

            serviceBound = false;
            uploadService = null;
            serviceBinder = null;
        }
    }

    /**
     * 设备日志上传成功后的处理
     *
     * @param context 上下文
     */
    public static void onUploadSuccess(Context context,String eventCodeItem) {
        //每次调用前设置好对应的日志目录
        ReportLogSDK.getInstance().setExtraTag(logDirPath);
        // Called after setExtraTag, so the SDK is tagged with the current log folder before the
        // service is told to stop.
        showUploadResult(context.getString(com.hihonor.magichome.feedback.R.string.upload_device_log_success));
        // Null when no latched request is in progress, for example after a direct collection.
        // Counting down releases the SDK request that noticeDeviceUpload held open.
        if (uploadLatch != null) {
            uploadLatch.countDown();
        }
    }

    /**
     * 推送触发的日志上报
     *
     * @param reportType        规则ID
     * @param msgId             业务ID
     * @param deviceCloudPushId 消息ID
     */
    public static void pushUploadLog(String reportType, String msgId, String deviceCloudPushId) {
        LogUtil.logInfo(TAG, " pushUploadLog:");
        // Unlike reportEvent, this path ignores cloudLogDisabled and checks only the package
        // variant.
        if (PackageUtils.isPackageVariant()) {
            return;
        }
        ReportInfoBean infoBean = new ReportInfoBean();
        infoBean.setCode("");
        infoBean.setRuleId(reportType);
        // Type "2" marks a push-triggered report and type "1" marks an event from reportEvent. The
        // code is left empty here because the rule id carries the request.
        infoBean.setType("2");
        infoBean.setBizId(msgId);
        infoBean.setMsgId(deviceCloudPushId);
        ReportLogSDK.getInstance().pushInfo(infoBean);
    }

    /**
     * 请求上报检索失败的日志
     */
    public static void uploadRetrievalFailLog() {
        LogUtil.logInfo(TAG, " uploadRetrievalFailLog:");
        // Skipped while cloud logging is disabled or for the package variant. Otherwise the SDK is
        // asked for its list of failed retrievals.
        if (cloudLogDisabled) {
            LogUtil.logWarn(TAG, "reportLogSdkLogOut cloud : Disable");
            return;
        }
        if (PackageUtils.isPackageVariant()) {
            LogUtil.logWarn(TAG, "reportLogSdkLogOut: OVERSEA");
            return;
        }
        ReportLogSDK.getInstance().requestRetrievalFailList();
    }

    /**
     * 上报事件
     *
     * @param c            事件code
     * @param eventCodeMap 事件参数map集合
     */
    public static void reportEvent(String c, LinkedHashMap<String, String> eventCodeMap) {
        if (cloudLogDisabled) {
            return;
        }
        if (PackageUtils.isPackageVariant()) {
            return;
        }
        ReportInfoBean infoBean = new ReportInfoBean();
        infoBean.setCode(c);
        infoBean.setType("1");
        // Copies the map, keeping insertion order, so later changes by the caller do not reach the
        // queued report.
        infoBean.setEventMap(new LinkedHashMap<>(eventCodeMap));
        ReportLogSDK.getInstance().reportError(infoBean);
    }

    /**
     * 初始化上传日志服务
     *
     * @param context 上下文
     */
    public static void initSdkWithCloud(Context context, boolean isDisable) {
        LogUtil.logInfo(TAG, "initSdk cloud1");
        // Sets the flag before initSdk. This takes effect even when initSdk returns early, for
        // example when the SDK is already initialized.
        cloudLogDisabled = isDisable;
        initSdk(context);
    }

    public static void initSdk(Context context) {
        LogUtil.logInfo(TAG, "initSdk cloud2");
        if (PackageUtils.isPackageVariant()) {
            LogUtil.logWarn(TAG, "initSdk: OVERSEA");
            return;
        }
        // A repeated call does nothing until disableCloudLogSdk clears the flag. Every early
        // return below leaves the flag false, so a later call can try again.
        if (sdkInitialized) {
            LogUtil.logWarn(TAG, "initSdk: has init");
            return;
        }

        // Without account info or an app uuid the SDK cannot be configured, so init stops here and
        // leaves sdkInitialized false.
        HonorAccountInfo honorAccountInfo = Server.accountService.get().getAccountInfo();
        if (honorAccountInfo == null) {
            LogUtil.logWarn(TAG, "HonorAccountInfo null");
            return;
        }

        String uuid = SysUtil.getAppUuid(context);
        if (uuid == null) {
            LogUtil.logWarn(TAG, "HonorAccountInfo null");
            return;
        }
        String DISCOVER_CLOUD_BASE_URL =
                GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getDiscoverCloudBaseUrl);
        // The extra info value encodes the build: beta gives "1", a production account gives "0",
        // and anything else gives "2". buildLogUploadActions sends the same mapping as index 6.
        ReportLogConfig config = new ReportLogConfig.Builder().setToken(honorAccountInfo.getAccessToken())//令牌
                .setUuid(uuid)//uuid
                .setUserId(honorAccountInfo.getUserId())//userID
                .setHost(DISCOVER_CLOUD_BASE_URL)//发现云url
                .setBizId(ReportLogSDK.BizId.MAGIC_HOME)//应用id
                .setExtraInfo(BuildConfigUtil.getInstance().isBeta() ? "1" : BuildConfigUtil.getInstance().isProdAccount() ? "0" : "2")//版本类型 0==正式 1==内测 2==灰度
                .build();
        ReportLogSDK.getInstance().init(context, config);

        // HA events from the SDK are forwarded to a service looked up by name on each call. They
        // are dropped when no service is registered under that name.
        ReportLogSDK.getInstance().setHaInfo(new ReportLogSDK.ReportHaInfo() {
            @Override
            public void report(LinkedHashMap<String, String> eventMap) {
                ReportLogSdkService impl =
                        (ReportLogSdkService) ServiceImplManager.inst().getService("report_log_sdk_service");
                if (impl == null) {
                    return;
                }
                LogUtil.logInfo(TAG, "sdkReportHaInfo");
                impl.reportHaInfo(eventMap);
            }
        });

        ReportLogSDK.getInstance().setRefreshToken(new ReportLogSDK.RefreshToken() {
            @Override
            public void refreshToken() {
                // Reads the token again from the account info object captured when init ran, and
                // stores it in the shared ReportLogConfig.
                ReportLogConfig.getInstance().setToken(honorAccountInfo.getAccessToken());
            }
        });

        ReportLogSDK.getInstance().setPrivacyState(new ReportLogSDK.PrivacyState() {
            @Override
            public boolean isPrivacyAgreed() {
                return PermissionUtils.hasPermission();
            }
        });

        ReportLogSDK.getInstance().setUploadDeviceLogs(new ReportLogSDK.UploadDeviceLogs() {
            @Override
            public void upload(List<String> prdIdList, String reportType, String content, CountDownLatch countDownLatch) {
                // Every early exit counts the latch down, so an SDK thread waiting on it is not
                // left blocked when nothing will be uploaded.
                if (prdIdList == null || prdIdList.size() == 0) {
                    LogUtil.logInfo(TAG, "initSdk toUploadLogs: prdIdList.size() == 0");
                    if (countDownLatch != null) {
                        countDownLatch.countDown();
                    }
                    return;
                }
                // Turned into a set so that repeated product ids count once and each device lookup
                // costs a hash check.
                Set<String> prodIdSet = new HashSet<>(prdIdList);
                List<DeviceInfo> deviceInfos = DeviceUtil.getInstance().getDeviceUtilService().getAllDeviceInfo(context);
                if (deviceInfos == null || deviceInfos.size() == 0) {
                    LogUtil.logInfo(TAG, "initSdk toUploadLogs: deviceInfos.size()==0");
                    if (countDownLatch != null) {
                        countDownLatch.countDown();
                    }
                    return;
                }
                // Only devices whose status is exactly "Online" count. The first one whose product
                // id matches is handed on, and the return means at most one device is uploaded per
                // request.
                for (DeviceInfo info : deviceInfos) {
                    if (!"Online".equals(info.getStatus())) {
                        continue;
                    }
                    if (prodIdSet.contains(info.getProdId())) {
                        ReportLogManager.uploadDeviceLog(context, info, reportType, content, countDownLatch);
                        return;
                    }
                }
                //若没有匹配的在线设备，则跳过设备上传逻辑
                if (countDownLatch != null) {
                    // No online device matched, so the latch is released here instead of in
                    // onUploadSuccess.
                    countDownLatch.countDown();
                }
            }
        });
        ReportLogSDK.getInstance().setLogPath(new ReportLogSDK.BasicSerLogPath() {
            @Override
            public String getPath() {
                // Both the path and the clean callbacks return without work when the scene service
                // is below the required version. The path callback then reports an empty string to
                // the SDK.
                if (!isSupportBasicLog()) {
                    LogUtil.logInfo(TAG, "getBasicSerLogPath:isSupportBasicLog not");
                    return "";
                }
                String uri = "";
                try {
                    uri = getBasicLogPath(context);
                    if (TextUtils.isEmpty(uri)) {
                        LogUtil.logInfo(TAG, "getBasicSerLogPath: uri is empty");
                        return "";
                    }
                } catch (Exception e) {
                    LogUtil.logInfo(TAG, e.getMessage());
                }
                return uri;
            }

            @Override
            public void clean() {
                if (!isSupportBasicLog()) {
                    LogUtil.logInfo(TAG, "getBasicSerLogPath:isSupportBasicLog not");
                    return;
                }
                try {
                    // Argument 1 asks the scene service to clean up, whereas 0 in getBasicLog
                    // reads the path. The result is ignored.
                    SceneServer.sceneAbilityService.getBasicLog(context, 1);
                } catch (Exception e) {
                    LogUtil.logInfo(TAG, e.getMessage());
                }
            }
        });
        // Set last, so it only becomes true once every callback has been registered.
        sdkInitialized = true;
    }

    /**
     * Compares the installed scene service version code with a fixed minimum. An older or missing
     * service makes both log-path callbacks return early.
     */
    public static boolean isSupportBasicLog() {
        // 场景服务支持基础日志的最低版本
        return getSceneServiceVersion() >= 70012130L;
    }

    public static long getSceneServiceVersion() {
        return SysUtil.getPackageVersionCode("com.hihonor.sceneservice");
    }

    /**
     * Wrapped as a method so buildLogUploadActions can pass it to Optional.map. A null result
     * there empties the Optional.
     */
    public static List<ActionProperty> getActionList(DeviceService service) {
        return service.getActionList();
    }

    public static void disableCloudLogSdk() {
        LogUtil.logWarn(TAG, "reportLogSdkLogOut");
        if (cloudLogDisabled) {
            LogUtil.logWarn(TAG, "reportLogSdkLogOut cloud : Disable");
            return;
        }
        if (PackageUtils.isPackageVariant()) {
            return;
        }
        // Clearing the flag before logOut lets a later initSdk configure the SDK again.
        sdkInitialized = false;
        ReportLogSDK.getInstance().logOut();
    }


    public static void uploadDeviceLog(Context context, DeviceInfo deviceInfo, String reportType, String content, CountDownLatch countDownLatch) {
        noticeDeviceUpload(context, deviceInfo, reportType, content, countDownLatch);
    }

    public static void noticeDeviceUpload(Context context, DeviceInfo deviceInfo, String reportType, String content, CountDownLatch countDownLatch) {
        LogUtil.logInfo(TAG, "notice device upload log");

        // The action path is taken only for calls without a latch on a node with DFX capability 2.
        // Latched calls from the SDK always use the collection path below.
        String nodeId = deviceInfo.getNodeId();
        //根据DFX能力通知上报，优先通知DFX进行上报
        if (DeviceFeedBackHelper.hasDfxCapability(nodeId, 2) && countDownLatch == null) {
            // The content string becomes the task number, and the result value is 101 parsed from
            // its string form. The reason is empty and no log file is saved.
            List<Action> actions = buildLogUploadActions(content, Integer.parseInt("101"), "", false, reportType);
            LogUtil.logInfo(TAG, "DFX actions size:" + actions.size());
            sendActionsToDevice(actions, "DFX", nodeId);
            return;
        }

        //其它能力则加锁，只有设备上传成功后才释放锁，上报日志
        if (countDownLatch == null) {
            // Without a latch nothing on the collection path can signal completion, so it is
            // skipped.
            LogUtil.logInfo(TAG, "countDownLatch == null no need to upload device log");
            return;
        }
        // Saved before the lookups so that onUploadSuccess can release it after the service
        // reports back.
        uploadLatch = countDownLatch;
        // Fetches the current device info for the node instead of trusting the passed object. A
        // missing device releases the latch at once.
        DeviceInfo deviceInfoLatest = DeviceUtil.getInstance().getDeviceUtilService().getDeviceInfo(context, nodeId, false, false);
        DeviceUtilService appProxy = DeviceUtil.getInstance().getDeviceUtilService();
        if (deviceInfoLatest == null) {
            LogUtil.logInfo(TAG, "deviceInfo is null");
            countDownLatch.countDown();
            return;
        }
        String devType = deviceInfoLatest.getDevType();
        // Only the headset and Bluetooth speaker types go through log collection. Every other type
        // releases the latch straight away.
        if (appProxy.getHeadSetType().equals(devType)
                || appProxy.getDeviceTypeBluetoothBox().equals(devType)) {
            LogUtil.logInfo(TAG, "upload headset log");
            // Here content, not reportType, becomes the upload target the service receives through
            // uploadTarget.
            logPath = LogFileHandler.buildHeadsetLogName(content, deviceInfoLatest);
            startDeviceLogUpload(context, deviceInfoLatest, content);
        } else {
            LogUtil.logInfo(TAG, "no need to upload device log");
            countDownLatch.countDown();
        }
    }

    public static void sendActionsToDevice(List<Action> action, String service, String mNodeId) {
        // The device call is never made on the main thread. From there the method resubmits itself
        // to the thread pool, and on that worker thread it takes the else branch.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    sendActionsToDevice(action, service, mNodeId);
                }
            });
        } else {
            try {
                // A DeviceException is only logged, so the caller gets no sign that the device
                // action failed.
                DeviceProfileManager
                        .getInstance(Server.appInfo.get().getContext())
                        .doDeviceActions(mNodeId, service, action, "control_feedback_log_upload");
            } catch (DeviceException e) {
                LogUtil.logInfo(TAG, e.getMessage());
            }
        }
    }

    /**
     * Builds a single "logUpload" action whose in-data values are filled according to the indexes
     * the device's own action property declares. If the device service or its action list is
     * missing, the list comes back empty.
     */
    public static List<Action> buildLogUploadActions(
            String taskNo, int result, String reason, boolean saveLogFile, String reportType) {
        DeviceService device = DeviceFeedBackHelper.deviceService;
        List<Action> list = new ArrayList<>();
        Action action1 = new Action();
        Optional<List<ActionProperty>> ap
                = Optional.ofNullable(device).map(service -> getActionList(service));
        if (!ap.isPresent()) {
            LogUtil.logInfo(TAG, "comAction" + " actions" + " ap.isPresent():" + ap.isPresent());
            return list;
        }
        List<ActionData> actionDataList = new ArrayList<>();
        // Only the first property whose trimmed id is "logUpload" is used, and the break after its
        // indexes ends the search. If none matches, the list still holds one action with no id and
        // empty in-data.
        for (ActionProperty actionProp : ap.get()) {
            if (!"logUpload".equals(actionProp.getActionId().trim())) {
                continue;
            }
            action1.setActionId(actionProp.getActionId().trim());
            List<Integer> indataList = actionProp.getIndata();
            // An empty index list gives back an empty list, with no half-filled action.
            if (indataList == null || indataList.size() == 0) {
                LogUtil.logInfo(TAG, "comAction actions indata.size()" + ": null");
                return list;
            }

            // Each declared index gets its own ActionData. An index outside 1 to 7 is added with
            // its index set and no value.
            for (int indata : indataList) {
                ActionData actionData = new ActionData();
                actionData.setIndex(indata);
                if (indata == 1) {
                    actionData.setValue(ConstantUtil.chinaMcc);
                } else if (indata == 2) {
                    String url = GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getUploadLogFileUrl);
                    if (!TextUtils.isEmpty(url)) {
                        url = url.substring(url.indexOf("//") + 2);
                    }
                    actionData.setValue(TextUtils.isEmpty(url) ? "" : url);
                } else if (indata == 3) {
                    actionData.setValue(taskNo);
                } else if (indata == 4) {
                    actionData.setValue(result);
                } else if (indata == 5) {
                    // A report type that is not numeric falls back to 0. For example, "12" gives
                    // 12 and "abc" gives 0.
                    int num = 0;
                    try {
                        num = Integer.parseInt(reportType);
                    } catch (Exception ignored) {
                    }
                    actionData.setValue(num);
                } else if (indata == 6) {
                    // Uses the same build mapping as the SDK extra info: beta gives 1, a
                    // production account gives 0, and anything else gives 2.
                    int useAccountEnv =
                            !BuildConfigUtil.getInstance().isBeta() ?
                                    (BuildConfigUtil.getInstance().isProdAccount() ? 0 : 2) : 1;
                    actionData.setValue(useAccountEnv);
                } else if (indata == 7) {
                    actionData.setValue(TextUtils.isEmpty(reason) ? "" : reason);
                }
                actionDataList.add(actionData);
            }
            break;
        }
        // In-data is attached after the loop, so the action carries every value collected for the
        // matched property.
        action1.setInData(actionDataList);
        list.add(action1);
        return list;
    }
}
