/*
 * Connects the app's help and feedback screens to the support SDK and gathers device logs for
 * upload. launchSupportSdk initialises the SDK once, hands it the user's device list, and reacts
 * when the user picks a device: the pick is routed by capability and device type to a DFX action,
 * a logUpload control command, camera collection, headset collection or, with no device, the
 * phone's basic log. Headset and basic-log collection both end in startUploadService, which starts
 * and binds CustomUploadService. The upload chain runs requestUploadService, then uploadLogAsync,
 * zipAndSliceLogs, requestUploadInfo, uploadPatches and finally sendUploadStatus, which stops the
 * service. Every step shares static fields (logFileName, logPath, nodeId, serviceContext and the
 * binder state), so these must be set before startUploadService runs.
 */
package com.hihonor.magichome.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.android.support.SupportReq;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.bean.Device;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.global.UserInfo;
import com.hihonor.android.support.logservice.utils.AppLogUtils;
import com.hihonor.android.support.logservice.utils.RequestBodyUtils;
import com.hihonor.android.support.ui.FeedbackActivity;
import com.hihonor.android.support.ui.LogUploadActivity;
import com.hihonor.android.support.ui.SuggestionsActivity;
import com.hihonor.android.support.ui.SupportStartActivity;
import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.ActionData;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.magichome.activity.mine.feedback.FeedBackConstants;
import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app.IAppInfo;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.parent.ParentHelperSdkCompatibleService;
import com.hihonor.magichome.betaclub.DeviceLogUploadManager;
import com.hihonor.magichome.betaclub.LogUploadService;
import com.hihonor.magichome.betaclub.SendLogHandle;
import com.hihonor.magichome.betaclub.utils.FileUtils;
import com.hihonor.magichome.betaclub.utils.ZipFileUtils;
import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.TemperatureConstants;
import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.grs.utils.CountryUtil;
import com.hihonor.magichome.help_feedback_api.bean.CountryCodeBean;
import com.hihonor.magichome.help_feedback_api.bean.GetUploadServiceBean;
import com.hihonor.magichome.help_feedback_api.bean.UploadInfoBean;
import com.hihonor.magichome.help_feedback_api.bean.UploadInfoResBean;
import com.hihonor.magichome.help_feedback_api.bean.UploadServiceReqBean;
import com.hihonor.magichome.help_feedback_api.bean.VersionBean;
import com.hihonor.magichome.help_feedback_api.callback.CommonCallback;
import com.hihonor.magichome.help_feedback_api.callback.IDeviceCallBack;
import com.hihonor.magichome.help_feedback_api.service.CameraManagerService;
import com.hihonor.magichome.help_feedback_api.service.DeviceUtil;
import com.hihonor.magichome.help_feedback_api.service.DeviceUtilService;
import com.hihonor.magichome.help_feedback_api.service.FeedbackNetWorkService;
import com.hihonor.magichome.help_feedback_api.service.IBetaClubNotifyService;
import com.hihonor.magichome.help_feedback_api.service.IGetDeviceListService;
import com.hihonor.magichome.help_feedback_api.service.SingleSourceService;
import com.hihonor.magichome.help_feedback_api.utils.ThreadPoolHelper;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.pluginmanager.nativepluginmanager.NativePluginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.ActionProperty;
import com.hihonor.magichome.profile.DeviceProperty;
import com.hihonor.magichome.profile.DeviceService;
import com.hihonor.magichome.scene_api.SceneServer;
import com.hihonor.magichome.service.CustomUploadService;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.ConstantUtil;
import com.hihonor.magichome.utils.CreateFileRequest;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogFileHandler;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * OpenFaqSdk
 */
public class OpenFaqSdk {
    /**
     * Class name, returned by getTag and used as the log tag throughout.
     */
    private static final String TAG = OpenFaqSdk.class.getName();

    /**
     * Most recent headset upload listener; each collectHeadsetLogs call replaces it, and
     * pollRunnable retries registering whatever is stored here.
     */
    public static MyListener uploadListener;

    /**
     * Number of times pollRunnable has reposted itself; it is reset to 0 when a registration
     * succeeds or when the retries run out.
     */
    public static int retryCount = 0;

    /**
     * Guards initSdk. It is set only at the end of a successful initSdk and never cleared here, so
     * FeedBackConstants values changed after the first init do not reach SupportSDK.init again.
     */
    public static boolean sdkInitialized = false;

    /**
     * Binder from the connected CustomUploadService. It is set in onServiceConnected and cleared
     * on disconnect and in stopLogService. When it is null, sendUploadStatus skips the
     * notification update.
     */
    public static CustomUploadService.MyBinder serviceBinder;

    /**
     * True from onServiceConnected until disconnect or stopLogService; while true,
     * startUploadService reuses the binder instead of starting and binding again.
     */
    public static boolean serviceBound = false;

    /**
     * Base name of the archive; zipAndSliceLogs appends ".zip". collectBasicLog and the headset
     * branch of dispatchDeviceLogUpload overwrite it before collecting.
     */
    public static String logFileName = "head_set";

    /**
     * File or directory copied into the archive by zipAndSliceLogs: the basic-log directory after
     * collectBasicLog, and the headset log path after MyListener.onSuccess.
     */
    public static String logPath = FileUtils.getHeadsetLogPath();

    /**
     * Value passed to CustomUploadService via openFaq. MyListener stores its query number here,
     * and collectBasicLog stores its argument, which launchSupportSdk supplies as the shaSn.
     */
    public static String nodeId;

    /**
     * Service instance taken from the binder on connect; stopLogService needs it to stop the
     * foreground state and unbind.
     */
    public static CustomUploadService uploadService;

    /**
     * Main-looper handler used for the delayed listener retries and the delayed stopLogService.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Context whose application context starts and binds the upload service; while it is null,
     * startUploadService only logs and returns.
     */
    public static Context serviceContext;

    /**
     * Combined result of the last patch upload loop. It is set true when a non-empty loop starts
     * and turned false by any failed or throwing slice.
     */
    public static boolean uploadOk = true;

