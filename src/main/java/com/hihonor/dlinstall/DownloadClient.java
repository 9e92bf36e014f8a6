/*
 * Client-side entry point that turns download start, pause, cancel and status-query requests into
 * Bundles and sends them over IPC to a download/install service. Each public operation first
 * checks PackageUtil.isInstalled, stores itself as the IpcServiceManager callback, connects, then
 * wraps its work in an Action run by a Command. The service is invoked only from onSuccessAction,
 * while error and timeout paths report a failure through IpcCallbackDispatcher. Start, pause and
 * cancel return at once with a 600000 ms command limit, whereas the status query blocks its caller
 * on a FutureResult for up to 10000 ms. createBundle and putBundleCommon build the shared request
 * keys, and the caller process name is cached in a volatile field after its first successful
 * lookup.
 */
package com.hihonor.dlinstall;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.dlinstall.ability.syncapp.AdAppReport;
import com.hihonor.dlinstall.data.Action;
import com.hihonor.dlinstall.data.Command;
import com.hihonor.dlinstall.data.FutureResult;
import com.hihonor.dlinstall.data.PackageInfoResult;
import com.hihonor.dlinstall.ipc.DownloadInstallListenerStub;
import com.hihonor.dlinstall.ipc.IDownloadInstallService;
import com.hihonor.dlinstall.ipc.IpcCallbackDispatcher;
import com.hihonor.dlinstall.ipc.IpcServiceManager;
import com.hihonor.dlinstall.report.DlInstallReportConfig;
import com.hihonor.dlinstall.state.DIDownloadPausedState;
import com.hihonor.dlinstall.state.DIDownloadSuccessState;
import com.hihonor.dlinstall.state.DIDownloadingState;
import com.hihonor.dlinstall.state.DIInstallingState;
import com.hihonor.dlinstall.state.DINoneState;
import com.hihonor.dlinstall.state.DIState;
import com.hihonor.dlinstall.state.DIWaitingState;
import com.hihonor.dlinstall.util.AdAppUtil;
import com.hihonor.dlinstall.util.LogFormatter;
import com.hihonor.dlinstall.util.PackageUtil;
import com.hihonor.dlinstall.util.ProcessUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Singleton that also implements IDownloadInstallCallback; its instance is written into
 * IpcServiceManager.downloadInstallCallback before every request so the manager can reach
 * onServiceShutdown and setBnDlInstallListener.
 */
public class DownloadClient implements IDownloadInstallCallback {
    private static final String TAG = "DownloadClient";
    /**
     * Volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance through this field.
     */
    private static volatile DownloadClient sInstance;
    /**
     * Cached caller process name, shared across threads through volatile; it stays unset until
     * checkPkgProcessName gets a non-empty value.
     */
    private volatile String mProcessName;
 
    /**
     * The unsynchronized null check keeps the usual path lock-free, and the second check inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static DownloadClient getInstance() {
        if (sInstance == null) {
            synchronized (DownloadClient.class) {
                if (sInstance == null) {
                    sInstance = new DownloadClient();
                }
            }
        }
        return sInstance;
    }
 
    @Override
    public void onServiceShutdown() {
        // Shutdown handling is delegated entirely to IpcCallbackDispatcher; this client keeps no
        // connection state of its own.
        IpcCallbackDispatcher.getInstance().onServiceShutdown();
    }

    /**
     * Returns the cached name and calls ProcessUtil only when the cache is null or empty, so an
     * empty lookup result is retried on the next call; taskName is used only in the log line.
     */
    public String checkPkgProcessName(Context context, String taskName) {
        // 查询应用包名对应的进程名
        if (mProcessName == null || mProcessName.isEmpty()) {
            mProcessName = ProcessUtil.getProcessName(context);
            Log.i("AM_SDK", LogFormatter.format(TAG, "checkPkgProcessName:" + taskName + " again get mProcessName :" + mProcessName));
        }
        return mProcessName;
    }

