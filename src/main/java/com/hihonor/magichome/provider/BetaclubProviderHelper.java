/*
 * Coordinates log collection and device-list requests from an external feedback app: a request is
 * stored, BetaClubService is started and bound, and the stored command is then run locally or
 * forwarded to the service binder. Log collection goes to one of several routes by device: DFX
 * actions, a Bluetooth log upload followed by zipping and an explicit upload intent, camera log
 * collection, or a device control command. Results go back to the caller through
 * ContentResolver.call on a fixed provider URI. The singleton holds shared state (context,
 * command, parameters, device info, bean, binder), so a request's fields must be stored before the
 * bind completes or the network callback fires. Most finishing paths call scheduleUnbind, which
 * one second later takes the service out of the foreground and cancels its notifications.
 */
package com.hihonor.magichome.provider;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.activity.DeviceFeedBackHelper;
import com.hihonor.magichome.activity.OpenFaqSdk;
import com.hihonor.magichome.app.IAppInfo;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.parent.ParentHelperSdkCompatibleService;
import com.hihonor.magichome.betaclub.DeviceLogUploadManager;
import com.hihonor.magichome.betaclub.LogUploadService;
import com.hihonor.magichome.betaclub.SendLogHandle;
import com.hihonor.magichome.betaclub.utils.FileUtils;
import com.hihonor.magichome.betaclub.utils.VariableStorageManager;
import com.hihonor.magichome.betaclub.utils.ZipFileUtils;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.help_feedback_api.bean.BetaClubBean;
import com.hihonor.magichome.help_feedback_api.bean.DeviceInfo;
import com.hihonor.magichome.help_feedback_api.callback.CommonCallback;
import com.hihonor.magichome.help_feedback_api.callback.ISingleSourceCallBack;
import com.hihonor.magichome.help_feedback_api.service.CameraManagerService;
import com.hihonor.magichome.help_feedback_api.service.DeviceUtil;
import com.hihonor.magichome.help_feedback_api.service.DeviceUtilService;
import com.hihonor.magichome.help_feedback_api.service.IGetDeviceListService;
import com.hihonor.magichome.help_feedback_api.service.SingleSourceService;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.service.BetaClubService;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.TimeUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志上传等功能调度和处理类
 */
