/*
 * Handles requests that each arrive with a Bundle of parameters and a request id: moving devices
 * between rooms, push switches and push rules, version checks, NPS checks, auth codes, device
 * profiles, device and room lists, dark mode and page targets. Every entry point reports stage "1"
 * to ApiHAManager on entry, then "2" on a failure path or "3" on success. Each returns an int at
 * once: 0 when the work was done or started, or an early-exit value such as 5006, 5008 or -1.
 * Synchronous entry points write into a result Bundle. Asynchronous ones subscribe to RxJava
 * sources, listeners or pool threads, and the public on*, handle*, build* and run* methods carry
 * on from there, answering later through PubImpiUtils.sendResult with the caller's callback id and
 * a per-operation code. pushChannelControl and handlePushRuleGetResult both use the CameraManager
 * singleton's alarm ids and switches and the same devId&serviceId&event strings.
 */
package com.hihonor.magichome.pluginmanager.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ota.DeviceVersion;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.account.data.AccountConstant;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.activity.mine.MyShareActivity;
import com.hihonor.magichome.appupdate.OtaMcuCheckUpdateActivity;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.data.PushRuleEntity;
import com.hihonor.magichome.devicemanager.manager.CameraManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.deviceota.DeviceOtaApiManager;
import com.hihonor.magichome.deviceota.IDeviceOtaCheckStatus;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.login.HonorAuthListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.nps.NpsCheckManager;
import com.hihonor.magichome.nps.bean.NpsDeviceInfo;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.BaseProfile;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.DeviceService;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Holds no instance state and every member is static; the state it touches lives in the singletons
 * it calls, such as CameraManager, HomeRepository, LoginManager and DeviceOtaApiManager.
 */
public class CameraImpiUtils {
    private static final String TAG = "PluginRequestManagerTag";

    /**
     * 移动设备到房间
     */
    public static int moveRoomDevice(Context context, String pluginCallbackId, Bundle bundle,
                                     String requestid) {
        // Stage "1" is reported before validation, so even a call with a null bundle is counted;
        // the move's outcome arrives later through onMoveRoomDeviceResult or
        // onMoveRoomDeviceError.
        ApiHAManager.report(
            new ApiHAParam("1", "moveRoomDevice", requestid));
        // 5006 is the early-exit value for both a null bundle and a null Single from
        // RestAPIManager; it becomes 0 only once the subscription is made.
        int ret = 5006;
        if (bundle == null) {
            LogUtil.info(TAG, "moveRoomDevice: param is null");
            ApiHAManager.report(new ApiHAParam("2", "moveRoomDevice",
                requestid, "invalid param", "-101"));
            return ret;
        }
        // The same list object is captured for onMoveRoomDeviceResult, which maps each entry to a
        // node id after a successful move.
        List<String> devIdList = bundle.getStringArrayList("devIdList");
        LogUtil.info(TAG, "moveRoomDevice start " + ArrayUtils.sizeOf(devIdList));
        String srcHomeId = bundle.getString("srcHomeId");
        String srcRoomId = bundle.getString("srcRoomId");
        String destHomeId = bundle.getString("destHomeId");
        String destRoomId = bundle.getString("destRoomId");
        // Home ids are masked before logging, while room ids are logged as given.
        LogUtil.info(TAG, "moveRoomDevice srcHomeId " + SecurityUtil.maskHomeId(srcHomeId) + " srcRoomId " + srcRoomId);
        LogUtil.info(TAG,
            "moveRoomDevice destHomeId " + SecurityUtil.maskHomeId(destHomeId) + " destRoomId " + destRoomId);
        Single<ResponseEntity> moveRoomDeviceEntity = RestAPIManager.getInstance().moveRoomDevice(srcHomeId,
            srcRoomId, destHomeId, destRoomId, devIdList);
        if (moveRoomDeviceEntity == null) {
            LogUtil.info(TAG, "moveRoomDeviceEntity is null");
            ApiHAManager.report(new ApiHAParam("2", "moveRoomDevice",
                requestid, "moveRoomDeviceEntity is null"));
            return ret;
        }
        // Subscribing starts the request; the caller's bundle is captured so both outcomes can
        // echo it back. The Disposable is only logged, not kept.
        Disposable moveRoomDeviceDisposable = moveRoomDeviceEntity.subscribe(
            responseEntity -> onMoveRoomDeviceResult(pluginCallbackId, bundle, context, devIdList,
                requestid, responseEntity),
            throwable -> onMoveRoomDeviceError(requestid, throwable));
        LogUtil.debug(TAG, "moveRoomDevice disposable " + moveRoomDeviceDisposable);
        LogUtil.info(TAG, "moveRoomDevice end");
        // 0 means the request was started, not that the move succeeded; the plugin learns the
        // outcome as 5105 or 5108.
        ret = 0;
        return ret;
    }