    /**
     * Writes the keys every request carries, a fixed SDK version of 21, the caller package name
     * and the process name; both createBundle and doGetDownloadInstallStatuses call it.
     */
    private void putBundleCommon(Context context, Bundle bundle, String callerPackageName, String startFrom) {
        bundle.putLong("key_sdk_version", 21L);
        bundle.putString("key_caller_package_name", callerPackageName);
        bundle.putString("caller_process_name", checkPkgProcessName(context, startFrom));
    }

    /**
     * Flattens a task into the request Bundle used for start, pause and cancel. Optional strings
     * are added only when non-empty, so the service sees them absent rather than empty, and the ad
     * fields and report URL lists are added only when their objects are non-null.
     */
    private Bundle createBundle(DownloadInstallTask task, String startFrom) {
        Bundle bundle = new Bundle();
        AdAppReport adAppReport = task.getAdAppReport();
        boolean isAdApp = AdAppUtil.isAdApp(adAppReport);
        // 外部传递的apkVer
        String apkVer = task.getCallerApkVer();
        // PackageUtil.getPackageInfoResult()通过程序包名获取调用者应用名和版本号接口返回的apkVer
        String callerPackageName = PackageUtil.getCallerPackageName(task.getContext().getPackageName(), task.getCaller());
        // When this returns null, callerAppName stays empty and apkVer keeps whatever the task
        // supplied, possibly empty.
        PackageInfoResult caller = PackageUtil.getPackageInfoResult(task.getContext(), callerPackageName);
        String callerAppName = "";
        if (null != caller) {
            callerAppName = caller.getCallerAppName();
            // A task-supplied apkVer wins; only an empty one is replaced, e.g. a null task value
            // with an installed version of 120 becomes "120".
            if (TextUtils.isEmpty(apkVer)) {
                apkVer = "" + caller.getCallerAppVer();
            }
        }
        bundle.putString("caller", task.getCaller());
        // Recomputes the same caller package name as callerPackageName above rather than reusing
        // it.
        putBundleCommon(task.getContext(), bundle, PackageUtil.getCallerPackageName(task.getContext().getPackageName(), task.getCaller()), startFrom);
        // 数据埋点上报需要用调用者应用名、调用者应用版本号
        bundle.putString("key_caller_app_name", callerAppName);
        bundle.putString("callerApkVer", apkVer);

        bundle.putString("key_request_id", task.getRequestId());
        bundle.putInt("key_channel", task.getChannel());
        bundle.putString("key_sub_channel", task.getSubChannel());
        // Sent as the string "true" or "false", not as a boolean extra.
        bundle.putString("isAd", String.valueOf(isAdApp));
        bundle.putString("sceneType", task.getSceneType());
        if (null != adAppReport) {
            bundle.putString("adId", adAppReport.getAdId());
            bundle.putString("adType", adAppReport.getAdType());
            bundle.putString("mediaId", adAppReport.getMediaId());
            bundle.putString("adUnitId", adAppReport.getAdUnitId());
            bundle.putString("mediaRequestId", adAppReport.getMediaRequestId());
            bundle.putString("adRequestId", adAppReport.getAdRequestId());
            bundle.putString("channelInfo", adAppReport.getChannelInfo());
            bundle.putString("extraJson", adAppReport.getExtraJson());
        }
        bundle.putString("key_package_name", task.getPkgName());
        bundle.putBoolean("key_wifi_required", task.isWifiRequired());
        bundle.putInt("key_launcher_install_type", task.getLauncherInstallType());
        if (!TextUtils.isEmpty(task.getExtraData())) {
            bundle.putString("key_extra_data", task.getExtraData());
        }
        bundle.putString("key_apk_sign", task.getApkSign());
        bundle.putBoolean("key_use_dialog_tip", task.isUseDialogTip());
        DlInstallReportConfig dlInstallReportConfig = task.getReportConfig();
        if (null != dlInstallReportConfig) {
            // Each list is copied into a new ArrayList because putStringArrayList accepts only
            // that type.
            bundle.putStringArrayList("key_download_start_report_url", new ArrayList<String>(dlInstallReportConfig.getDownloadStartReportUrlList()));
            bundle.putStringArrayList("key_download_success_report_url", new ArrayList<String>(dlInstallReportConfig.getDownloadSuccessReportUrlList()));
            bundle.putStringArrayList("key_download_fail_report_url", new ArrayList<String>(dlInstallReportConfig.getDownloadFailReportUrlList()));
            bundle.putStringArrayList("key_install_start_report_url", new ArrayList<String>(dlInstallReportConfig.getInstallStartReportUrlList()));
            bundle.putStringArrayList("key_install_success_report_url", new ArrayList<String>(dlInstallReportConfig.getInstallSuccessReportUrlList()));
            bundle.putStringArrayList("key_install_fail_report_url", new ArrayList<String>(dlInstallReportConfig.getInstallFailReportUrlList()));
            bundle.putStringArrayList("key_commons_report_url", new ArrayList<String>(dlInstallReportConfig.getCommonsReportUrlList()));
            bundle.putStringArrayList("key_click_report_url", new ArrayList<String>(dlInstallReportConfig.getClickReportUrlList()));
            bundle.putStringArrayList("key_dp_success_report_url", new ArrayList<String>(dlInstallReportConfig.getDpSuccessReportUrlList()));
        }
        if (!TextUtils.isEmpty(task.getPartner())) {
            bundle.putString("key_dispatch_partner", task.getPartner());
        }
        if (!TextUtils.isEmpty(task.getAuthSign())) {
            bundle.putString("key_dispatch_auth_sign", task.getAuthSign());
        }
        if (!TextUtils.isEmpty(task.getReferrer())) {
            bundle.putString("key_dispatch_referrer", task.getReferrer());
        }
        if (!TextUtils.isEmpty(task.getTs())) {
            bundle.putString("key_dispatch_ts", task.getTs());
        }
        if (!TextUtils.isEmpty(task.getVersion())) {
            bundle.putString("key_dispatch_version", task.getVersion());
        }
        // The click time is sent only when positive, so zero or a negative value means no click
        // time at all.
        if (task.getClickTime() > 0) {
            bundle.putLong("key_wise_package_clicktime", task.getClickTime());
        }
        // 扩展参数
        ConcurrentHashMap<String, String> extDpParams = task.getExtDpParams();
        // Each entry becomes its own top-level key, so an extension key equal to one written above
        // overwrites that value, while keys written below (title, signatures) can in turn
        // overwrite it.
        if (null != extDpParams) {
            for (Map.Entry<String, String> entry : extDpParams.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }

        // SDK扩展参数
        ConcurrentHashMap<String, String> extCallbackParam = task.getExtCallbackParams();
        if (null != extCallbackParam) {
            // Unlike the extension params above, callback params are packed into one JSON string
            // under a single key.
            JSONObject jsonObject = new JSONObject(extCallbackParam);
            bundle.putString("key_ext_sdk_callback_params", jsonObject.toString());
        }

        if (!TextUtils.isEmpty(task.getTitle())) {
            bundle.putString("key_dispatch_title", task.getTitle());
        }
        if (!TextUtils.isEmpty(task.getSignV2())) {
            bundle.putString("key_dispatch_sign_v2", task.getSignV2());
        }
        if (!TextUtils.isEmpty(task.getSignMapJson())) {
            bundle.putString("key_dispatch_sign_map_json", task.getSignMapJson());
        }
        return bundle;
    }

    /**
     * Asynchronous start request: the method returns right away and the outcome arrives only
     * through the Action callbacks. If the isInstalled check fails it only logs and sends nothing.
     */
    public void startDownloadInstall(DownloadInstallTask task) {
        if (!PackageUtil.isInstalled(task.getContext())) {
            Log.w("AM_SDK", LogFormatter.format(TAG, "startDownloadInstall: isInstalled is false"));
            return;
        }
        Log.i("AM_SDK", LogFormatter.format(TAG, "startDownloadInstall: task is " + task));
        // The callback is stored before connect and execute run, as in every public operation
        // here.
        setDownloadInstallCallback();
        IpcServiceManager.getInstance().connect(task.getContext());
        Action<DownloadInstallTask> action = new Action<DownloadInstallTask>() {
            @Override
            public void onErrorAction(DownloadInstallTask errorTask, int code, String msg) {
                Log.e("AM_SDK", LogFormatter.format(TAG, "startDownloadInstall: task is " +
                        errorTask + ",code is " + code + ",message is " + msg));
                // Service errors are reported as download failures carrying the service's code and
                // message; the last argument is 0 on every failure path in this class.
                IpcCallbackDispatcher.getInstance().onDownloadFail(errorTask.getChannel(), errorTask.getPkgName(), code, msg, 0);
            }

            @Override
            public void onSuccessAction(IDownloadInstallService innerService, DownloadInstallTask successTask) {
                // The Bundle is built only once the service is available, so the package lookups
                // inside createBundle run within this callback.
                Bundle bundle = createBundle(successTask, "startDownloadInstall");
                try {
                    // Operation code 2 selects start; pause, cancel and the status query use 3, 4
                    // and 1. A RemoteException is only logged, so no failure callback reaches the
                    // listener in that case.
                    innerService.invoke(2, bundle);
                } catch (RemoteException e) {
                    Log.e("AM_SDK", LogFormatter.format(TAG, "startDownloadInstall: e is " + e.getMessage()));
                }
            }

            @Override
            public void onTimeoutAction(DownloadInstallTask timeoutTask) {
                Log.e("AM_SDK", LogFormatter.format(TAG, "startDownloadInstall: timeout, task is " + timeoutTask));
                // A timeout is reported as a download failure with code 10001 and message
                // "timeout".
                IpcCallbackDispatcher.getInstance().onDownloadFail(timeoutTask.getChannel(), timeoutTask.getPkgName(), 10001, "timeout", 0);
            }
        };
        // The 600000 ms (ten-minute) limit is handed to Command for this request, whose expiry
        // triggers onTimeoutAction.
        Command<DownloadInstallTask> command = new Command<>(action, task, 600000L, "startDownloadInstall");
        IpcServiceManager.getInstance().execute(task.getContext(), command);
    }

    /**
     * Same flow as startDownloadInstall but with operation code 3; its errors and timeouts are
     * also reported through onDownloadFail, not through a pause-specific callback.
     */
    public void pauseDownloadInstall(DownloadInstallTask task) {
        if (!PackageUtil.isInstalled(task.getContext())) {
            Log.w("AM_SDK", LogFormatter.format(TAG, "pauseDownloadInstall: isInstalled is false"));
            return;
        }
        Log.i("AM_SDK", LogFormatter.format(TAG, "pauseDownloadInstall: task is " + task));
        setDownloadInstallCallback();
        IpcServiceManager.getInstance().connect(task.getContext());
        Action<DownloadInstallTask> action = new Action<DownloadInstallTask>() {
            @Override
            public void onErrorAction(DownloadInstallTask errorTask, int code, String msg) {
                Log.e("AM_SDK", LogFormatter.format(TAG, "pauseDownloadInstall: task is " +
                        errorTask + "code is " + code + ",message is " + msg));
                IpcCallbackDispatcher.getInstance().onDownloadFail(errorTask.getChannel(), errorTask.getPkgName(), code, msg, 0);
            }

            @Override
            public void onSuccessAction(IDownloadInstallService innerService, DownloadInstallTask successTask) {
                Bundle bundle = createBundle(successTask, "pauseDownloadInstall");
                try {
                    innerService.invoke(3, bundle);
                } catch (RemoteException e) {
                    Log.e("AM_SDK", LogFormatter.format(TAG, "pauseDownloadInstall: e is " + e.getMessage()));
                }
            }

            @Override
            public void onTimeoutAction(DownloadInstallTask timeoutTask) {
                Log.e("AM_SDK", LogFormatter.format(TAG, "pauseDownloadInstall: timeout, task is " + timeoutTask));
                IpcCallbackDispatcher.getInstance().onDownloadFail(timeoutTask.getChannel(), timeoutTask.getPkgName(), 10001, "timeout", 0);
            }
        };
        Command<DownloadInstallTask> command = new Command<>(action, task, 600000L, "pauseDownloadInstall");
        IpcServiceManager.getInstance().execute(task.getContext(), command);
    }

    /**
     * Same flow as startDownloadInstall but with operation code 4; errors and timeouts are
     * reported as download failures as well.
     */
    public void cancelDownloadInstall(DownloadInstallTask task) {
        if (!PackageUtil.isInstalled(task.getContext())) {
            Log.w("AM_SDK", LogFormatter.format(TAG, "cancelDownloadInstall: isInstalled is false"));
            return;
        }
        Log.i("AM_SDK", LogFormatter.format(TAG, "cancelDownloadInstall: task is " + task));
        setDownloadInstallCallback();
        IpcServiceManager.getInstance().connect(task.getContext());
        Action<DownloadInstallTask> action = new Action<DownloadInstallTask>() {
            @Override
            public void onErrorAction(DownloadInstallTask errorTask, int code, String msg) {
                Log.e("AM_SDK", LogFormatter.format(TAG, "cancelDownloadInstall: task is " +
                        errorTask + "code is " + code + ",message is " + msg));
                IpcCallbackDispatcher.getInstance().onDownloadFail(errorTask.getChannel(), errorTask.getPkgName(), code, msg, 0);
            }

            @Override
            public void onSuccessAction(IDownloadInstallService iDownloadInstallService, DownloadInstallTask successTask) {
                Bundle bundle = createBundle(successTask, "cancelDownloadInstall");
                try {
                    iDownloadInstallService.invoke(4, bundle);
                } catch (RemoteException e) {
                    Log.e("AM_SDK", LogFormatter.format(TAG, "cancelDownloadInstall: e is " + e.getMessage()));
                }
            }

            @Override
            public void onTimeoutAction(DownloadInstallTask timeoutTask) {
                Log.e("AM_SDK", LogFormatter.format(TAG, "cancelDownloadInstall: timeout, task is " + timeoutTask));
                IpcCallbackDispatcher.getInstance()
                        .onDownloadFail(timeoutTask.getChannel(), timeoutTask.getPkgName(), 10001, "timeout", 0);
            }
        };
        Command<DownloadInstallTask> command = new Command<>(action, task, 600000L, "cancelDownloadInstall");
        IpcServiceManager.getInstance().execute(task.getContext(), command);
    }

    /**
     * Synchronous query that blocks the calling thread up to 10000 ms while
     * doGetDownloadInstallStatuses fills the result. It returns null only when the isInstalled
     * check fails; every other path, including error, timeout and exceptions, returns a list,
     * which is empty when nothing came back.
     */
    public List<DIState> getDownloadInstallStatuses(Context context, List<String> pkgNameList, String caller) {
        if (!PackageUtil.isInstalled(context)) {
            Log.w("AM_SDK", LogFormatter.format(TAG, "getDownloadInstallStatuses: isInstalled is false"));
            return null;
        }
        Log.i("AM_SDK", LogFormatter.format(TAG, "getDownloadInstallStatuses: pkgNameList is " + pkgNameList + ",caller is " + caller));
        setDownloadInstallCallback();
        IpcServiceManager.getInstance().connect(context);
        // Resolved once here and captured by the Action, since doGetDownloadInstallStatuses reuses
        // it for every package.
        String callerPackageName = PackageUtil.getCallerPackageName(context.getPackageName(), caller);
        FutureResult<List<DIState>> result = new FutureResult<>();

        Action<List<String>> action = new Action<List<String>>() {

            @Override
            public void onSuccessAction(IDownloadInstallService innerService, List<String> successPkgNameList) {
                doGetDownloadInstallStatuses(context, innerService, callerPackageName, caller, successPkgNameList, result);
            }

            @Override
            public void onErrorAction(List<String> t, int code, String msg) {
                Log.e("AM_SDK", LogFormatter.format(TAG, "getDownloadInstallStatuses: pkgList is " + t + "code is " + code + ",message is " + msg));
                // Setting null wakes the waiting get at once instead of letting it run the full
                // 10000 ms; the null is turned into an empty list below.
                result.set(null);
            }

            @Override
            public void onTimeoutAction(List<String> t) {
                Log.e("AM_SDK", LogFormatter.format(TAG, "getDownloadInstallStatuses: timeout, pkgList=" + t));
                result.set(null);
            }
        };
        // The command limit and the wait below are both 10000 ms.
        Command<List<String>> command = new Command<>(action, pkgNameList, 10000L, "getDownloadInstallStatuses");
        IpcServiceManager.getInstance().execute(context, command);
        try {
            // If no callback sets the result within 10000 ms, get throws and the catch below
            // returns an empty list.
            List<DIState> resultList = result.get(10000L, TimeUnit.MILLISECONDS);
            if (null == resultList || resultList.isEmpty()) {
                Log.i("AM_SDK", LogFormatter.format(TAG, "getDownloadInstallStatuses: result is null"));
                resultList = new ArrayList<>();
            }
            return resultList;
        } catch (Exception e) {
            Log.e("AM_SDK", LogFormatter.format(TAG, "getDownloadInstallStatuses: e is " + e.getMessage()));
            return new ArrayList<>();
        }
    }

    /**
     * Builds the states in pkgNameList order with one service call per package. A package marked
     * true in the dispatcher's installedPackages map and still found by PackageManager is reported
     * as DINoneState with no IPC call. For the rest, the request Bundle is passed to invoke(1,
     * ...) and the state keys are read back from that same Bundle after invoke returns.
     */
    private void doGetDownloadInstallStatuses(Context context, IDownloadInstallService iDownloadInstallService, String callerPackageName, String caller, List<String> pkgNameList, FutureResult<List<DIState>> result) {
        Log.i("AM_SDK", LogFormatter.format(TAG, "doGetDownloadInstallStatuses: pkgNameList is " + pkgNameList));
        ArrayList<DIState> states = new ArrayList<>();
        for (String pkgName : pkgNameList) {
            // 先查询是否安装成功了
            boolean isInstalled = false;
            ConcurrentHashMap<String, Boolean> installedPackages = IpcCallbackDispatcher.getInstance().installedPackages;
            // A missing or false entry counts as not installed; for a true entry, PackageManager
            // confirms the package still exists, and any lookup exception, such as the package
            // having been removed since, leaves isInstalled false.
            if (installedPackages.containsKey(pkgName) && Boolean.TRUE.equals(installedPackages.get(pkgName))) {
                // 判断下真实的存在包名
                try {
                    PackageInfo pi = context.getApplicationContext().getPackageManager().getPackageInfo(pkgName, 0);
                    isInstalled = (null != pi);
                } catch (Exception e) {
                    isInstalled = false;
                }
            }
            if (isInstalled) {
                Log.i("AM_SDK", LogFormatter.format(TAG, "doGetDownloadInstallStatuses: pkgName is " + pkgName + ",isInstalled is true"));
                // 已安装
                states.add(new DINoneState(pkgName));
                // 已安装则跳过本次循环的后续步骤
                continue;
            }
            Bundle bundle = new Bundle();
            // Each package gets its own Bundle because the reply keys are written into it and must
            // not leak into the next package's result.
            putBundleCommon(context, bundle, callerPackageName, "doGetDownloadInstallStatuses");
            bundle.putString("caller", caller);
            bundle.putString("key_package_name", pkgName);
            DIState resultState;
            try {
                iDownloadInstallService.invoke(1, bundle);
                // A missing state key reads as 0 and therefore maps to DINoneState.
                int stateValue = bundle.getInt("key_download_install_state", 0);
                Log.i("AM_SDK", LogFormatter.format(TAG, "doGetDownloadInstallStatuses: pkgName is " + pkgName + ",state is " + stateValue));
                // Mapping: 0 none, 1 downloading, 2 paused, 3 download success, 4 installing, 5
                // waiting. When a key is absent, sizes and speed default to -1 and the task or
                // waiting type to 0.
                switch (stateValue) {
                    case 4:
                        resultState = new DIInstallingState(pkgName);
                        break;
                    case 1:
                        long downloadingCurrentSize = bundle.getLong("key_current_size", -1);
                        long downloadingTotalSize = bundle.getLong("key_total_size", -1);
                        float speed = bundle.getFloat("key_speed", -1);
                        int downloadingTaskType = bundle.getInt("key_task_type", 0);
                        resultState = new DIDownloadingState(pkgName, downloadingCurrentSize, downloadingTotalSize, speed, downloadingTaskType);
                        break;
                    case 2:
                        long pausedCurrentSize = bundle.getLong("key_current_size", -1);
                        long pausedTotalSize = bundle.getLong("key_total_size", -1);
                        int pausedTaskType = bundle.getInt("key_task_type", 0);
                        resultState = new DIDownloadPausedState(pkgName, pausedCurrentSize, pausedTotalSize, pausedTaskType);
                        break;
                    case 5:
                        int downloadWaitingState = bundle.getInt("key_download_waiting_state", 0);
                        int waitingTaskType = bundle.getInt("key_task_type", 0);
                        long waitingCurrentSize = bundle.getLong("key_current_size", -1);
                        long waitingTotalSize = bundle.getLong("key_total_size", -1);
                        resultState = new DIWaitingState(pkgName, waitingCurrentSize, waitingTotalSize, downloadWaitingState, waitingTaskType);
                        break;
                    case 3:
                        long downloadedTotalSize = bundle.getLong("key_total_size", -1);
                        int downloadedTaskType = bundle.getInt("key_task_type", 0);
                        resultState = new DIDownloadSuccessState(pkgName, downloadedTotalSize, downloadedTaskType);
                        break;
                    case 0:
                        resultState = new DINoneState(pkgName);
                        break;
                    // Because of this skip, the returned list can be shorter than pkgNameList.
                    default:
                        // 未知状态不加入结果
                        continue;
                }
                states.add(resultState);
            } catch (Exception e) {
                Log.e("AM_SDK", LogFormatter.format(TAG, "doGetDownloadInstallStatuses: e is " + e.getMessage()));
            }
        }
        // Completes the FutureResult after the loop, which releases the thread waiting in
        // getDownloadInstallStatuses.
        result.set(states);
    }

    @Override
    public boolean setBnDlInstallListener(IDownloadInstallService service, String otherInfo) {
        try {
            DownloadInstallListenerStub listenerStub = new DownloadInstallListenerStub(IpcServiceManager.getInstance(), IpcCallbackDispatcher.getInstance());
            service.registerListener(otherInfo, listenerStub);
            return true;
        } catch (Exception e) {
            Log.i("AM_SDK", LogFormatter.format(TAG, "registerListener is Exception:" + e.getMessage()));
            return false;
        }
    }

    /**
     * Plain unsynchronized field write, called at the start of every public operation so the
     * manager always holds this instance as its callback.
     */
    public void setDownloadInstallCallback() {
        IpcServiceManager.getInstance().downloadInstallCallback = this;
    }
}