public class BetaclubProviderHelper {
    private static final String TAG = "BetaclubProviderHelper";
    /**
     * Set together with betaClubBean and context by startLogUpload; networkCallback.onAvailable
     * reads all three and does nothing until each is non-null.
     */
    private DeviceInfo deviceInfo;
    private BetaClubBean betaClubBean;
    /**
     * Bound to the main looper, so the delayed bind, the delayed upload start and every delayed
     * unbindLogService run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written by both dispatchRequest and startLogUpload, so the most recent of those calls
     * decides which context onServiceConnected and onAvailable use.
     */
    private Context context;
    /**
     * Assigned only in onServiceConnected, and only when the returned IBinder really is a
     * MyBinder; cleared again on disconnect.
     */
    private BetaClubService.MyBinder binder;
    /**
     * Holds the last requested command and its parameters. Each dispatchRequest overwrites them,
     * so a second request that arrives before the bind completes replaces the first, and only the
     * second is dispatched.
     */
    private String command;
    private Bundle commandParams;
    private boolean bound;
    /**
     * Wraps networkCallback so that network-state events from SimpleEventBus reach onAvailable;
     * registered in startLogUpload and unregistered in collectLog.
     */
    private final IObserver<NetworkStateChangedEvent> networkStateObserver;
    /**
     * Lets a pending log upload run again when a network becomes available, using the fields
     * stored by startLogUpload.
     */
    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            if (context == null) {
                LogUtil.logInfo(TAG, "onAvailable:context==null");
                return;
            }
            if (deviceInfo == null) {
                LogUtil.logInfo(TAG, "onAvailable:info==null");
                return;
            }
            if (betaClubBean == null) {
                LogUtil.logInfo(TAG, "onAvailable:betaClubBean==null");
                return;
            }
            // Runs the zip-and-hand-off step directly. It does not repeat the device log upload,
            // and collectLog then unregisters the observer, so the retry fires at most once per
            // registration.
            collectLog(context, deviceInfo, betaClubBean);
        }
    };
    /**
     * Completes the two-step start begun in dispatchRequest: once the binder arrives, the command
     * stored earlier is dispatched.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.logInfo(TAG, "onServiceConnected");
            // Any other binder type is ignored, which leaves bound false and the stored command
            // undispatched.
            if (service instanceof BetaClubService.MyBinder) {
                bound = true;
                binder = (BetaClubService.MyBinder) service;
                if (context != null) {
                    dispatchCommand(context);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing both flags makes the next dispatchRequest start and bind the service again
            // instead of using a stale binder.
            bound = false;
            binder = null;
            LogUtil.logInfo(TAG, "onServiceDisconnected");
        }
    };

    /**
     * The constructor is public, but getInstance always returns the holder's single instance; an
     * object built here separately has its own fields, binder and observer.
     */
    public BetaclubProviderHelper() {
        networkStateObserver = new NetworkStateChangedObserver(networkCallback);
    }

    public static BetaclubProviderHelper getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * 判断包是否安装
     *
     * @param context 应用上下文
     * @param pkgName 包名
     * @return 包是否安装
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        // Delegates the check to ApkUtil and only logs the result; collectLog uses it to stop
        // early when the external upload package is missing.
        boolean appInstalled = ApkUtil.isPackageInstalled(context, pkgName);
        LogUtil.logInfo(TAG, "mh install: " + appInstalled);
        return appInstalled;
    }

    /**
     * 收集单路由器的日志。
     *
     * @param context 应用上下文
     * @param bundle  包含问题信息的包
     */
    public void collectSingleRouterLog(Context context, Bundle bundle) {
        // A null bundle or a missing bean returns without scheduling an unbind.
        if (bundle == null) {
            LogUtil.logDebug(TAG, "bundle is null");
            return;
        }
        // The class loader must be set before getParcelable so the bundle can rebuild BetaClubBean
        // when it unparcels the entry.
        bundle.setClassLoader(BetaClubBean.class.getClassLoader());
        BetaClubBean bean = bundle.getParcelable("betaClubInfo");
        if (bean == null) {
            LogUtil.logInfo(TAG, "betaclub bean == null");
            return;
        }
        // getDeviceList returns null when the device-list service cannot be looked up, which ends
        // up on the same early return as an empty list.
        List<DeviceInfo> list = getInstance().getDeviceList();
        if (list == null || list.size() == 0) {
            LogUtil.logDebug(TAG, "devList is null");
            return;
        }
        DeviceUtilService service = DeviceUtil.getInstance().getDeviceUtilService();
        // Only devices whose product type equals the router type are examined. The first such
        // router that is not connected ends the method at once, and so does the first one whose
        // node is near online, after its command is sent.
        for (DeviceInfo device : list) {
            if (!service.getDeviceTypeRouter().equals(device.getPrdType())) {
                continue;
            }
            if (device.getConnected() == 0) {
                LogUtil.logInfo(TAG, "getSingleRouterLog：dev not connect");
                return;
            }
            IGetDeviceListService deviceService = (IGetDeviceListService) ServiceImplManager.inst().getService("get_device_list_service");
            String nodeId = deviceService.getNodeIdByDevId(device.getDevId());
            if (deviceService.isNearOnline(nodeId)) {
                // faultNumberType is 1 when the temporary question number is empty and 3
                // otherwise; for example, tempQuesNo "" gives 1 and "T5" gives 3.
                getInstance().sendCommandToDevice(nodeId, bean.getBugTypeId() + "",
                        bean.getQuesNo(), bean.getTempQuesNo(), StringUtil.isEmpty(bean.getTempQuesNo()) ? 1 : 3);
                return;
            }
        }
        // Reached only when no router in the list is both connected and near online.
        scheduleUnbind();
    }

    /**
     * 分发请求。
     *
     * @param context       应用上下文
     * @param command       指令
     * @param commandParams 指令参数
     */
    public void dispatchRequest(Context context, String command, Bundle commandParams) {
        // The request is stored before binding because the dispatch may happen later, in
        // onServiceConnected, which reads these fields.
        this.command = command;
        this.commandParams = commandParams;
        this.context = context;
        // When no usable binder exists yet, the service is started after a 100 ms delay and
        // nothing more happens here; dispatch then follows from onServiceConnected.
        if (!bound || binder == null) {
            handler.postDelayed(() -> startAndBindService(context), 100L);
            return;
        }
        dispatchCommand(context);
    }

    /**
     * 获取所有设备
     *
     * @return 所有设备信息
     */
    public List<DeviceInfo> getDeviceList() {
        // Returns null rather than an empty list when the service lookup fails, so callers must
        // check for both.
        IGetDeviceListService service = (IGetDeviceListService) ServiceImplManager.inst()
                .getService("get_device_list_service");
        if (service == null) {
            LogUtil.logInfo(TAG, "service == null");
            return null;
        }
        List<DeviceInfo> list = service.getDevList();
        return list;
    }

    /**
     * 创建 Zip 文件路径。
     *
     * @param info         设备信息
     * @param clubBean     BetaClub 问题信息
     * @return Zip 文件路径
     */
    private String createZipPath(DeviceInfo info, BetaClubBean clubBean) {
        // Builds the archive name from the software version, question number, SN and the current
        // time. For example, quesNo "123" gives Handset_<ver>_QUES123_<sn>_<date>_Manual.zip, and
        // a non-numeric "abc" gives Handset_<ver>_abc_<sn>_<date>_Auto.zip.
        String directory;
        String filePath = FileUtils.getHeadsetLogPath();
        // An empty path or a missing log directory returns "" and creates no zip, and collectLog
        // still passes that empty string on as zipPath.
        if (TextUtils.isEmpty(filePath)) {
            LogUtil.logError(TAG, "getZipPath logDir null");
            return "";
        }
        File file = new File(filePath);
        if (!file.exists() || !file.isDirectory()) {
            LogUtil.logError(TAG, "sendLogWithParams !file.exists() || !file.isDirectory() ");
            return "";
        }
        String zipName;
        if (StringUtil.isNumeric(clubBean.getQuesNo())) {
            zipName = "Handset_" + info.getSoftWareVersion() + "_QUES" + clubBean.getQuesNo() + "_" + info.getSn() + "_"
                    + SendLogHandle.dateFormat.format(System.currentTimeMillis()) + "_Manual" + ".zip";
        } else {
            zipName = "Handset_" + info.getSoftWareVersion() + "_" + clubBean.getQuesNo() + "_" + info.getSn() + "_"
                    + SendLogHandle.dateFormat.format(System.currentTimeMillis()) + "_Auto" + ".zip";
        }
        // The name contains the SN, so only a masked form is logged.
        LogUtil.logInfo(TAG, "zipName = " + SecurityUtil.maskContact(zipName));
        try {
            // The archive is placed in the public Documents directory, under its canonical path.
            directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getCanonicalPath()
                    + File.separator + zipName;
        } catch (IOException e) {
            LogUtil.logError(TAG, e.getMessage());
            directory = null;
        }
        // The whole log folder is zipped into the target before the path is returned to collectLog
        // for the intent extra.
        ZipFileUtils.zipFolder(filePath, directory);
        return directory;
    }

    /**
     * Each device's request ends with countDown from either callback, or immediately when the
     * single-source service is missing, so fetchDeviceVersions can stop waiting. The info object
     * is changed in place, which is how the new value reaches the list later merged by
     * returnDevList; the return value is always true.
     */
    private boolean fetchSoftwareVersion(@NonNull DeviceInfo info, @NonNull CountDownLatch latch) {
        LogUtil.logInfo(TAG, "handleHeadSet deviceInfo.getDevId() = " + SecurityUtil.maskEdges(info.getDevId()));
        SingleSourceService service = (SingleSourceService) ServiceImplManager.inst().getService("single_source_service");
        if (service != null) {
            service.getSingleSource(info.getMac(), new ISingleSourceCallBack() {
                @Override
                public void onDeviceInfoReceived(com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo deviceInfo) {
                    LogUtil.logInfo(TAG, "restSendLogFail onSuccess");
                    info.setSoftWareVersion(deviceInfo.getMacAddress());
                    latch.countDown();
                }

                @Override
                public void onStateChanged(int value) {
                    latch.countDown();
                }
            });
        } else {
            latch.countDown();
        }
        return true;
    }

    /**
     * 解绑日志收集服务。
     */
    private void unbindLogService() {
        // Does not call unbindService. It takes the bound service out of the foreground, removing
        // its notification, and cancels the binder's notifications; with no binder it does
        // nothing.
        if (binder != null) {
            Service service = binder.getService();
            if (service != null) {
                service.stopForeground(true);
            }
            binder.cancelAllNotifications();
        }
    }

    /**
     * 收集并上传设备日志，成功后交给 BetaClub 上传
     *
     * @param context      应用上下文
     * @param deviceInfo   设备信息
     * @param betaClubBean BetaClub 问题信息
     */
    private void uploadDeviceLog(Context context, DeviceInfo deviceInfo, BetaClubBean betaClubBean) {
        // Works with the application context from the one passed in. Not-supported and failure
        // results are only logged; only onSuccess continues to collectLog, which zips and hands
        // the logs off.
        DeviceLogUploadManager.getInstance().startCollectDeviceLog(context.getApplicationContext(), new LogUploadService.DeviceUploadCallback() {
            @Override
            public void onNotSupport(int code, String msg) {
                LogUtil.logInfo(TAG, "onNotSupport");
            }

            @Override
            public void onProgress(int percent) {
                LogUtil.logInfo(TAG, "onPercent: " + percent);
            }

            @Override
            public void onFail(int i, String s) {
                LogUtil.logInfo(TAG, "onFail" + s);
            }

            @Override
            public void onSuccess(int msg) {
                LogUtil.logInfo(TAG, "onSuccess");
                collectLog(context, deviceInfo, betaClubBean);
            }
        });
    }

    /**
     * The service is started in the foreground before binding so it keeps running on its own once
     * bound. From API 34 the flags are passed as a BindServiceFlags value, and older releases use
     * BIND_AUTO_CREATE.
     */
    private void startAndBindService(Context context) {
        Intent serviceIntent = new Intent(context, BetaClubService.class);
        context.startForegroundService(serviceIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.bindService(serviceIntent,
                    serviceConnection, Context.BindServiceFlags.of(513L));
        } else {
            context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 获取设备列表中各设备的软件版本。
     *
     * @param list    设备列表
     * @param emitter emitter
     * @throws Throwable Throwable
     */
    private void fetchDeviceVersions(ArrayList list, FlowableEmitter emitter) throws Throwable {
        // Starts one version fetch per device, with the latch sized to the list. For example, with
        // 3 devices of which 2 answer, await returns false after 10 s and a timeout is logged. In
        // every case a single empty ResponseEntity is emitted, so the subscriber runs whether or
        // not all answers arrived.
        ResponseEntity entity = new ResponseEntity();
        CountDownLatch latch = new CountDownLatch(list.size());
        for (DeviceInfo deviceInfoTemp : (List<DeviceInfo>) list) {
            fetchSoftwareVersion(deviceInfoTemp, latch);
        }
        if (!latch.await(10, TimeUnit.SECONDS)) {
            LogUtil.logInfo(TAG, "callMethod deviceInfo time out");
        }
        emitter.onNext(entity);
    }

    /**
     * 返回设备列表。
     *
     * @param list      传入的列表
     * @param listTemp  传入的临时列表
     * @param bundle    bundle
     * @param context   应用上下文
     * @param apiResult 结果返回
     * @throws Throwable Throwable
     */
    private void returnDevList(ArrayList list, ArrayList listTemp, Bundle bundle, Context context, ResponseEntity apiResult) throws Throwable {
        // Appends the connected Bluetooth devices, which returnDeviceList took out of the list and
        // which now carry updated info, back onto the end of the list. It then returns the whole
        // list to the provider as "backDevList"; apiResult itself is not read.
        try {
            list.addAll(listTemp);
            bundle.putParcelableArrayList("devList", list);
            Uri uri = Uri.parse("content://" + "com.hihonor.betaclub.MagicHomeProvider");
            // The caller's class loader is set on the bundle before it crosses to the provider, as
            // on the other "backDevList" paths.
            bundle.setClassLoader(context.getClass().getClassLoader());
            context.getContentResolver().call(uri, "backDevList", "", bundle);
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e.getMessage());
        }
        scheduleUnbind();
    }

    /**
     * 返回设备列表。
     *
     * @param list      传入的列表
     * @param listTemp  传入的临时列表
     * @param bundle    bundle
     * @param context   应用上下文
     * @param throwable Throwable
     * @throws Throwable Throwable
     */
    private void returnDevListError(ArrayList list, ArrayList listTemp, Bundle bundle, Context context, Throwable throwable) throws Throwable {
        // The error path of the Flowable returns the same merged list, so the caller still gets
        // its devices, including the moved ones without updated info; the throwable is not read.
        try {
            list.addAll(listTemp);
            bundle.putParcelableArrayList("devList", list);
            Uri uri = Uri.parse("content://" + "com.hihonor.betaclub.MagicHomeProvider");
            bundle.setClassLoader(context.getClass().getClassLoader());
            context.getContentResolver().call(uri, "backDevList", "", bundle);
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e.getMessage());
        }
        scheduleUnbind();
    }

    /**
     * 注册网络状态监听器。
     */
    private void registerNetworkObserver() {
        // Subscribes the wrapped networkCallback to the network-state event type.
        SimpleEventBus.registerAll(networkStateObserver, "event_type_network_state_changed");
    }

    /**
     * 发送消息。
     *
     * @param context context
     * @param method  方法
     * @param bundle  捆绑包
     */
    private void sendMessage(Context context, String method, Bundle bundle) {
        // Provider errors are caught and only logged, and the unbind is scheduled whether or not
        // the call succeeded.
        Uri uri = Uri.parse("content://" + "com.hihonor.betaclub.MagicHomeProvider");
        try {
            context.getContentResolver().call(uri, method, "", bundle);
        } catch (Exception e) {
            LogUtil.logError(TAG, "sendMsg exception:" + e.getMessage());
        }
        scheduleUnbind();
    }

    /**
     * 报告问题编号。
     *
     * @param bundle 包含问题编号的包
     */
    public void reportQuesNo(Bundle bundle) {
        // Pads the question number into a 64-character string and passes it to the parent-helper
        // service. A missing service returns before any unbind is scheduled.
        ParentHelperSdkCompatibleService parentHelperService = Server.parentHelperService.get();
        if (parentHelperService == null) {
            LogUtil.logInfo(TAG, "sentQuesNo service == null");
            return;
        }
        // "%-64s" left-justifies the string and replace turns every space into '0'. For example,
        // "Q12" becomes "Q12" followed by 61 zeros, and spaces inside the number also become
        // zeros. A value longer than 64 characters is not cut.
        try {
            // 问题编号右侧补 0 至 64 位
            parentHelperService.uploadLogMsg(
                    String.format("%-64s", bundle.getString("quesNo", "")).replace(' ', '0'));
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e.getMessage());
        }
        scheduleUnbind();
    }

    /**
     * 收集摄像头日志
     *
     * @param nodeId       节点 ID。
     * @param quesNo       问题编号
     * @param tempQuesNo   临时问题编号
     */
    public void collectCameraLogs(String nodeId, String quesNo, String tempQuesNo) {
        // Passes the node and question numbers straight to the camera manager service, then
        // schedules the unbind without waiting for a result.
        LogUtil.logInfo(TAG, "collectDevLogs");
        CameraManagerService cameraManagerService = (CameraManagerService) ServiceImplManager.inst().getService("camera_manager_service");
        cameraManagerService.collectDevLogs(nodeId, quesNo, tempQuesNo);
        scheduleUnbind();
    }

    /**
     * 将操作上传到 DFX。
     *
     * @param nodeId          节点 ID。
     * @param quesNo          问题编号
     * @param bugTypeId       错误类型编号
     * @param tempQuesNo      临时问题编号
     */
    public void uploadDfxActions(String nodeId, String quesNo, int bugTypeId, String tempQuesNo) {
        // Builds the log actions for the question and sends them to the node over the "DFX"
        // channel; the final true argument is passed through to buildLogActions unchanged.
        List actions = OpenFaqSdk.buildLogActions(quesNo, bugTypeId, tempQuesNo, true);
        LogUtil.logInfo(TAG, "actions.size:" + actions.size());
        OpenFaqSdk.sendActionsToDevice(actions, "DFX", nodeId);
        scheduleUnbind();
    }

    /**
     * 向设备发送命令。
     *
     * @param nodeId          节点 ID。
     * @param bugTypeId       错误类型编号
     * @param quesNo          问题编号
     * @param tempQuesNo      临时问题编号
     * @param faultNumberType 错误类型
     */
    public void sendCommandToDevice(String nodeId, String bugTypeId, String quesNo, String tempQuesNo, int faultNumberType) {
        // An empty nodeId returns before any unbind is scheduled. Every other outcome, success,
        // failure or a JSON error, schedules one.
        LogUtil.logInfo(TAG, "sendCommandToDevice");
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "sendCommandToDevice nodeId null");
            return;
        }
        try {
            // For example, quesNo "100", tempQuesNo "", bugTypeId "7" and faultNumberType 1 give
            // {"faultNumber":"100","fakeFaultNumber":"","logReportType":"200","faultType":"7","faultNumberType":1}.
            JSONObject event = new JSONObject();
            event.put("faultNumber", quesNo);
            event.put("fakeFaultNumber", tempQuesNo);
            event.put("logReportType", "200");
            event.put("faultType", bugTypeId);
            event.put("faultNumberType", faultNumberType);

            Lazy<IAppInfo> appInfoLazy = Server.appInfo;
            // The device-control source preference is reset to 0 just before the control call is
            // made.
            PrefManager.putIntPref(appInfoLazy.get().getContext(), PrefType.PREF_DEV_CONTROL_SOURCE, 0);
            DeviceProfileManager.getInstance(appInfoLazy.get().getContext()).controlDevice(nodeId, "logUpload", "logUploadInfo", event.toString(),
                    "control_feedback_log_upload",
                    new DeviceCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            scheduleUnbind();
                            LogUtil.logError(TAG, "sendCommandToDevice, onSuccess");
                        }

                        @Override
                        public void onFail(String errorCode, String errorMsg) {
                            scheduleUnbind();
                            LogUtil.logError(TAG, "sendCommandToDevice:", errorMsg);
                        }
                    }
            );
        } catch (JSONException e) {
            scheduleUnbind();
            LogUtil.logError(TAG, "sendCommandToDevice:", e.getMessage());
        }
    }

    /**
     * 取消注册网络状态监听器。
     */
    private void unregisterNetworkObserver() {
        SimpleEventBus.unregisterAll(networkStateObserver, "event_type_network_state_changed");
    }

    /**
     * 收集日志。
     *
     * @param context      应用上下文
     * @param deviceInfo   设备信息。
     * @param betaClubBean BetaClub 问题信息
     */
    private void collectLog(Context context, DeviceInfo deviceInfo, BetaClubBean betaClubBean) {
        // Returns before building the intent when the external upload package is not installed. In
        // that case the observer stays registered and no unbind is scheduled.
        if (!isAppInstalled(context, "com.hihonor.betaclub")) {
            LogUtil.logInfo(TAG, "collectLog:betaclub not install");
            return;
        }
        try {
            List<Long> longs = new ArrayList<>();
            // keyId is sent as a one-element JSON array of longs; a keyId that cannot be parsed
            // falls back to 0. For example, "42" gives [42], and "abc" or null gives [0].
            try {
                longs.add(Long.parseLong(betaClubBean.getKeyId()));
            } catch (Exception e) {
                longs.add(0L);
                LogUtil.logDebug(TAG, e.getMessage());
            }
            Intent intent = new Intent("com.hihonor.other.app.upload.log.action");
            intent.putExtra("fromOtherApps", true);
            intent.putExtra("commandType", "create");
            // createZipPath runs here, so the zip is built synchronously on the thread that called
            // collectLog.
            intent.putExtra("zipPath", createZipPath(deviceInfo, betaClubBean));
            intent.putExtra("keyIds", GsonUtil.getGson().toJson(longs));
            intent.putExtra("netType", 0);
            intent.putExtra("userType", 3);
            intent.putExtra("channelId", 901061);
            intent.putExtra("appId", "2061");
            intent.putExtra("mccCode", "460");
            intent.putExtra("createdDate", TimeUtil.formatTimestamp(System.currentTimeMillis()));
            // An explicit component targets the upload service in the external package, and
            // startService is used rather than startForegroundService.
            intent.setComponent(new ComponentName("com.hihonor.betaclub",
                    "com.hihonor.beta.netdisc.service.UploadService"));
            context.startService(intent);
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e.getMessage());
        }
        // Unregistering means later network changes no longer rerun collectLog for this request.
        unregisterNetworkObserver();
        scheduleUnbind();
    }

    /**
     * 分发命令。
     *
     * @param applicationContext 应用上下文
     */
    private void dispatchCommand(Context applicationContext) {
        // Only "getDevList" is handled in this class; the other four commands each go to a
        // different binder method. An unknown or null command does nothing and schedules no
        // unbind.
        if ("getDevList".equals(command)) {
            returnDeviceList(applicationContext);
        } else if ("collectLog".equals(command)) {
            binder.callWithBundle(command, commandParams);
        } else if ("getSn".equals(command)) {
            binder.callWithService(command, commandParams);
        } else if ("getSingleRouterLog".equals(command)) {
            binder.callWithServiceArgs(command, commandParams);
        } else if ("sentQuesNo".equals(command)) {
            binder.callWithBundleN(command, commandParams);
        }
    }

    /**
     * 安排一次性解绑。
     */
    public void scheduleUnbind() {
        // Each call posts its own delayed runnable, so several calls close together run
        // unbindLogService several times about one second later.
        handler.postDelayed(this::unbindLogService, 1000);
    }

    /**
     * 收集 Bluetooth 设备日志。
     *
     * @param deviceInfo    设备信息。
     * @param betaClubBean  BetaClub 问题信息
     */
    private void collectBlueToothLog(DeviceInfo deviceInfo, BetaClubBean betaClubBean) {
        // Works on the application context from Server.appInfo rather than a passed context.
        LogUtil.logInfo(TAG, "collectBlueToothDevLog");
        Context context = Server.appInfo.get().getContext();
        // A disconnected device is reported to the user with a toast and nothing is collected.
        if (deviceInfo.getConnected() == 0) {
            ToastUtil.showToast(context, R.string.device_not_connect_unable_to_collect_logs);
            LogUtil.logInfo(TAG, "collectBlueToothDevLog：dev not connect");
            return;
        }
        startLogUpload(deviceInfo, context, betaClubBean);
        // Scheduled right after startLogUpload posts its one-second-delayed upload, so the service
        // can leave the foreground before the upload begins.
        scheduleUnbind();
    }

    /**
     * 开始日志上传流程。
     *
     * @param deviceInfo   设备信息。
     * @param context      应用上下文
     * @param betaClubBean BetaClub 问题信息
     */
    public void startLogUpload(DeviceInfo deviceInfo, Context context, BetaClubBean betaClubBean) {
        // These fields must be set before registering the observer, because onAvailable reads them
        // to retry collectLog.
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.betaClubBean = betaClubBean;
        registerNetworkObserver();
        // The storage is cleared before the MAC is stored so no device id from an earlier run
        // remains.
        VariableStorageManager.getInstance().clear();
        VariableStorageManager.getInstance().setDeviceId(deviceInfo.getMac());
        DeviceLogUploadManager.getInstance().init(context.getApplicationContext());
        // The one-second delay follows DeviceLogUploadManager.init.
        handler.postDelayed(() -> uploadDeviceLog(context, deviceInfo, betaClubBean), 1000);
    }

    /**
     * 根据包中的设备信息收集日志。
     *
     * @param bundle 包含设备信息和问题信息的包
     */
    public void collectLogFromBundle(Bundle bundle) {
        // Routes the request by capability first and device type second.
        LogUtil.logInfo(TAG, "collectLog");
        if (bundle == null) {
            LogUtil.logInfo(TAG, "collectLog：bundle == null");
            return;
        }
        // The class loader lets getParcelable rebuild DeviceInfo, and the BetaClubBean entry is
        // later read from the same bundle.
        bundle.setClassLoader(DeviceInfo.class.getClassLoader());
        DeviceInfo deviceInfo = bundle.getParcelable("devInfo");
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "collectLog：deviceInfo == null");
            return;
        }
        DeviceUtilService utilService = DeviceUtil.getInstance().getDeviceUtilService();
        String headSeType = utilService.getHeadSetType();
        String blueToothBox = utilService.getDeviceTypeBluetoothBox(); // 蓝牙盒子
        String camera = utilService.getDeviceTypeCamera();
        String prdType = deviceInfo.getPrdType();
        IGetDeviceListService service = (IGetDeviceListService) ServiceImplManager.inst()
                .getService("get_device_list_service");
        // The node id is looked up before the bean check, so it is computed even when the method
        // then returns for a missing bean.
        String nodeId = service.getNodeIdByDevId(deviceInfo.getDevId());
        BetaClubBean betaClubBean = bundle.getParcelable("betaClubInfo");
        if (betaClubBean == null) {
            LogUtil.logInfo(TAG, "collectLog：bean == null");
            return;
        }

        // DFX capability takes priority: a capable node goes down the DFX path whatever its
        // product type.
        if (DeviceFeedBackHelper.hasDfxCapability(nodeId, 1)) {
            getInstance().uploadDfxActions(nodeId, betaClubBean.getQuesNo(), betaClubBean.getBugTypeId(),
                    betaClubBean.getTempQuesNo());
        } else if (TextUtils.equals(headSeType, prdType)
                || TextUtils.equals(blueToothBox, prdType)) {
            collectBlueToothLog(deviceInfo, betaClubBean);
        } else if (TextUtils.equals(camera, prdType)) {
            getInstance().collectCameraLogs(nodeId, betaClubBean.getQuesNo(),
                    betaClubBean.getTempQuesNo());
        } else {
            // Every other product type gets a control command, with the same 1-or-3
            // faultNumberType rule as the router path.
            getInstance().sendCommandToDevice(nodeId, betaClubBean.getBugTypeId() + "",
                    betaClubBean.getQuesNo(), betaClubBean.getTempQuesNo(), StringUtil.isEmpty(betaClubBean.getTempQuesNo()) ? 1 : 3);
        }
    }

    /**
     * 返回设备列表。
     *
     * @param applicationContext 应用上下文
     */
    private void returnDeviceList(Context applicationContext) {
        // Asks the binder for the device list. A null result or a null context returns without any
        // callback to the provider and without scheduling an unbind.
        Bundle result = binder.callForResult(command, commandParams);
        if (result == null) {
            LogUtil.logInfo(TAG, "callMethod:result==null");
            return;
        }
        if (applicationContext == null) {
            LogUtil.logInfo(TAG, "callMethod:context==null");
            return;
        }
        ArrayList<DeviceInfo> deviceInfoList;
        deviceInfoList = result.getParcelableArrayList("devList");
        // An empty list is sent back unchanged, so the caller always gets a "backDevList" call in
        // this case.
        if (deviceInfoList == null || deviceInfoList.size() == 0) {
            LogUtil.logInfo(TAG, "callMethod:deviceInfoList==0");
            try {
                Uri uri = Uri.parse("content://" + "com.hihonor.betaclub.MagicHomeProvider");
                result.setClassLoader(applicationContext.getClass().getClassLoader());
                applicationContext.getContentResolver().call(uri, "backDevList", "", result);
            } catch (Exception e) {
                LogUtil.logInfo(TAG, e.getMessage());
            }
            scheduleUnbind();
        } else {
            ArrayList<DeviceInfo> bluetoothDevListTemp = new ArrayList();
            // A device is moved to the temporary list only when it is of the headset type or one
            // of the three box product ids and is connected (1). For example, [router, connected
            // headset, disconnected headset] leaves [router, disconnected headset] plus temp
            // [connected headset].
            for (Iterator<DeviceInfo> iterator = deviceInfoList.iterator(); iterator.hasNext(); ) {
                DeviceInfo deviceInfoTemp = (DeviceInfo) iterator.next();
                if (!StringUtil.isEqual(DeviceUtil.getInstance().getDeviceUtilService().getHeadSetType(), deviceInfoTemp.getPrdType())
                        && !StringUtil.isEqual(DeviceUtil.getInstance().getDeviceUtilService().PRD_ID_BOX_M1(), deviceInfoTemp.getProdId())
                        && !StringUtil.isEqual(DeviceUtil.getInstance().getDeviceUtilService().PRD_ID_BOX_TDE(), deviceInfoTemp.getProdId())
                        && !StringUtil.isEqual(DeviceUtil.getInstance().getDeviceUtilService().PRD_ID_BOX_BLE_3(), deviceInfoTemp.getProdId())) {
                    continue;
                }
                if (deviceInfoTemp.getConnected() == 1) {
                    bluetoothDevListTemp.add(deviceInfoTemp);
                    iterator.remove();
                }
            }
            LogUtil.logInfo(TAG, "bluetoothDevListTemp.size():" + bluetoothDevListTemp.size());
            if (bluetoothDevListTemp.size() > 0) {
                // Version lookups block on a latch, so they run on the io scheduler, and the merge
                // and provider call happen back on the main thread through either subscriber
                // callback.
                Flowable.<ResponseEntity>create(emitter -> fetchDeviceVersions(bluetoothDevListTemp, emitter), BackpressureStrategy.LATEST)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(apiResult -> returnDevList(deviceInfoList, bluetoothDevListTemp, result, applicationContext, apiResult), throwable -> returnDevListError(deviceInfoList, bluetoothDevListTemp, result, applicationContext, throwable));
            } else {
                // With no connected Bluetooth devices there is nothing to refresh, so the list
                // goes back right away.
                try {
                    Uri uri = Uri.parse("content://" + "com.hihonor.betaclub.MagicHomeProvider");
                    result.setClassLoader(applicationContext.getClass().getClassLoader());
                    applicationContext.getContentResolver().call(uri, "backDevList", "", result);
                } catch (Exception e) {
                    LogUtil.logInfo(TAG, "size() :" + bluetoothDevListTemp.size() + e.getMessage());
                }
                scheduleUnbind();
            }
        }
    }

    /**
     * 构建包含设备列表的捆绑包。
     */
    public Bundle buildDevListBundle() {
        // Returns null when the service is missing; otherwise the bundle always holds "devList",
        // as an empty list when the service returned null.
        IGetDeviceListService service = (IGetDeviceListService) ServiceImplManager.inst().getService("get_device_list_service");
        if (service == null) {
            LogUtil.logInfo(TAG, "service == null");
            return null;
        }
        ArrayList<DeviceInfo> deviceList = (ArrayList<DeviceInfo>) service.getDevList();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("devList", deviceList == null ? new ArrayList<>() : deviceList);
        return bundle;
    }

    /**
     * 获取设备 SN。
     *
     * @param context 应用上下文
     * @param params  参数
     */
    public void getDevSn(Context context, Bundle params) {
        // Checks the service, then the context, and returns without scheduling an unbind if either
        // is missing.
        IGetDeviceListService service = (IGetDeviceListService) ServiceImplManager.inst().getService("get_device_list_service");
        if (service == null) {
            LogUtil.logInfo(TAG, "service == null");
            return;
        }
        if (context == null) {
            LogUtil.logInfo(TAG, "getDevSn:context==null");
            return;
        }
        try {
            // Both callbacks reply through "getSnRes": success sends the SN with status "0", and
            // failure sends only the state code as a string. A null params throws here, and the
            // catch schedules the unbind.
            service.getSn(params.getString("devId"), new CommonCallback<String>() {
                @Override
                public void onSuccess(String sn) {
                    Bundle bundle = new Bundle();
                    bundle.putString("snKey", sn);
                    bundle.putString("status", "0");
                    sendMessage(context, "getSnRes", bundle);
                }

                @Override
                public void onFail(int stateCode, String errorMsg) {
                    Bundle bundle = new Bundle();
                    bundle.putString("status", stateCode + "");
                    sendMessage(context, "getSnRes", bundle);
                }
            });
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e.getMessage());
            scheduleUnbind();
        }
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created then,
     * and the JVM's class initialization ensures only one instance is ever built.
     */
    public static final class SingleTonHolder {
        private static final BetaclubProviderHelper instance = new BetaclubProviderHelper();

        static BetaclubProviderHelper getInstance() {
            return instance;
        }
    }
}