    /**
     * Turns an integer bit mask into per-event push switches and sends two lists to the server,
     * one with events to switch off and one with events to switch on. It returns 0 whenever the
     * bundle is non-null, including when status cannot be parsed.
     */
    public static int pushChannelControl(Bundle bundle, String requestid) {
        ApiHAManager.report(new ApiHAParam("1",
            "pushChannelControl", requestid));
        if (bundle == null) {
            LogUtil.info(TAG, "pushChannelControl invalid param");
            ApiHAManager.report(new ApiHAParam("2", "pushChannelControl",
                requestid, "invalid param", "-101"));
            return 5006;
        }
        // getInt gives 0 when "status" is absent; that yields "         0", so only alarm id 9
        // goes into the off list and the other nine positions are padding.
        int status = bundle.getInt("status");
        String devId = bundle.getString("devId");
        // serviceId defaults to "event" and becomes the middle field of every
        // devId&serviceId&event entry built below.
        String serviceId = bundle.getString("serviceId", "event");
        try {
            LogUtil.info(TAG, "status  " + status);
            // 状态的每一位二进制对应一个事件的推送开关
            int intStatus = Integer.parseInt(Integer.toBinaryString(status));
            // After padding, bit k of status (value 2^k) sits at index 9 - k, so status 5 switches
            // alarm ids 7 and 9 on and id 8 off.
            String result = String.format(Locale.getDefault(), "%10d", intStatus);
            LogUtil.info(TAG, "pushChannelControl--->formatAfter  " + result);
            if (!StringUtil.isEmpty(result)) {
                int length = result.length();
                List<String> needOffList = new ArrayList<>();
                List<String> needOnList = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                // Padding spaces match neither '0' nor '1', so those indices join neither list,
                // though the log line still records them as false.
                for (int i = 0; i < length; i++) {
                    char charAt = result.charAt(i);

                    // The alarm id is looked up for every one of the ten indices, padding ones
                    // included.
                    String event = CameraManager.getInstance().getCameraAlarmId(i);
                    boolean isOff = '0' == charAt;
                    boolean isOn = '1' == charAt;
                    sb.append(event).append(" = ").append(isOn).append("\r\n");
                    if (isOff) {
                        needOffList.add(devId + "&" + serviceId + "&" + event);
                    }
                    if (isOn) {
                        needOnList.add(devId + "&" + serviceId + "&" + event);
                    }
                }
                LogUtil.info(TAG, sb.toString());

                // The off list goes out tagged "1" and the on list tagged "2" as two separate
                // requests; both are sent even when a list is empty.
                Disposable disposableOff =
                    RestAPIManager.getInstance()
                        .reportPushCustomized("1", needOffList)
                        .subscribe(responseEntity -> onPushOffResponse(responseEntity));
                LogUtil.debug(TAG, "pushChannelControl disposableOff " + disposableOff);

                Disposable disposableOn =
                    RestAPIManager.getInstance()
                        .reportPushCustomized("2", needOnList)
                        .subscribe(responseEntity -> onPushOnResponse(responseEntity));
                LogUtil.debug(TAG, "pushChannelControl disposableOn " + disposableOn);
            }
            // Success is reported as soon as both requests are subscribed, before any server
            // reply; onPushOffResponse and onPushOnResponse only log the returned error codes.
            ApiHAManager.report(new ApiHAParam("3", "pushChannelControl",
                requestid));
            return 0;
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "Parse status exception " + e.getMessage());
            ApiHAManager.report(new ApiHAParam("2", "pushChannelControl",
                requestid, "Exception:" + e.getMessage()));
            // A parse failure is reported as stage "2" but still returns 0 to the caller.
            return 0;
        }
    }

    /**
     * 查询推送规则设置（哪些事件会推送给我）
     */
    public static int getPushRule(String pluginCallbackId, Bundle bundle,
                                  String requestid) {
        // Nothing is answered here: handlePushRuleGetResult later rebuilds the status from the
        // server's rules that match this devId and serviceId and sends it under 5106.
        ApiHAManager.report(new ApiHAParam("1", "pushRuleGet",
            requestid));
        if (bundle == null) {
            LogUtil.info(TAG, "pushRuleGet: param is null");
            ApiHAManager.report(new ApiHAParam("2", "pushRuleGet",
                requestid, "invalid param", "-101"));
            return 5006;
        }

        String devId = bundle.getString("devId");
        // Same default "event" as pushChannelControl, so entries built there with the default use
        // the same middle field that handlePushRuleGetResult compares against.
        String serviceId = bundle.getString("serviceId", "event");

        Disposable disposable =
            RestAPIManager.getInstance()
                .queryPushRule()
                .subscribe(responseEntity -> handlePushRuleGetResult(devId, serviceId, pluginCallbackId,
                    requestid, responseEntity));
        LogUtil.debug(TAG, "pushRuleGet disposable " + disposable);
        return 0;
    }

    /**
     * Checks the node for a new version and answers the caller through 5103 with an "update"
     * field. It also queues the widget dialog on a pool thread right away, whatever the check
     * returns.
     */
    public static int updatePlugin(String pluginCallbackId, Bundle bundle, String requestid) {
        ApiHAManager.report(new ApiHAParam("1", "updatePlugin",
            requestid));
        if (bundle == null) {
            LogUtil.info(TAG, "updatePlugin invalid param");
            ApiHAManager.report(new ApiHAParam("2", "updatePlugin",
                requestid, "invalid param", "-101"));
            return 5006;
        }
        LogUtil.info(TAG, "updatePlugin");
        final String nodeId = bundle.getString("nodeId");
        // One bundle is shared by every callback of this check, so values one callback puts in it
        // stay there for any later callback.
        Bundle updatePluginBundle = new Bundle();
        DeviceOtaApiManager.getInstance()
            .checkDeviceOtaUpdate(nodeId, new IDeviceOtaCheckStatus() {
                @Override
                public void onFail(int status, String description) {
                    // Only status 102 is answered to the caller, with update "2", and counted as
                    // success; any other failure is reported as stage "2" and the caller gets no
                    // result.
                    if (status == 102) {
                        updatePluginBundle.putString("update", "2");
                        PubImpiUtils.sendResult(pluginCallbackId, 5103, updatePluginBundle);
                        ApiHAManager.report(new ApiHAParam("3", "updatePlugin",
                            requestid));
                    } else {
                        ApiHAManager.report(new ApiHAParam("2", "updatePlugin",
                            requestid, "errCode:" + status));
                    }
                }

                @Override
                public void onVersionAvailable(DeviceVersion mcuOtaVersion) {
                    LogUtil.info(TAG, "onMCUNewVersionChanged");
                    if (mcuOtaVersion == null || StringUtil.isEmpty(mcuOtaVersion.getVersion())) {
                        if (mcuOtaVersion != null) {
                            LogUtil.info(TAG, "onMCUNewVersionChanged deviceVersion not null, "
                                + "has no new version");
                        } else {
                            LogUtil.info(TAG, "onMCUNewVersionChanged has no new version");
                        }
                    } else {
                        LogUtil.info(TAG, "onMCUNewVersionChanged getVersion success");
                    }
                }

                @Override
                public void onVersionLatest(DeviceVersion version) {
                    LogUtil.info(TAG, "updatePlugin onOtaSuccess");
                    if (version == null || StringUtil.isEmpty(version.getVersion())) {
                        updatePluginBundle.putString("update", "0");
                        LogUtil.info(TAG, "onNewVersionChanged has no new version");
                    } else {
                        LogUtil.info(TAG, "onNewVersionChanged getVersion success  "
                            + version.getVersion());
                        // With a version present, update "1", the description and the version go
                        // to the caller under 5103.
                        updatePluginBundle.putString("update", "1");
                        updatePluginBundle.putString("description", version.getDescription());
                        updatePluginBundle.putString("version", version.getVersion());
                        PubImpiUtils.sendResult(pluginCallbackId, 5103, updatePluginBundle);
                    }
                    // The version check for this node is stopped after the latest-version
                    // callback, whether or not a version was found.
                    DeviceOtaApiManager.getInstance()
                        .stopOtaCheckVersion(nodeId, null);
                }
            });
        // The dialog work runs on a ThreadPoolManager thread, so updatePlugin returns 0 without
        // waiting for either the dialog or the OTA check.
        ThreadPoolManager.getInstance().execute(
            () -> {
                showCreateWidgetDialog(nodeId);
            }
        );
        return 0;
    }

    /**
     * Reads npsId and nodeId and hands the work to a pool thread, returning 0 before any device
     * lookup. Outcomes are only reported to ApiHAManager and never sent back through sendResult.
     */
    public static int doNpsCheck(Bundle bundle, String requestid) {
        ApiHAManager.report(new ApiHAParam("1", "doNpsCheck",
            requestid));
        LogUtil.info(TAG, "doNpsCheck");
        final String npsId = bundle.getString("npsId");
        String nodeId = bundle.getString("nodeId");
        LogUtil.debug(TAG, "doNpsCheck nodeId = " + nodeId);
        ThreadPoolManager.getInstance().execute(
            () -> {
                // requestid fills runNpsCheck's prodId parameter, which that method uses as the id
                // of every report it makes.
                runNpsCheck(nodeId, requestid, npsId);
            });
        return 0;
    }

    /**
     * 获取授权码
     */
    public static int getAuthCode(String pluginCallbackId, Bundle bundle, String requestid) {
        // A logged-in account is required; without one, 5006 is returned, the same value as for a
        // null bundle. The code itself arrives later under 5102.
        ApiHAManager.report(new ApiHAParam("1", "getAuthCode",
            requestid));
        if (bundle == null) {
            LogUtil.info(TAG, "getAuthCode invalid param");
            ApiHAManager.report(new ApiHAParam("2", "getAuthCode",
                requestid, "invalid param", "-101"));
            return 5006;
        }
        if (!LoginManager.getInstance().isLogin()) {
            LogUtil.info(TAG, "getAuthCode not login");
            ApiHAManager.report(new ApiHAParam("2", "getAuthCode",
                requestid, "not login"));
            return 5006;
        }
        // The "" default plus the isEmpty check make both a missing and an empty subAppId fall
        // back to AccountConstant.APP_ID.
        String subAppId = bundle.getString("subAppId", "");
        subAppId = TextUtils.isEmpty(subAppId) ? AccountConstant.APP_ID : subAppId;

        LoginManager.getInstance().requestAuthCode(pluginCallbackId, true, subAppId,
            new HonorAuthListener() {
                @Override
                public void onAuthResult(String pluginCallbackId, String serverAuthCode) {
                    // The reply uses this callback's own pluginCallbackId parameter, which shadows
                    // the outer one.
                    LogUtil.info(TAG, "getAuthCode onAuthSuccess");
                    Bundle retBundle = new Bundle();
                    retBundle.putString("authCode", serverAuthCode);
                    LogUtil.debug(TAG, "getAuthCode serverAuthCode login");
                    ApiHAParam apiHAParam = new ApiHAParam("3",
                        "getAuthCode", requestid);
                    apiHAParam.setDetail(LogUtil.format("authCode={}", serverAuthCode));
                    ApiHAManager.report(apiHAParam);
                    // sendResult is posted to the main looper, so it runs on the main thread
                    // whatever thread calls onAuthResult.
                    new Handler(Looper.getMainLooper()).post(
                        () -> sendAuthResult(pluginCallbackId, retBundle));
                }

                @Override
                public void onAuthCancelled() {
                    // Cancellation is only reported; the caller receives no result.
                    LogUtil.info(TAG, "getAuthCode onAuthFail");
                    ApiHAManager.report(new ApiHAParam("2", "getAuthCode",
                        requestid, "onAuthFail"));
                }

                private void sendAuthResult(String pluginCallbackId, Bundle retBundle) {
                    PubImpiUtils.sendResult(pluginCallbackId, 5102, retBundle);
                }
            });
        return 0;
    }

    public static int getDeviceProfile(HomeRepository homeRepository, String pluginCallbackId,
                                       Bundle bundle, String requestid) throws RemoteException {
        // Validates nodeId, then builds the profile JSON on an io thread and delivers it on the
        // main thread under 5107; returns 0 as soon as the chain is subscribed.
        ApiHAManager.report(new ApiHAParam("1", "getDeviceProfile",
            requestid));
        if (bundle == null) {
            LogUtil.info(TAG, "getDeviceProfile: null param");
            ApiHAManager.report(new ApiHAParam("2", "getDeviceProfile",
                requestid, "invalid param", "-101"));
            return 5006;
        }
        String nodeId = bundle.getString("nodeId");
        if (StringUtil.isEmpty(nodeId)) {
            LogUtil.info(TAG, "getDeviceProfile: null nodeId");
            ApiHAManager.report(new ApiHAParam("2", "getDeviceProfile",
                requestid, "nodeId is null", "-101"));
            return 5006;
        }
        LogUtil.info(TAG, "getDeviceProfile nodeId " + SecurityUtil.maskNodeId(nodeId));
        // Observable.just only carries the id into map; buildDeviceProfileJson reads nodeId from
        // its second argument and ignores the emitted value. If it returns null, RxJava's map
        // turns that into a NullPointerException, which reaches onGetDeviceProfileError instead of
        // onDeviceProfileReceived.
        Disposable disposable = Observable.just(nodeId)
            .map(
                value -> buildDeviceProfileJson(homeRepository, nodeId, value))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(deviceProfile -> {
                    onDeviceProfileReceived(pluginCallbackId, requestid, deviceProfile);
                },
                throwable ->
                    onGetDeviceProfileError(requestid, throwable));
        LogUtil.debug(TAG, "getDeviceProfile disposable " + disposable);
        return 0;
    }

    /**
     * 获取设备详情信息
     */
    public static int getDevices(String pluginCallbackId, Bundle bundle, String requestid) {
        // The bundle is only checked for null; the devices come from
        // HomeRepository.getCameraDevices and are sent later under 5104 by onDevicesReceived.
        ApiHAManager.report(new ApiHAParam("1", "getDevices",
            requestid));
        final Bundle result = bundle;
        if (result == null) {
            LogUtil.info(TAG, "getDevices getDeviceProperty: null result bundle");
            ApiHAManager.report(new ApiHAParam("2", "getDevices",
                requestid, "null result bundle", "-101"));
            return 5006;
        }
        Context context = HonorApplication.getContext();
        HomeRepository homeRepository = HomeRepository.getInstance(context);
        homeRepository.getCameraDevices(
            devices -> onDevicesReceived(pluginCallbackId, requestid, devices));
        return 0;
    }

    /**
     * 查询房间列表
     */
    public static int getRoomList(Bundle bundle, String requestid) {
        // Unlike the callback-based methods, the room list is written into the caller's bundle
        // under "roomlist" before returning, so that bundle must be non-null.
        ApiHAManager.report(new ApiHAParam("1", "getRoomList",
            requestid));
        final Bundle result = bundle;
        // The home comes from the saved current home id, not from the bundle.
        final String currentHomeId = PrefManager.getString(HonorApplication.getContext(),
            PrefType.PREF_CURRENT_HOMEID);
        HomeDetailInfo homeDetailInfo = HomeDataCacher.getInstance().getHomeDetail(currentHomeId);
        if (homeDetailInfo == null) {
            LogUtil.info(TAG, "getRoomList homeDetailInfo is null");
            ApiHAManager.report(new ApiHAParam("2", "getRoomList",
                requestid, "homeDetailInfo is null"));
            return 5006;
        }
        // 5006 is returned when the cached home detail is missing, and 5008 when it has no rooms
        // or the rooms serialize to an empty string.
        List<RoomInfo> roomInfoList = homeDetailInfo.getRoomList();
        if (ArrayUtils.isEmptyCollection(roomInfoList)) {
            LogUtil.info(TAG, "getRoomList roomList is null");
            ApiHAManager.report(new ApiHAParam("2", "getRoomList",
                requestid, "roomList is null"));
            return 5008;
        }
        String devicesGson = GsonUtil.getGson().toJson(roomInfoList);
        if (StringUtil.isEmpty(devicesGson)) {
            LogUtil.info(TAG, "getRoomList devicesGson is null");
            ApiHAManager.report(new ApiHAParam("2", "getRoomList",
                requestid, "devicesGson is null"));
            return 5008;
        }

        result.putString("roomlist", devicesGson);
        ApiHAParam apiHAParam = new ApiHAParam("3",
            "getRoomList", requestid);
        // The full room JSON is attached to the success report as its detail.
        apiHAParam.setDetail(LogUtil.format("getRoomList={}", devicesGson));
        ApiHAManager.report(apiHAParam);

        return 0;
    }

    /**
     * 查询是否为深色模式(isDarkMode)
     */
    public static int isDarkMode(Bundle bundle, Bundle result, String requestid) {
        // Unlike the other entry points, null input returns -1 rather than 5006. Both bundles must
        // be non-null, and the answer goes into result under "isDarkMode".
        ApiHAManager.report(new ApiHAParam("1", "isDarkMode",
            requestid));
        if (bundle == null) {
            LogUtil.info(TAG, "isDarkMode null param");
            ApiHAManager.report(new ApiHAParam("2", "isDarkMode",
                requestid, "invalid param", "-101"));
            return -1;
        }
        if (result == null) {
            LogUtil.info(TAG, "isDarkMode result is null");
            ApiHAManager.report(new ApiHAParam("2", "isDarkMode",
                requestid, "result is null", "-101"));
            return -1;
        }
        boolean darkModeOpen = SysUtil.isDarkMode(HonorApplication.getContext());
        LogUtil.info(TAG, "isDarkMode--->" + darkModeOpen);
        result.putBoolean("isDarkMode", darkModeOpen);
        ApiHAManager.report(new ApiHAParam("3", "isDarkMode",
            requestid));
        return 0;
    }

    /**
     * 跳转设备插件图标功能入口
     */
    public static int jumpDestClass(Context cxt, Bundle bundle, Bundle result, String requestid) {
        // Maps the "page" value to this app's package and an activity class: "1000" to
        // OtaMcuCheckUpdateActivity and "1001" to MyShareActivity. Any other page leaves result
        // untouched and still counts as success.
        ApiHAManager.report(new ApiHAParam("1", "jumpDestClass",
            requestid));
        if (bundle == null) {
            LogUtil.info(TAG, "jumpDestClass invalid param");
            ApiHAManager.report(new ApiHAParam("2", "jumpDestClass",
                requestid, "invalid param", "-101"));
            return 5006;
        }
        LogUtil.info(TAG, "jumpDestClass");
        String type = bundle.getString("page");
        if (StringUtil.isEqual("1000", type)) {
            LogUtil.info(TAG, "jumpDestClass jump update plugin");
            result.putString("pkg", cxt.getPackageName());
            result.putString("cls", OtaMcuCheckUpdateActivity.class.getName());
        } else if (StringUtil.isEqual("1001", type)) {
            LogUtil.info(TAG, "jumpDestClass jump device share");
            result.putString("pkg", cxt.getPackageName());
            result.putString("cls", MyShareActivity.class.getName());
        }
        // 其他的类型直接透传
        ApiHAManager.report(new ApiHAParam("3", "jumpDestClass",
            requestid));
        return 0;
    }

    /**
     * Error consumer for moveRoomDevice; the throws Throwable clause fits RxJava's consumer
     * signature. It only reports stage "2" with code "-100", and the caller gets no result on this
     * path.
     */
    public static void onMoveRoomDeviceError(String requestid, Throwable throwable)
        throws Throwable {
        LogUtil.error(TAG, "moveRoomDevice err " + throwable.getMessage());
        ApiHAManager.report(new ApiHAParam("2", "moveRoomDevice",
            requestid, "throwable:" + throwable.getMessage(),
            "-100"));
    }

    /**
     * Log-only consumer for the "1" (off) request of pushChannelControl; a null entity is ignored.
     */
    public static void onPushOffResponse(ResponseEntity responseEntity) throws Throwable {
        if (responseEntity != null) {
            LogUtil.info(TAG, "responseEntity KEY_PUSH_OFF--->" + responseEntity.getErrorCode());
        }
    }

    /**
     * Log-only consumer for the "2" (on) request of pushChannelControl; a null entity is ignored.
     */
    public static void onPushOnResponse(ResponseEntity responseEntity) throws Throwable {
        if (responseEntity != null) {
            LogUtil.info(TAG, "responseEntity KEY_PUSH_ON--->" + responseEntity.getErrorCode());
        }
    }

    /**
     * Rebuilds the status bit mask for one device and service from the server's rule list, using
     * the switches held in the CameraManager singleton.
     */
    public static void handlePushRuleGetResult(final String devId, String serviceId,
                                               String pluginCallbackId, String requestid,
                                               ResponseEntity<PushRuleEntity> responseEntity)
        throws Throwable {
        // A null entity or null data ends with a stage "2" report and no reply to the caller.
        if (responseEntity == null) {
            ApiHAManager.report(new ApiHAParam("2", "pushRuleGet",
                requestid, "pushRuleEntity is null"));
            return;
        }
        LogUtil.info(TAG, "pushRuleGet getErrorCode()---->" + responseEntity.getErrorCode());
        PushRuleEntity ruleEntity = responseEntity.getData();
        if (ruleEntity == null) {
            LogUtil.info(TAG, "pushRuleGet data is null");
            ApiHAManager.report(new ApiHAParam("2", "pushRuleGet",
                requestid, "pushRuleGet data is null", responseEntity.getErrorCode()));
            return;
        }
        List<String> ruleList = ruleEntity.getRuleList();
        LogUtil.info(TAG, "pushRuleGet  ruleList size  " + ArrayUtils.sizeOf(ruleList));

        // With an empty or missing rule list the loop, the status and the reply are all skipped,
        // and only the stage "3" report below runs.
        if (!ArrayUtils.isEmptyCollection(ruleList)) {
            // 规则格式: devId&serviceId&eventId
            for (String rule : ruleList) {
                if (StringUtil.isEmpty(rule)) {
                    continue;
                }
                // A rule must split into exactly three parts: "d1&event&motion" with devId "d1"
                // and serviceId "event" disables the switch for "motion", while a rule for another
                // device or with two parts is skipped.
                final String[] split = rule.split("&");
                if (split.length != 3) {
                    continue;
                }
                final String ruleDevId = split[0];
                final String ruleServiceId = split[1];
                final String eventId = split[2];
                if (!StringUtil.isEqual(devId, ruleDevId)
                    || !StringUtil.isEqual(ruleServiceId, serviceId)) {
                    continue;
                }
                LogUtil.info(TAG, "pushRuleGet serAlarmEventId eventId " + eventId);
                // Each matching rule clears one switch in the shared CameraManager before the
                // status is generated.
                CameraManager.getInstance().disableAlarmSwitch(eventId);
            }
            // generateStatus comes after the loop so it sees every switch changed there;
            // resetAlarmSwitches comes only after sendResult, so the status sent still reflects
            // this query's changes.
            int status = CameraManager.getInstance().generateStatus();
            Bundle bundle = new Bundle();
            bundle.putInt("status", status);
            LogUtil.info(TAG, "pushRuleGet status " + status);
            PubImpiUtils.sendResult(pluginCallbackId, 5106, bundle);
            CameraManager.getInstance().resetAlarmSwitches();
        }
        ApiHAManager.report(new ApiHAParam("3", "pushRuleGet",
            requestid));
    }

    /**
     * Runs on a pool thread from doNpsCheck. It looks up the device, loads the server profile into
     * CameraManager, reads sn, model and firmware version from CameraManager's cache for the node,
     * and starts an NPS check with them.
     */
    public static void runNpsCheck(final String nodeId, final String prodId, final String npsId) {
        try {
            Device device = DeviceProfileManager.getInstance(HonorApplication.getContext()).getDeviceById(nodeId);
            if (device == null) {
                LogUtil.info(TAG, "device is null");
                ApiHAManager.report(new ApiHAParam("2", "doNpsCheck",
                    prodId, "device is null", "-101"));
                return;
            }
            NpsDeviceInfo deviceInfo = new NpsDeviceInfo();

            Context context = HonorApplication.getContext();
            HomeRepository homeRepository = HomeRepository.getInstance(context);
            DeviceProfile serverProfile = homeRepository.getDeviceProfile(nodeId);
            // Called before getDeviceInfoCache, which reads the cache for the same nodeId right
            // after.
            CameraManager.getInstance().initAlarmInfo(serverProfile, device.getProdId(), nodeId);
            HashMap<String, String> propertyMap = CameraManager.getInstance().getDeviceInfoCache(nodeId);

            // A key missing from the map leaves that field null; the check is started anyway.
            String sn = propertyMap.get("get_sn");
            deviceInfo.setSn(sn);
            LogUtil.debug(TAG, "doNpsCheck sn = " + sn);

            String model = propertyMap.get("get_dev_model");
            deviceInfo.setModel(model);
            LogUtil.debug(TAG, "doNpsCheck model = " + model);

            String firmwareVersion = propertyMap.get("get_firmware_version");
            deviceInfo.setFirmwareVersion(firmwareVersion);
            LogUtil.debug(TAG, "doNpsCheck firmwareVersion = " + firmwareVersion);
            deviceInfo.setNpsId(npsId);
            deviceInfo.setNodeId(nodeId);
            deviceInfo.setProdId(prodId);
            LogUtil.info(TAG, "doNpsCheck npsId " + npsId);
            NpsCheckManager npsCheckManager = NpsCheckManager.getInstance();
            // init with this device info comes before startCheck on the shared NpsCheckManager
            // instance; both receive null for their other arguments.
            npsCheckManager.init(deviceInfo, null);
            npsCheckManager.startCheck(null, null);
            ApiHAManager.report(new ApiHAParam("3", "doNpsCheck",
                prodId));
        } catch (DeviceException ex) {
            // Only DeviceException is caught; it is reported as stage "2" with the error message
            // from its error code.
            LogUtil.error(TAG, "doNpsCheck  has device ex " + ex.getErrorCode().getErrorMsg());
            ApiHAManager.report(new ApiHAParam("2", "doNpsCheck",
                prodId, "Exception:" + ex.getErrorCode().getErrorMsg()));
        }
    }

    /**
     * Error consumer for getDeviceProfile, also reached when buildDeviceProfileJson returns null;
     * it reports stage "2" with "-100" and sends nothing to the caller.
     */
    public static void onGetDeviceProfileError(String requestid, Throwable throwable)
        throws Throwable {
        LogUtil.error(TAG, "getDeviceProfile err " + throwable.getMessage());
        ApiHAManager.report(new ApiHAParam("2", "getDeviceProfile",
            requestid, "throwable:" + throwable.getMessage(),
            "-100"));
    }

    public static String buildDeviceProfileJson(HomeRepository homeRepository,
                                                String nodeId, String ignore) throws Throwable {
        // Returns the server profile as JSON when its "netInfo" service has at least one property;
        // otherwise falls back to the local profile from DeviceProfileManager. It returns null
        // only when the server has no profile at all.
        BaseProfile deviceProfile = homeRepository.getDeviceProfile(nodeId);
        if (deviceProfile != null) {
            DeviceService netInfoService = deviceProfile.getServiceById("netInfo");
            boolean hasProperty = false;
            if (netInfoService != null) {
                List<?> propertyList = netInfoService.getPropertyList();
                LogUtil.info(TAG, "getDeviceProfile size is " + ArrayUtils.sizeOf(propertyList));
                hasProperty = !ArrayUtils.isEmptyCollection(propertyList);
            }
            LogUtil.info(TAG, "getDeviceProfile hasProperty " + hasProperty);
            // 网络信息为空时改用本地的设备配置
            if (!hasProperty) {
                Context context = HonorApplication.getContext();
                DeviceProfileManager deviceProfileManager = DeviceProfileManager.getInstance(context);
                BaseProfile localProfile = deviceProfileManager.getDeviceProfileById(nodeId, "");
                if (localProfile != null) {
                    DeviceService boolNetInfoService = localProfile.getServiceById(
                        "netInfo");
                    LogUtil.info(TAG, "getDeviceProfile hasNetInfo "
                        + (boolNetInfoService != null));
                }
                return JSON.toJSONString(localProfile);
            }
            return JSON.toJSONString(deviceProfile);
        }
        LogUtil.info(TAG, "getDeviceProfile profile is null");
        return null;
    }

    public static void onDeviceProfileReceived(String pluginCallbackId, String requestid,
                                               String profileContent) throws Throwable {
        // Runs on the main thread because of observeOn in getDeviceProfile; the JSON goes under
        // "deviceProfile" with 5107.
        LogUtil.info(TAG, "getDeviceProfile accept profileContent is empty = "
            + StringUtil.isEmpty(profileContent));
        LogUtil.debug(TAG, "getDeviceProfile accept profileContent  = " + profileContent);
        Bundle deviceBundle = new Bundle();
        deviceBundle.putString("deviceProfile", profileContent);
        PubImpiUtils.sendResult(pluginCallbackId, 5107, deviceBundle);
        ApiHAManager.report(new ApiHAParam("3", "getDeviceProfile",
            requestid));
    }

    public static void onDevicesReceived(String pluginCallbackId, String requestid,
                                         List<?> deviceInfos) throws Throwable {
        // Serializes the camera device list with GsonUtil and sends it under "devices" with 5104;
        // the full JSON is logged at debug level.
        String devicesGson = GsonUtil.toJson(deviceInfos);
        Bundle deviceBundle = new Bundle();
        deviceBundle.putString("devices", devicesGson);
        LogUtil.debug(TAG, "getDevices--->" + devicesGson + "  size  "
            + ArrayUtils.sizeOf(deviceInfos));
        PubImpiUtils.sendResult(pluginCallbackId, 5104, deviceBundle);
        ApiHAManager.report(new ApiHAParam("3", "getDevices",
            requestid));
    }

    public static void onMoveRoomDeviceResult(String pluginCallbackId, Bundle bundle,
                                              Context context, List<String> devIdList,
                                              String requestid, ResponseEntity responseEntity)
        throws Throwable {
        // Success means errorCode is exactly "0": the caller's original bundle is echoed with 5105
        // and CameraManager gets "deviceMoved" for each node. Any other code echoes the same
        // bundle with 5108 and reports the server's description and code.
        String errorCode = responseEntity.getErrorCode();
        String errorDesc = responseEntity.getErrorDesc();
        LogUtil.info(TAG, "errorCode " + errorCode + " message " + errorDesc);
        if (StringUtil.isEqual("0", errorCode)) {
            PubImpiUtils.sendResult(pluginCallbackId, 5105, bundle);
            HomeRepository homeRepository = HomeRepository.getInstance(context);
            for (String devId : devIdList) {
                // Each device id is mapped to a node id through HomeRepository, since
                // CameraManager is notified by node id.
                String nodeId = homeRepository.getNodeIdByDevId(devId);
                CameraManager.getInstance().deviceDataChanged(nodeId, "deviceMoved");
            }
            ApiHAManager.report(new ApiHAParam("3", "moveRoomDevice",
                requestid));
        } else {
            PubImpiUtils.sendResult(pluginCallbackId, 5108, bundle);
            ApiHAManager.report(new ApiHAParam("2", "moveRoomDevice",
                requestid, errorDesc, errorCode));
        }
    }

    public static void showCreateWidgetDialog(final String nodeId) {
        // Called on a pool thread from updatePlugin; it gets the device info for nodeId with both
        // flags false and passes it to CreateWidgetDialogManager to show its dialog.
        Context context = HonorApplicationUtil.getContext();
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(context, nodeId, false, false);
        CreateWidgetDialogManager.getInstance().showDialog(context, deviceInfo);
    }
}