    /**
     * Trace: collectHeadsetLogs posts this one second after a failed registration; failures at
     * retryCount 0 and 1 repost it, and the third failure resets the count and stops, so at most
     * four registration attempts are made in all.
     */
    public static Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // retry registering the listener up to two more times, one second apart
            if (!DeviceLogUploadManager.getInstance().registerListener(uploadListener) && retryCount < 2) {
                retryCount++;
                mainHandler.postDelayed(this, 1000);
            } else {
                retryCount = 0;
            }
        }
    };

    /**
     * Intent built in startUploadService and reused by stopLogService to stop the same service.
     */
    public static Intent serviceIntent;

    /**
     * getTag
     *
     * @return String
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * launchSupportSdk
     *
     * @param activity : Activity
     */
    public static void launchSupportSdk(Activity activity) {
        // The application context from app info is used for SDK init and the device list, while
        // the activity is used for UI work and per-device lookups.
        final Context context = Server.appInfo.get().getContext();

        // Runs first so SupportSDK is configured before device info and the launch call reach it;
        // after the first call it is a no-op.
        initSdk(context);

        //set device list and use SupportSDK uploading device log
        IGetDeviceListService service =
            (IGetDeviceListService) ServiceImplManager.inst().getService("get_device_list_service");
        // The device list arrives through a callback, and the SDK receives a provider that builds
        // its Device list from that loaded list.
        service.getDeviceList(context, new IDeviceCallBack<FeedBackDeviceInfo>() {
            @Override
            public void onDevicesLoaded(List<FeedBackDeviceInfo> deviceList) {
                SupportSDK.setDeviceInfo(() -> buildDeviceList(deviceList, activity, context));
            }
        });

        SupportSDK.launchSdk(activity, false);
        // Called by the SDK when the user asks to upload a device log; the work moves to the UI
        // thread because it shows toasts and queries device info through the activity.
        SupportSDK.setNotifyUploadDeviceLog(new SupportSDK.NotifyUploadDeviceLog() {
            @Override
            public void result(Device selectDevice, String shaSn) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.logDebug(getTag(), "get select device");
                        ParentHelperSdkCompatibleService parentHelperSdkCompatibleService =
                            Server.parentHelperService.get();
                        if (parentHelperSdkCompatibleService != null) {
                            // The parent helper receives the shaSn whether or not a device was
                            // selected.
                            parentHelperSdkCompatibleService.uploadLogMsg(shaSn);
                        }
                        // With no device chosen, only the phone's basic log is collected and
                        // uploaded under this shaSn.
                        if (selectDevice == null) {
                            requestBasicLog(shaSn);
                            return;
                        }
                        String icon = selectDevice.getIcon();
                        String id = "";
                        if (!TextUtils.isEmpty(icon)) {
                            // Recovers the node id that applyDeviceIcon appended to the icon, e.g.
                            // "icon.png?nodeId=abc" gives "abc". If there is no "=", lastIndexOf
                            // returns -1 and the whole string is used.
                            id = icon.substring(icon.lastIndexOf("=") + 1);
                        }
                        // The BetaClub notification is sent before the online check, so it also
                        // happens for offline devices.
                        notifyDeviceLogs(id, shaSn);
                        final DeviceInfo deviceInfo =
                            DeviceUtil.getInstance().getDeviceUtilService().getDeviceInfo(activity, id, false, false);
                        if (deviceInfo == null) {
                            return;
                        }
                        // Device-side collection is attempted only for the "Online" status; any
                        // other status, null included, gets the toast.
                        if ("Online".equals(deviceInfo.getStatus())) {
                            uploadDeviceLog(activity, deviceInfo, shaSn);
                        } else {
                            ToastUtil.showToast(activity, R.string.device_not_connect_unable_to_collect_logs);
                        }
                    }
                });
            }
        });
        // The helper is created every time but is only attached to the lifecycle when the activity
        // is a BaseActivity.
        attachFeedbackHelper(activity);
    }

    /**
     * Thin delegate to notifyBetaClubServices with the node id first and the shaSn second.
     */
    public static void notifyDeviceLogs(String id, String shaSn) {
        notifyBetaClubServices(id, shaSn);
    }

    public static void uploadDeviceLog(Activity activity, DeviceInfo deviceInfo, String shaSn) {
        dispatchDeviceLogUpload(activity, deviceInfo, shaSn);
    }

    public static void requestBasicLog(String shaSn) {
        collectBasicLog(shaSn);
    }

    /**
     * The default Param is passed unchanged, so the helper runs with whatever defaults Param has.
     */
    public static void attachFeedbackHelper(Activity activity) {
        DeviceFeedBackHelper.Param param = new DeviceFeedBackHelper.Param();
        DeviceFeedBackHelper helper = new DeviceFeedBackHelper(activity, param);
        if (activity instanceof BaseActivity) {
            BaseActivity homeActivity = (BaseActivity) activity;
            homeActivity.getLifecycle().addObserver(helper);
        }
    }

    /**
     * notify beta club services
     *
     * @param nodeId : node id
     * @param questionNumber : question number
     */
    public static void notifyBetaClubServices(String nodeId, String questionNumber) {
        // Both values must be non-empty; otherwise the request is logged and dropped without
        // notifying anything.
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logError(getTag(), "doNotifyInServices->nodeId is null");
            return;
        }
        if (TextUtils.isEmpty(questionNumber)) {
            LogUtil.logError(getTag(), "doNotifyInServices->questionNumber is null");
            return;
        }
        LogUtil.logDebug(getTag(), "doNotifyInServices->nodeId:" + nodeId + ",questionNumber:" + questionNumber);
        // notifyBetaClubLogs takes the question number first and the node id second. The work runs
        // on a new RxJava thread, and the subscription has no success or error handlers.
        Single.create(
            (SingleEmitter<Boolean> emitter) -> notifyBetaClubLogs(questionNumber, nodeId, emitter)
        ).subscribeOn(Schedulers.newThread()).subscribe();
    }

    public static void notifyBetaClubLogs(String shaSn, String nodeId,
        SingleEmitter<Boolean> emitter) throws Throwable {
        // The service reads these two Bundle keys, "shaSn" and "nodeId"; if the service lookup
        // returns null, only an error is logged.
        Bundle bundle = new Bundle();
        bundle.putString("shaSn", shaSn);
        bundle.putString("nodeId", nodeId);
        IBetaClubNotifyService betaClubNotifyService =
            (IBetaClubNotifyService) ServiceImplManager.inst().getService("beta_club_notify_service");
        if (betaClubNotifyService != null) {
            betaClubNotifyService.collectDevLogs(bundle);
        } else {
            LogUtil.logError(getTag(), "doNotifyInServices->IBetaClubNotifyService is null");
        }
    }

    /**
     * initialization sdk
     *
     * @param context : Context
     */
    public static void initSdk(Context context) {
        // Runs once per process; later calls only log a warning, whatever FeedBackConstants holds
        // by then.
        if (sdkInitialized) {
            LogUtil.logWarn(getTag(), "initSdk: has init");
            return;
        }
        // The FAQ server base URL comes from the GRS address config and is used both for
        // SupportReq and for the global config below.
        String testUrl = GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getFaqBaseUrl);
        LogUtil.logDebug(getTag(), "initSdk: code:" + CountryUtil.getCurrentCountry());
        // App code, app key, language and default language come from FeedBackConstants; the goto
        // methods set them just before calling here, but launchSupportSdk uses whatever values are
        // already stored.
        SupportSDK.init(new SupportReq.Builder()
            .setAppCode(FeedBackConstants.sourceName)
            .setAppKey(FeedBackConstants.sourceId)
            .setCountryCode(CountryUtil.getCurrentCountry())
            .setLanguageCode(FeedBackConstants.sourceType)
            .setDefaultLanguageCode(FeedBackConstants.sourceUrl)
            .setSupportServerUrl(testUrl)
            .setLogPath(LogUtil.getLogDir())
            .build(), context);
        // Each getter re-reads the current account, so a login change is seen without rebuilding;
        // with no account, both return an empty string.
        UserInfo info = new UserInfo() {
            @Override
            public String getAccessToken() {
                return Optional.ofNullable(getAccount()).map(HonorAccountInfo::getAccessToken).orElse("");
            }

            @Override
            public String getUserId() {
                return Optional.ofNullable(getAccount()).map(HonorAccountInfo::getUserId).orElse("");
            }
        };
        SupportSDK.setUserInfo(info);
        // On a token refresh, the same UserInfo object is set again, and its getters fetch the
        // fresh account values.
        SupportSDK.setNotifyRefreshToken(() -> refreshUserInfo(info));
        // The global config is set up on a pool thread with the application context, so it can
        // finish after initSdk has returned.
        ThreadPoolHelper.getInstance().getCommonPool().execute(new Runnable() {
            @Override
            public void run() {
                Context mContext = context.getApplicationContext();
                CoreManager.mContext = mContext;
                SupportStartActivity.initGlobalConfig(mContext, testUrl, FeedBackConstants.sourceName,
                    FeedBackConstants.sourceId, CountryUtil.getCurrentCountry());
            }
        });
        // The MCC stored here is later sent as action index 1 in buildLogActions and as the
        // country code in requestUploadService.
        ConstantUtil.chinaMcc = getCountryCode(context);
        // Set only after every step above, so an exception earlier leaves it false and the next
        // call retries the whole init.
        sdkInitialized = true;
    }

    public static void refreshUserInfo(UserInfo info) {
        SupportSDK.setUserInfo(info);
    }

    public static HonorAccountInfo getAccount() {
        return getHonorAccount();
    }

    /**
     * getHonorAccount
     *
     * @return HonorAccountInfo
     */
    @Nullable
    public static HonorAccountInfo getHonorAccount() {
        return Server.accountService.get().getAccountInfo();
    }

    /**
     * getCountryCode
     *
     * @param context : Context
     * @return String
     */
    public static String getCountryCode(Context context) {
        // Reads a JSON array from assets and returns the country code of the first entry whose
        // language field equals the current country. It falls back to "460" when parsing gives
        // null or nothing matches.
        String country = SysUtil.readAssetText(context.getApplicationContext(), "unploadFileCountry"
            + ".json");
        List<CountryCodeBean> mList = JsonUtils.readArrayFromJson(country, CountryCodeBean.class);
        if (mList != null) {
            for (CountryCodeBean c : mList) {
                String language = c.getLanguage();
                if (TextUtils.equals(CountryUtil.getCurrentCountry(), language)) {
                    return c.getCountryCode();
                }
            }
        }
        return "460";
    }


    /**
     * Builds one SDK Device per feedback device. Each Device is added to the returned list only
     * from the icon callback in applyDeviceIcon, so the list holds only the devices whose callback
     * has run by the time it is read.
     */
    private static List<Device> buildDeviceList(List<FeedBackDeviceInfo> deviceList, Activity activity,
        Context context) {
        ArrayList<Device> mDeviceList = new ArrayList<>();
        DeviceUtilService deviceUtilService =
            (DeviceUtilService) ServiceImplManager.inst().getService("device_util_service");
        NativePluginManager nativePluginManager = NativePluginManager.getInstance();
        for (FeedBackDeviceInfo d : deviceList) {
            DeviceInfo deviceInfo =
                DeviceUtil.getInstance().getDeviceUtilService().getDeviceInfo(activity, d.getNodeId(), false, false);
            // A return value of -1 means no cached plugin version, and the model string shows the
            // default text instead.
            int pluginVersion =
                nativePluginManager.getCachedPluginVersion(nativePluginManager.getPluginName(deviceInfo));
            Device device = new Device();
            DeviceService deviceService = null;
            // Firmware comes from the "firmwareVersion" property of the "deviceInfo" service; if
            // any link in that chain is missing, it stays empty.
            if (deviceInfo != null && deviceInfo.getDevice() != null) {
                deviceService = deviceInfo.getDevice().getServiceById("deviceInfo");
            }
            String firmwareVersion = "";
            if (deviceService != null) {
                DeviceProperty deviceProperty = deviceService.getPropertyById("firmwareVersion");
                if (deviceProperty != null) {
                    firmwareVersion = deviceProperty.getValue();
                }
            }
            device.setPrdName(d.getDeviceTitle());
            device.setModel(d.getProdId());
            // Format is prodId_firmware_plugin: prodId "P1", firmware "1.0.2" and plugin 12 give
            // "P1_1.0.2_12". With empty firmware and -1 they give "P1_unknown_unknown".
            device.setDeviceModel(d.getProdId() + "_"
                + (TextUtils.isEmpty(firmwareVersion) ? getDefaultText() : firmwareVersion) + "_"
                + (pluginVersion == -1 ? getDefaultText() : pluginVersion));
            // This second lookup uses the dev id rather than the node id; its sub-type becomes the
            // class name for the icon request and its MAC address feeds the headset firmware
            // query.
            DeviceInfo deviceInfoClassify = ((DeviceUtilService) ServiceImplManager.inst()
                .getService("device_util_service")).getDeviceInfoByDevId(context, d.getDevId(), false, false);
            String className = "";
            if (deviceInfoClassify != null) {
                className = deviceInfoClassify.getSubDevType();
            }
            String iconModeB = DeviceUtil.getInstance().getDeviceUtilService().getIconModeB();
            // Headsets may get their model rewritten from the single-source firmware, and their
            // icon request carries the headset type and node id; other devices pass empty strings
            // for both.
            if (d.getProdType().equals(DeviceUtil.getInstance().getDeviceUtilService().getHeadSetType())) {
                if (deviceInfoClassify != null) {
                    fillDeviceInfo(d, device, deviceInfoClassify, pluginVersion);
                }
                fetchDeviceIcon(deviceUtilService, context, d, iconModeB, className,
                    DeviceUtil.getInstance().getDeviceUtilService().getHeadSetType(), d.getNodeId(), device, mDeviceList);
            } else {
                fetchDeviceIcon(deviceUtilService, context, d, iconModeB, className, "", "", device, mDeviceList);
            }
        }
        return mDeviceList;
    }

    public static void fillDeviceInfo(FeedBackDeviceInfo d, Device device, DeviceInfo deviceInfoClassify,
        int pluginVersion) {
        fillDeviceModelName(d, device, deviceInfoClassify, pluginVersion);
    }

    /**
     * Queries firmware by the device MAC and, on success, rebuilds the model string in the same
     * prodId_firmware_plugin format, replacing the local value. Failure only logs the code, and
     * nothing happens when the service is absent.
     */
    public static void fillDeviceModelName(FeedBackDeviceInfo d, Device device, DeviceInfo deviceInfoClassify,
        int pluginVersion) {
        SingleSourceService singleSourceService =
            (SingleSourceService) ServiceImplManager.inst().getService("single_source_service");
        if (singleSourceService != null) {
            singleSourceService.getDeviceInfo(
                deviceInfoClassify.getDevMac(),
                new CommonCallback<VersionBean>() {
                    @Override
                    public void onSuccess(VersionBean versionBean) {
                        device.setDeviceModel(
                            d.getProdId() + "_" + (
                                TextUtils.isEmpty(versionBean.getFirmwareVer()) ? getDefaultText()
                                    : versionBean.getFirmwareVer()
                            ) + "_" + (pluginVersion == -1 ? getDefaultText() : pluginVersion)
                        );
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        LogUtil.logDebug(getTag(), "" + code);
                    }
                }
            );
        }
    }

    public static void fetchDeviceIcon(DeviceUtilService deviceUtilService, Context context, FeedBackDeviceInfo d,
        String iconModeB, String className, String headSetType, String nodeId, Device device,
        ArrayList<Device> deviceList) {
        requestIconUrl(deviceUtilService, context, d, iconModeB, className, headSetType, nodeId,
            device, deviceList);
    }

    public static void requestIconUrl(DeviceUtilService deviceUtilService, Context context, FeedBackDeviceInfo d,
        String iconModeB, String className, String headSetType, String nodeId, Device device,
        ArrayList<Device> deviceList) {
        // The icon URL is delivered through a callback, and only then is the device completed and
        // added to the list.
        deviceUtilService.getIconUrl(context, d, iconModeB, className, headSetType, nodeId,
            deviceUrl -> applyDeviceIcon(device, d, deviceList, deviceUrl));
    }

    public static void applyDeviceIcon(Device device, FeedBackDeviceInfo d, ArrayList<Device> deviceList,
        String deviceUrl) {
        // The "?nodeId=" suffix is what launchSupportSdk parses back to find the selected device.
        device.setIcon(deviceUrl + "?nodeId=" + d.getNodeId());
        device.setCustomDeviceName(d.getDeviceTitle());
        device.setOfferingCode(d.getOfferingCode());
        deviceList.add(device);
    }

    /**
     * gotoFeedBackActivity
     *
     * @param activity : Activity
     */
    public static void gotoFeedBackActivity(Activity activity) {
        // A null activity is logged and ignored before any shared constant is touched.
        if (activity == null) {
            LogUtil.logWarn(getTag(), "gotoFeedBackActivity: context is null");
            return;
        }
        // These constants feed SupportSDK.init: package name as app code, the network "appKey" as
        // app key, the app language as language code and "zh" as default language. They only take
        // effect if this call performs the first init.
        FeedBackConstants.sourceName = activity.getPackageName();

        FeedbackNetWorkService feedbackNetWorkService =
            (FeedbackNetWorkService) ServiceImplManager.inst().getService("feedback_network_service");
        if (null != feedbackNetWorkService) {
            FeedBackConstants.sourceId = feedbackNetWorkService.getKey("appKey");
        }

        FeedBackConstants.sourceType = ApkUtil.getLanguageKey(activity);
        FeedBackConstants.sourceUrl = "zh";
        initSdk(LibContext.getInstance().getAppInfo().getContext());

        // Init still runs, but no new screen is opened when the caller is already a
        // FeedbackActivity.
        if (activity instanceof FeedbackActivity) {
            LogUtil.logWarn(getTag(), "gotoFeedBackActivity: you are on this log page.");
            return;
        }
        SupportSDK.jumpToNewSuggestionsActivity(activity);
    }

    /**
     * gotoSuggestActivity
     *
     * @param activity : Activity
     */
    public static void gotoSuggestActivity(Activity activity) {
        if (activity == null) {
            LogUtil.logWarn(getTag(), "gotoSuggestActivity: context is null");
            return;
        }
        FeedBackConstants.sourceName = activity.getPackageName();

        FeedbackNetWorkService feedbackNetWorkService =
            (FeedbackNetWorkService) ServiceImplManager.inst().getService("feedback_network_service");
        if (null != feedbackNetWorkService) {
            FeedBackConstants.sourceId = feedbackNetWorkService.getKey("appKey");
        }

        FeedBackConstants.sourceType = ApkUtil.getLanguageKey(activity);
        FeedBackConstants.sourceUrl = "zh";
        initSdk(LibContext.getInstance().getAppInfo().getContext());
        // The intent is built before the same-screen check, and nothing is started when the caller
        // is already a SuggestionsActivity.
        Intent intent = new Intent(activity, SuggestionsActivity.class);
        if (activity instanceof SuggestionsActivity) {
            LogUtil.logWarn(getTag(), "gotoSuggestActivity you are on this suggest page.");
            return;
        }
        // NEW_TASK replaces any existing flags, and startActivitySafe receives the tag for its
        // logging.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(activity, intent, getTag());
    }

    /**
     * gotoLogUploadActivity
     *
     * @param activity : Activity
     */
    public static void gotoLogUploadActivity(Activity activity) {
        if (activity == null) {
            LogUtil.logWarn(getTag(), "gotoLogUploadActivity: context is null");
            return;
        }
        FeedBackConstants.sourceName = activity.getPackageName();

        FeedbackNetWorkService feedbackNetWorkService =
            (FeedbackNetWorkService) ServiceImplManager.inst().getService("feedback_network_service");
        if (null != feedbackNetWorkService) {
            FeedBackConstants.sourceId = feedbackNetWorkService.getKey("appKey");
        }

        FeedBackConstants.sourceType = ApkUtil.getLanguageKey(activity);
        FeedBackConstants.sourceUrl = "zh";
        initSdk(LibContext.getInstance().getAppInfo().getContext());
        Intent intent = new Intent(activity, LogUploadActivity.class);
        if (activity instanceof LogUploadActivity) {
            LogUtil.logWarn(getTag(), "gotoLogUploadActivity: you are on this log page.");
            return;
        }
        // CLEAR_TOP replaces any existing flags, so an existing LogUploadActivity instance in the
        // task is brought forward with the activities above it cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentHelper.startActivitySafe(activity, intent, getTag());
    }

    /**
     * collectCameraLogs
     *
     * @param deviceInfo : DeviceInfo
     * @param queryNumber : String
     */
    public static void collectCameraLogs(DeviceInfo deviceInfo, String queryNumber) {
        // A device without a node id is skipped; otherwise the service call runs on the pool, off
        // the calling thread.
        String nodeId = deviceInfo.getNodeId();
        if (StringUtil.isEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "collectDevLogs nodeId is null");
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> sendCameraLogCommand(nodeId, queryNumber));
    }

    public static void sendCameraLogCommand(String nodeId, String queryNumber) {
        CameraManagerService mService =
            (CameraManagerService) ServiceImplManager.inst().getService("camera_manager_service");
        // The third argument is always empty from this path.
        mService.collectDevLogs(nodeId, queryNumber, "");
    }

    @SuppressLint("MissingPermission")
    public static void collectHeadsetLogs(Context context, DeviceInfo deviceInfo, String queryNumber) {
        // Collection is triggered by MAC address and node id first; then a listener is registered
        // for the result, which MyListener.onSuccess turns into a service upload.
        String mac = TemperatureConstants.getDevMac(deviceInfo);
        SendLogHandle.getInstance().collectLog(context, mac, deviceInfo.getNodeId(), false);
        // The constructor also overwrites serviceContext and nodeId, the shared state that
        // startUploadService later reads.
        uploadListener = new MyListener(context, queryNumber);
        // If the upload manager refuses the listener now, pollRunnable retries it from the main
        // handler, starting one second later.
        if (!DeviceLogUploadManager.getInstance().registerListener(uploadListener)) {
            retryCount = 0;
            mainHandler.postDelayed(pollRunnable, 1000);
        }
    }

    /**
     * uploadLogAsync
     *
     * @param context : Context
     * @param bean : UploadServiceReqBean
     * @param uploadServiceBean : GetUploadServiceBean
     * @param queryNumber : String
     */
    @SuppressLint({ "MissingPermission" })
    public static void uploadLogAsync(Context context, UploadServiceReqBean bean,
        GetUploadServiceBean uploadServiceBean, String queryNumber) {
        // Archiving and slicing do file work, so they run on the shared pool rather than the
        // caller's thread, which is the main thread when reached from the Rx callback.
        ThreadPoolManager.getInstance().execute(
            () -> zipAndSliceLogs(context, bean, uploadServiceBean, queryNumber));
    }

    /**
     * Builds the single "logUpload" action for DFX devices from the indata indices the device
     * declares. Without a device service, or with empty indata, the list is empty; without a
     * logUpload entry, it holds one Action that has no id and empty inData.
     */
    public static List<Action> buildLogActions(String sourceNumber, int type, String nodeId, boolean isFrom) {
        DeviceService deviceService = DeviceFeedBackHelper.deviceService;
        List<Action> actions = new ArrayList<>();
        Action action = new Action();
        Optional<List<ActionProperty>> ap = Optional.ofNullable(deviceService).map(OpenFaqSdk::getActionList);
        if (!ap.isPresent()) {
            LogUtil.logInfo(TAG, "comAction actions ap.isPresent():" + ap.isPresent());
            return actions;
        }
        List<ActionData> actionDatas = new ArrayList<>();
        for (ActionProperty action1 : ap.get()) {
            // Only the first action whose trimmed id is "logUpload" is used; the break after it
            // ends the scan.
            if (!"logUpload".equals(action1.getActionId().trim())) {
                continue;
            }
            action.setActionId(action1.getActionId().trim());
            List<Integer> list = action1.getIndata();
            if (list == null || list.size() == 0) {
                LogUtil.logInfo(TAG, "comAction actions indata.size(): null");
                return actions;
            }
            for (Integer index : list) {
                ActionData data = new ActionData();
                data.setIndex(index);
                // Index mapping: 1 MCC, 2 upload host, 3 source number, 4 log type, 5 app id, 6
                // environment, 7 node id. Any other index is added with no value set.
                if (index == 1) {
                    data.setValue(ConstantUtil.chinaMcc);
                } else if (index == 2) {
                    String url = GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getUploadLogFileUrl);
                    if (!TextUtils.isEmpty(url)) {
                        url = url.substring(url.indexOf("//") + 2);
                    }
                    data.setValue(TextUtils.isEmpty(url) ? "" : url);
                } else if (index == 3) {
                    data.setValue(sourceNumber);
                } else if (index == 4) {
                    data.setValue(type);
                } else if (index == 5) {
                    if (isFrom) {
                        data.setValue(2061);
                    } else {
                        // Callers that set isFrom always send 2061; otherwise beta builds send
                        // 2061 and other builds 3060.
                        data.setValue(BuildConfigUtil.getInstance().isBeta() ? 2061 : 3060);
                    }
                } else if (index == 6) {
                    if (isFrom) {
                        data.setValue(1);
                    } else {
                        // Non-isFrom: beta gives 1, a production account gives 0, anything else
                        // gives 2; isFrom always gives 1.
                        data.setValue(
                            BuildConfigUtil.getInstance().isBeta() ? 1 : BuildConfigUtil.getInstance().isProdAccount()
                                ? 0 : 2
                        );
                    }
                } else if (index == 7) {
                    data.setValue(TextUtils.isEmpty(nodeId) ? "" : nodeId);
                }
                actionDatas.add(data);
            }
            break;
        }
        action.setInData(actionDatas);
        actions.add(action);
        return actions;
    }

    public static List<ActionProperty> getActionList(DeviceService d) {
        return d.getActionList();
    }

    public static void collectBasicLog(String nodeId) {
        // Skips devices whose scene service is older than the required version code, since the
        // basic log comes from that service.
        if (!isBasicLogSupported()) {
            LogUtil.logInfo(TAG, "toLogBasicLog:isSupportBasicLog not");
            return;
        }
        final Context context = Server.appInfo.get().getContext();
        if (context == null) {
            LogUtil.logInfo(TAG, "toLogBasicLog:context==null");
            return;
        }
        try {
            // An empty URI, which includes any exception in getBasicLogUri, means nothing to
            // collect.
            String uri = getBasicLogUri(context);
            if (TextUtils.isEmpty(uri)) {
                LogUtil.logInfo(TAG, "toLogBasicLog: uri is empty");
                return;
            }
            Uri mUri = Uri.parse(uri);

            // The trailing separator makes the unzip target a directory path under the basic-log
            // directory.
            String logDir = LogUtil.getBasicLogDir() + File.separator;
            InputStream inputStream = null;
            try {
                final ContentResolver contentResolver = context.getContentResolver();
                inputStream = contentResolver.openInputStream(mUri);
                ZipFileUtils.unzip(inputStream, logDir);
            } catch (Exception e) {
                LogUtil.logInfo(TAG, e.getMessage());
            } finally {
                // The stream is closed whether or not unzip failed; an IOException from close
                // reaches the outer catch and skips the upload.
                if (inputStream != null) {
                    inputStream.close();
                }
            }

            // These shared fields must be assigned before startUploadService, because the service
            // reads nodeId via openFaq and the later zip step reads logFileName and logPath.
            logFileName = LogFileHandler.buildBasicLogName(nodeId);
            logPath = logDir;
            serviceContext = context.getApplicationContext();
            OpenFaqSdk.nodeId = nodeId;
            startUploadService();
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e.getMessage());
        }
    }

    public static String getBasicLogUri(Context context) {
        try {
            // Argument 0 is used when fetching the log; uploadPatches calls the same method with 1
            // after the upload. Any exception yields an empty string.
            return SceneServer.sceneAbilityService.getBasicLog(context, 0);
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e.getMessage());
            return "";
        }
    }

    public static boolean isBasicLogSupported() {
        return getSceneServiceVersion() >= 70012130;
    }

    /**
     * getSceneServiceVersion
     *
     * @return long
     */
    public static long getSceneServiceVersion() {
        // Version code of the scene service package, compared with the threshold in
        // isBasicLogSupported.
        return SysUtil.getPackageVersionCode("com.hihonor.sceneservice");
    }

    /**
     * startUploadService
     */
    @SuppressLint({ "MissingPermission" })
    public static void startUploadService() {
        if (serviceContext == null) {
            LogUtil.logInfo(TAG, "startForGroundService:act==null");
            return;
        }
        // An existing binding is reused by calling openFaq directly. Otherwise the service is
        // started in the foreground and bound, and onServiceConnected calls openFaq once the
        // binder arrives.
        if (serviceBound && serviceBinder != null) {
            serviceBinder.openFaq(nodeId);
        } else {
            serviceIntent = new Intent(serviceContext.getApplicationContext(), CustomUploadService.class);
            serviceContext.getApplicationContext().startForegroundService(serviceIntent);

            // On API 34 and later, the binding also allows the service to start activities.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                serviceContext.getApplicationContext().bindService(serviceIntent,
                    serviceConnection,
                    Context.BindServiceFlags.of(Context.BIND_AUTO_CREATE | Context.BIND_ALLOW_ACTIVITY_STARTS)
                );
            } else {
                serviceContext.getApplicationContext().bindService(serviceIntent, serviceConnection,
                    Context.BIND_AUTO_CREATE);
            }
        }
    }

    public static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.logInfo(getTag(), "onServiceConnected");
            // Binders of any other type are ignored, so serviceBound stays false.
            if (service instanceof CustomUploadService.MyBinder) {
                serviceBound = true;
                serviceBinder = (CustomUploadService.MyBinder) service;
                uploadService = serviceBinder.getService();
                serviceBinder.openFaq(nodeId);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the binder and the flag are cleared; uploadService keeps its reference.
            serviceBound = false;
            serviceBinder = null;
            LogUtil.logInfo(getTag(), "onServiceDisconnected");
        }
    };

    /**
     * MyListener
     */
    public static class MyListener implements LogUploadService.DeviceUploadCallback {
        /**
         * Creating a listener repoints the shared serviceContext and nodeId at this request.
         */
        public MyListener(Context context, String queryNumber) {
            OpenFaqSdk.serviceContext = context;
            nodeId = queryNumber;
        }

        @Override
        public void onProgress(int progress) {
            LogUtil.logInfo(getTag(), progress + "%");
        }

        @Override
        public void onNotSupport(int errorCode, String errorInfo) {
            LogUtil.logInfo(getTag(), "CollectDeviceLog onNotSupport = " + errorCode);
            // An unsupported device is handled exactly like a failure.
            onFail(errorCode, errorInfo);
        }

        @Override
        public void onFail(int errorCode, String errorInfo) {
            // Failure only unregisters the listener; no upload starts and no status is posted.
            DeviceLogUploadManager.getInstance().unregisterListener(this);
        }

        @Override
        public void onSuccess(int errorCode) {
            DeviceLogUploadManager.getInstance().unregisterListener(this);
            // The path is reset because collectBasicLog may have pointed it at the basic-log
            // directory.
            logPath = FileUtils.getHeadsetLogPath();
            startUploadService();
        }
    }

    public static void zipAndSliceLogs(Context context, UploadServiceReqBean bean,
        GetUploadServiceBean uploadServiceBean, String queryNumber) {
        // A single entry, logPath, is copied, zipped into the external cache directory and cut
        // into slices; a null slice list means archiving failed.
        List<File> fileList = new ArrayList<>(1);
        fileList.add(new File(logPath));
        LogFileHandler collector = new LogFileHandler(context.getExternalCacheDir(), logFileName);
        List<CreateFileRequest.PatchUploadInfo> fileInfoList = collector.copyFiles(fileList)
            .zip()
            .prepareSlices();
        collector.getFileSize();
        LogUtil.logInfo("LogUploadTask", "FILE_ARCHIVE_FINISH");
        if (fileInfoList != null) {
            UploadInfoBean upBean = new UploadInfoBean();
            upBean.setAccessToken(bean.getAccessToken());
            upBean.setServerDomain(bean.getServerDomain());
            upBean.setModel(uploadServiceBean.getModel());
            upBean.setRomVersion(uploadServiceBean.getRomVersion());
            upBean.setMagicVersion(uploadServiceBean.getMagicVersion());
            upBean.setOsVersion(uploadServiceBean.getOsVersion());
            upBean.setCountryCode(uploadServiceBean.getCountryCode());
            upBean.setShaSN(queryNumber);
            // Log type 0, encrypt key "0" and patch version "0" are fixed for every upload from
            // here.
            upBean.setLogType(0);
            upBean.setFileName(logFileName + ".zip");
            upBean.setFileSize(collector.getFileSize());
            upBean.setEncryptKey("0");
            upBean.setPatchSize(collector.getSliceSize());
            upBean.setPatchNum(collector.getSliceCount());
            upBean.setPatchVer("0");
            ArrayList<UploadInfoBean.PatchUploadInfo> fileHash = new ArrayList<>();
            // One hash entry per slice, in slice order; uploadPatches pairs server upload slots
            // with fileInfoList by the same index.
            for (CreateFileRequest.PatchUploadInfo item : fileInfoList) {
                UploadInfoBean.PatchUploadInfo itemInfo = new UploadInfoBean.PatchUploadInfo();
                itemInfo.setFileMd5(item.getFileMd5());
                itemInfo.setFileSha256(item.getFileSha256());
                itemInfo.setFileSize(item.getFileSize());
                fileHash.add(itemInfo);
            }
            upBean.setFileHashList(fileHash);
            requestUploadInfo(upBean, context, fileInfoList, collector);

            LogUtil.logInfo(getTag(), "file zip, slice finish");
        } else {
            LogUtil.logInfo("result", "fail");
            LogUtil.logInfo("info", "slice fail.");
            // A failure is reported through the service notification, and the service is stopped
            // one second later.
            sendUploadStatus(context.getString(R.string.beta_log_upload_percent_fail));
        }
    }

    public static void requestUploadInfo(UploadInfoBean upBean, Context context,
        List<CreateFileRequest.PatchUploadInfo> fileInfoList, LogFileHandler collector) {
        FeedbackNetWorkService service =
            (FeedbackNetWorkService) ServiceImplManager.inst().getService("feedback_network_service");

        // The response is observed on the main thread, and uploadPatches then moves the HTTP work
        // back onto the pool.
        service.getUploadInfo(upBean)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                uploadInfoResBean -> onUploadInfoReceived(context, upBean, fileInfoList, collector,
                    uploadInfoResBean), error -> onUploadInfoError(context, error));
    }

    public static void onUploadInfoReceived(Context context, UploadInfoBean upBean,
        List<CreateFileRequest.PatchUploadInfo> fileInfoList, LogFileHandler collector,
        UploadInfoResBean uploadInfoResBean) throws Throwable {
        LogUtil.logInfo(getTag(), "get upload info succ");
        uploadPatches(context, upBean, uploadInfoResBean, fileInfoList, collector);
    }

    public static void onUploadInfoError(Context context, Throwable error) throws Throwable {
        LogUtil.logError(getTag(), error.getMessage());
        sendUploadStatus(context.getString(R.string.beta_log_upload_percent_fail));
    }

    /**
     * requestUploadService
     *
     * @param context : Context
     * @param queryNumber : String
     */
    public static void requestUploadService(Context context, String queryNumber) {
        // Asks the server for an upload service, using the phone's model, OS and ROM versions and
        // the stored MCC. The request bean is passed to the handler as the second argument and the
        // server's response as the fourth.
        FeedbackNetWorkService service =
            (FeedbackNetWorkService) ServiceImplManager.inst().getService("feedback_network_service");
        GetUploadServiceBean bean = new GetUploadServiceBean();
        bean.setCountryCode(ConstantUtil.chinaMcc);
        bean.setModel(AppLogUtils.getModel());
        bean.setMagicVersion(AppLogUtils.getMagicUIVer());
        bean.setOsVersion(AppLogUtils.getSystemVer());
        bean.setRomVersion(AppLogUtils.getSystemRomVer());
        bean.setShaSN(queryNumber);
        service.getUploadService(bean)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(uploadServiceBean -> onUploadServiceReceived(context, bean,
                queryNumber, uploadServiceBean), error -> onUploadServiceError(context, error));
    }

    public static void onUploadServiceReceived(Context context, GetUploadServiceBean uploadServiceBean,
        String queryNumber, UploadServiceReqBean bean) throws Throwable {
        LogUtil.logInfo(getTag(), "get service domain succ");
        // The request bean and the server response are both handed on, and the zip step copies
        // fields from each into the upload info.
        uploadLogAsync(context, bean, uploadServiceBean, queryNumber);
    }

    public static void onUploadServiceError(Context context, Throwable error) throws Throwable {
        LogUtil.logError(getTag(), error.getMessage());
        sendUploadStatus(context.getString(R.string.beta_log_upload_percent_fail));
    }

    @SuppressLint({ "MissingPermission" })
    public static void uploadPatches(
        Context act,
        UploadInfoBean upBean,
        UploadInfoResBean resBean,
        List<CreateFileRequest.PatchUploadInfo> fileInfoList,
        LogFileHandler collector) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Uploads the slices one by one with blocking calls on a pool thread, then reports
                // completion to the server if every slice succeeded, and finally posts a status,
                // deletes the basic logs and clears the cache.
                List<UploadInfoResBean.UploadInfoListDTO> uploadInfoList = resBean.getUploadInfoList();
                FeedbackNetWorkService service =
                    (FeedbackNetWorkService) ServiceImplManager.inst().getService("feedback_network_service");

                if (uploadInfoList != null && uploadInfoList.size() > 0) {
                    uploadOk = true;
                    for (int i = 0; i < uploadInfoList.size(); i++) {
                        UploadInfoResBean.UploadInfoListDTO item = uploadInfoList.get(i);
                        // The i-th upload slot from the server receives the i-th local slice.
                        CreateFileRequest.PatchUploadInfo info = fileInfoList.get(i);
                        if (item.getHeaders() != null) {
                            // Content-Length is removed from the server-supplied headers before
                            // they are sent with the slice body.
                            item.getHeaders().remove("Content-Length");
                        }
                        Call<Void> call = service.uploadFile(item.getUploadUrl(),
                            item.getHeaders(),
                            RequestBodyUtils.getTypeToBody(new File(info.getFilePath()))
                        );
                        try {
                            Response<Void> execute = call.execute();
                            // Any slice that is not 2xx, or that throws, marks the whole upload
                            // failed, but the loop still continues with the rest.
                            if (!execute.isSuccessful()) {
                                uploadOk = false;
                            }
                        } catch (Exception e) {
                            uploadOk = false;
                            LogUtil.logError(TAG, e.getMessage());
                        }
                    }
                    LogUtil.logInfo(getTag(), "patch upload finish");
                }
                if (uploadOk) {
                    // The completion report echoes the server's unique flag and time; an error
                    // from it is only logged.
                    upBean.setFileUniqueFlag(resBean.getFileUniqueFlag());
                    upBean.setCurrentTime(resBean.getCurrentTime());
                    try {
                        service.uploadSucc(upBean).execute();
                    } catch (Exception e) {
                        LogUtil.logError(TAG, e.getMessage());
                    }
                }

                // This status is posted whether or not uploadOk is true, and it also schedules
                // stopLogService.
                notifyUploadStatus(act.getString(R.string.beta_log_upload_percent_success));
                // Extracted basic logs are deleted from disk, the scene service is called with
                // argument 1, and the collector's cache is cleared.
                File file = new File(LogUtil.getBasicLogDir());
                if (file.exists() && file.isDirectory()) {
                    collector.deleteRecursively(file);
                }
                SceneServer.sceneAbilityService.getBasicLog(act, 1);
                collector.clearCache();
            }
        });
    }

    public static void stopLogService() {
        // Does nothing unless the service is bound and its instance is known. stopForeground(true)
        // also removes the notification before the unbind and stop.
        if (serviceBound && uploadService != null) {
            uploadService.stopForeground(true);
            uploadService.getApplicationContext().unbindService(serviceConnection);
            uploadService.stopService(serviceIntent);
            serviceBound = false;
            uploadService = null;
            serviceBinder = null;
        }
    }

    public static void sendUploadStatus(String message) {
        // The notification update needs a live binder, but the stop is always scheduled one second
        // later on the main thread.
        if (serviceBinder != null) {
            serviceBinder.updateNotification(message);
        }
        mainHandler.postDelayed(OpenFaqSdk::stopLogService, 1000);
    }

    /**
     * notifyUploadStatus
     *
     * @param message : String
     */
    public static void notifyUploadStatus(String message) {
        sendUploadStatus(message);
    }

    public static String getDefaultText() {
        return defaultText;
    }

    /**
     * Placeholder shown in model strings when the firmware or plugin version is unknown.
     */
    public static String defaultText = "unknown";

    public static void dispatchDeviceLogUpload(Activity activity, DeviceInfo deviceInfo, String shaSn) {
        LogUtil.logInfo(TAG, "notice device upload log");
        String nodeId = deviceInfo.getNodeId();
        // DFX-capable devices take precedence over type routing and receive the action list with
        // type 101 and an empty node id, so index 7 is sent as "".
        if (DeviceFeedBackHelper.hasDfxCapability(nodeId, 1)) {
            List<Action> actions = OpenFaqSdk.buildLogActions(shaSn, Integer.valueOf("101"), "", false);
            LogUtil.logInfo(TAG, "DFX actions size:" + actions.size());
            sendActionsToDevice(actions, "DFX", nodeId);
            return;
        }
        // The device is looked up again by node id, and its type chooses the collection path.
        DeviceInfo device = DeviceUtil.getInstance().getDeviceUtilService().getDeviceInfo(activity, nodeId, false, false);
        DeviceUtilService deviceUtilService = DeviceUtil.getInstance().getDeviceUtilService();
        if (device == null) {
            LogUtil.logInfo(TAG, "deviceInfo is null");
            return;
        }
        String type = device.getDevType();
        // Router and HD devices receive the same logUpload control command, and cameras go to the
        // camera manager service.
        if (deviceUtilService.getDeviceTypeRouter().equals(type)) {
            LogUtil.logInfo(TAG, "upload Router log");
            sendLogUploadCommand(device, shaSn);
        } else if (deviceUtilService.getTypeHD().equals(type)) {
            LogUtil.logInfo(TAG, "upload Hd log");
            sendLogUploadCommand(device, shaSn);
        } else if (deviceUtilService.getDeviceTypeCamera().equals(type)) {
            LogUtil.logInfo(TAG, "upload camera log");
            collectCameraLogs(device, shaSn);
        } else if (!deviceUtilService.getHeadSetType().equals(type)
            && !deviceUtilService.getDeviceTypeBluetoothBox().equals(type)) {
            LogUtil.logInfo(TAG, "no need to upload device log");
        } else {
            LogUtil.logInfo(TAG, "upload headset log");
            // The archive name is set before collection starts, because MyListener.onSuccess
            // starts the upload that reads it.
            logFileName = LogFileHandler.buildHeadsetLogName(shaSn, device);
            collectHeadsetLogs(activity, device, shaSn);
        }
    }

    public static void sendLogUploadCommand(DeviceInfo deviceInfo, String faultNum) {
        try {
            Lazy<IAppInfo> appInfo = Server.appInfo;
            // The control source preference is set to 0 before the command is sent.
            PrefManager.putIntPref(appInfo.get().getContext(), PrefType.PREF_DEV_CONTROL_SOURCE, 0);
            JSONObject actionIndata = new JSONObject();
            // Fixed indata for the logUpload/logUploadInfo command: the fault number is the
            // caller's value, while report type "100", fault type "101" and app id "3060" are
            // constant.
            actionIndata.put("faultNumber", faultNum);
            actionIndata.put("logReportType", "100");
            actionIndata.put("faultType", "101");
            actionIndata.put("appId", "3060");
            DeviceProfileManager deviceProfileManager =
                DeviceProfileManager.getInstance(appInfo.get().getContext());
            deviceProfileManager.controlDevice(
                deviceInfo.getNodeId(),
                "logUpload",
                "logUploadInfo",
                actionIndata.toString(),
                "control_feedback_log_upload",
                new DeviceCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        LogUtil.logInfo(getTag(), "sendCommandtoDevice, onSuccess");
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        LogUtil.logInfo(getTag(), "sendCommandtoDevice, onFail, errorInfo = ",
                            errorInfo);
                    }
                });
        } catch (JSONException e) {
            // Only JSON building is caught here; a command failure arrives later through the
            // callback's onFail, which just logs it.
            LogUtil.logError(TAG, "sendCommandtoDevice:", e.getMessage());
        }
    }

    public static void sendActionsToDevice(final List<Action> action, final String service,
        final String mNodeId) {
        // When called on the main thread, it re-invokes itself on a pool thread, where the device
        // call runs synchronously.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    sendActionsToDevice(action, service, mNodeId);
                }
            });
        } else {
            try {
                DeviceProfileManager deviceProfileManager =
                    DeviceProfileManager.getInstance(Server.appInfo.get().getContext());

                deviceProfileManager.doDeviceActions(
                    mNodeId,
                    service,
                    action,
                    "control_feedback_log_upload"
                );
            } catch (DeviceException ex) {
                // A device action failure is logged at debug level and otherwise dropped.
                LogUtil.logDebug(TAG, ex.getMessage());
            }
        }
    }

}
