/*
 * Exposes a React Native native module under the JS name HTGIPCModule. Every method annotated
 * @ReactMethod first runs one shared gate, checkVideoCanUse, and on a pass only writes an info
 * log. The gate asks the HTGVideoSdkManager singleton whether shouldSkip() holds; if it does not,
 * the call's promise is rejected with the HTG_VIDEO_APP_ERROR_VIDEO_NOT_USE code. In that case,
 * unless the build is a package variant or no activity is current, an update tip is also shown,
 * and confirming it sends a REQUEST_JUMP_UPDATE request and later finishes that activity. The
 * module keeps no state between calls, so the gate is evaluated afresh each time, and
 * onHostDestroy asks the same manager to dismiss its dialog.
 */
package com.hihonor.magichome.rn.nativemodules;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.threegrassvideo.HTGVideoSdkManager;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;

/**
 * Registers the module under NAME. The annotation and getName both read the same constant, so the
 * name React Native looks up and the name the module reports cannot drift apart.
 */
@ReactModule(name = HTGIPCPlaceholderModule.NAME)
public class HTGIPCPlaceholderModule extends BaseReactJavaModule {
    /**
     * JS reaches the module through this string, for example NativeModules.HTGIPCModule. Changing
     * it renames the module for every JS caller, and it differs from the Java class name on
     * purpose of the lookup only.
     */
    public static final String NAME = "HTGIPCModule";

    /**
     * Built per instance from the runtime class, so for this class it reads
     * "HTGIPCPlaceholderModule--"; a subclass would log under its own simple name. Every log line
     * in the module is tagged with it.
     */
    private final String TAG = getClass().getSimpleName() + "--";

    /**
     * The context may be null, as the annotation allows. Both it and the host go to
     * BaseReactJavaModule unchanged, and nothing else is set up here.
     */
    public HTGIPCPlaceholderModule(@Nullable ReactApplicationContext reactContext, IReactHost reactService) {
        super(reactContext, reactService);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Rejects the promise and offers an update when the video SDK cannot be used.
     */
    private boolean checkVideoCanUse(Promise promise) {
        // Logged on every gated call before the outcome is known, so each entry point leaves at
        // least this line in the log.
        LogUtil.logInfo(TAG, "checkVideoCanUse");
        // The call counts as usable only when shouldSkip() returns true; that case falls straight
        // to the final return true with no side effects. Any other answer takes this rejecting
        // branch.
        if (!HTGVideoSdkManager.getInstance().shouldSkip()) {
            LogUtil.logInfo(TAG, "checkVideoCanUse is not use");
            JsErrorCode errorVideoNotUse = JsErrorCode.HTG_VIDEO_APP_ERROR_VIDEO_NOT_USE;
            // The reject comes first and is reached on every failing path, so the JS promise is
            // settled even when no tip is shown below. The code argument is the numeric error code
            // as text (a code of 5 would become "5"); the message is whatever the inherited
            // getJsonString builds from that code and the error message.
            promise.reject(String.valueOf(errorVideoNotUse.getErrorCode()),
                    getJsonString(errorVideoNotUse.getErrorCode(), errorVideoNotUse.getErrorMsg()));
            // For a package variant the call ends right after the rejection, with no dialog.
            if (PackageUtils.isPackageVariant()) {
                LogUtil.logWarn(TAG, "checkVideoCanUse is OverSeaPackage");
                return false;
            }
            // getCurrentActivity can be null when no activity of the React host is current. With
            // nothing to show the tip on, only the rejection stands.
            Activity activity = getCurrentActivity();
            if (activity == null) {
                LogUtil.logWarn(TAG, "checkVideoCanUse activity is null");
                return false;
            }
            // The tip is requested on each failing call; nothing here remembers that one is
            // already showing. The anonymous listener holds the promise and this activity, so both
            // stay referenced while the dialog keeps the listener.
            HTGVideoSdkManager.getInstance().showPreinstallUpdateTip(activity, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Sends REQUEST_JUMP_UPDATE through the inherited requestByProcess, passing
                    // the same promise and null as the third argument.
                    HTGIPCPlaceholderModule.this.requestByProcess(ReactRequestCode.REQUEST_JUMP_UPDATE.getReqId(), promise, null);
                    // finish is posted to the main looper 500 ms later instead of run inline. It
                    // therefore runs on the main thread whatever thread calls onConfirm, after the
                    // update request above has been issued. It finishes the activity captured at
                    // call time, even if another one is current by then.
                    new Handler(Looper.getMainLooper()).postDelayed(activity::finish, 500);
                }
            });
            // Every failing branch returns false, and each caller uses that to stop before its own
            // success log.
            return false;
        }
        return true;
    }

    /**
     * With a Promise as last parameter, React Native exposes this to JS as a function that takes
     * one string and returns a Promise.
     */
    @ReactMethod
    public void addDidSlat(String params, Promise promise) {
        // The gate must run first. When it fails it has already rejected the promise, and the
        // return below keeps the success log from following a rejection.
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse addDidSlat is false");
            return;
        }
        LogUtil.logInfo(TAG, "addDidSlat is true");
    }

    /**
     * On a failing gate JS sees a rejected Promise whose code is the error code text; on a passing
     * gate only the info log below is written.
     */
    @ReactMethod
    public void addWifiApUri(String uri, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse addWifiApUri is false");
            return;
        }
        LogUtil.logInfo(TAG, "addWifiApUri is true");
    }

    /**
     * The gate is evaluated on this call alone; nothing is cached between alarmGet, alarmSet or
     * any other entry point.
     */
    @ReactMethod
    public void alarmGet(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse alarmGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "alarmGet is true");
    }

    /**
     * Same gate-then-log shape. A failing call may also bring up the update tip when an activity
     * is current.
     */
    @ReactMethod
    public void alarmSet(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse alarmSet is false");
            return;
        }
        LogUtil.logInfo(TAG, "alarmSet is true");
    }

    /**
     * In a package variant build a failing call only rejects; no tip appears.
     */
    @ReactMethod
    public void alertFileGetImage(String name, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse alertFileGetImage is false");
            return;
        }
        LogUtil.logInfo(TAG, "alertFileGetImage is true");
    }

    /**
     * Differs from alertFileGetImage only in its JS name and log text; both pass through the same
     * gate.
     */
    @ReactMethod
    public void alertFileGetImages(String name, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse alertFileGetImages is false");
            return;
        }
        LogUtil.logInfo(TAG, "alertFileGetImages is true");
    }

    /**
     * The warn line carries the method name, so the log shows which entry point was turned away.
     */
    @ReactMethod
    public void apGet(String password, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse apGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "apGet is true");
    }

    /**
     * The promise is settled only by checkVideoCanUse on its rejecting path. A passing call writes
     * "apSet is true" and returns.
     */
    @ReactMethod
    public void apSet(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse apSet is false");
            return;
        }
        LogUtil.logInfo(TAG, "apSet is true");
    }

    /**
     * Takes only the promise, so JS calls it with no arguments and still gets a Promise back.
     */
    @ReactMethod
    public void autoDetectNetwork(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse autoDetectNetwork is false");
            return;
        }
        LogUtil.logInfo(TAG, "autoDetectNetwork is true");
    }

    /**
     * Goes through the same gate as every other entry point.
     */
    @ReactMethod
    public void cancel(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse cancel is false");
            return;
        }
        LogUtil.logInfo(TAG, "cancel is true");
    }

    /**
     * The rejection reaches JS before the user answers any update tip, because reject runs before
     * the dialog is requested.
     */
    @ReactMethod
    public void chanState(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse chanState is false");
            return;
        }
        LogUtil.logInfo(TAG, "chanState is true");
    }

    /**
     * Parameterless like autoDetectNetwork; the gate alone decides whether the promise is
     * rejected.
     */
    @ReactMethod
    public void checkInternet(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse checkInternet is false");
            return;
        }
        LogUtil.logInfo(TAG, "checkInternet is true");
    }

    /**
     * No argument from JS; a failing gate rejects and may show the tip, a passing one only logs.
     */
    @ReactMethod
    public void clearGlbAddr(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse clearGlbAddr is false");
            return;
        }
        LogUtil.logInfo(TAG, "clearGlbAddr is true");
    }

    /**
     * Gate outcome is independent of any earlier call such as closeByDid or closeWifiAp.
     */
    @ReactMethod
    public void closeAll(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse closeAll is false");
            return;
        }
        LogUtil.logInfo(TAG, "closeAll is true");
    }

    /**
     * One string argument from JS, then the shared gate.
     */
    @ReactMethod
    public void closeByDid(String did, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse closeByDid is false");
            return;
        }
        LogUtil.logInfo(TAG, "closeByDid is true");
    }

    /**
     * A failing call with no current activity still rejects but shows no tip.
     */
    @ReactMethod
    public void closeWifiAp(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse closeWifiAp is false");
            return;
        }
        LogUtil.logInfo(TAG, "closeWifiAp is true");
    }

    /**
     * The return after the warn keeps a rejected call from also writing the info line.
     */
    @ReactMethod
    public void cloudsPlayNext(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse cloudsPlayNext is false");
            return;
        }
        LogUtil.logInfo(TAG, "cloudsPlayNext is true");
    }

    /**
     * Same pattern; the reject code is the error code converted with String.valueOf.
     */
    @ReactMethod
    public void configGet(String pwd, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse configGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "configGet is true");
    }

    /**
     * Each call re-reads shouldSkip() from the singleton, so the result can change between calls.
     */
    @ReactMethod
    public void connInfo(String did, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse connInfo is false");
            return;
        }
        LogUtil.logInfo(TAG, "connInfo is true");
    }

    /**
     * Without the early return, a rejected call would continue and log "connect is true" as well.
     */
    @ReactMethod
    public void connect(String did, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse connect is false");
            return;
        }
        LogUtil.logInfo(TAG, "connect is true");
    }

    /**
     * One JS string argument; the gate decides the rest.
     */
    @ReactMethod
    public void customCmd(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse customCmd is false");
            return;
        }
        LogUtil.logInfo(TAG, "customCmd is true");
    }

    /**
     * Repeated failing calls request the update tip once per call.
     */
    @ReactMethod
    public void discovery(String did, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse discovery is false");
            return;
        }
        LogUtil.logInfo(TAG, "discovery is true");
    }

    /**
     * dpGet and dpSet each run the gate on their own; a pass on one says nothing for the next.
     */
    @ReactMethod
    public void dpGet(String str, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse dpGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "dpGet is true");
    }

    /**
     * Gate first, then the info log on a pass.
     */
    @ReactMethod
    public void dpSet(String str, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse dpSet is false");
            return;
        }
        LogUtil.logInfo(TAG, "dpSet is true");
    }

    /**
     * Shares the gate and logging shape with eventRecordSet.
     */
    @ReactMethod
    public void eventRecordGet(String name, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse eventRecordGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "eventRecordGet is true");
    }

    /**
     * The warn line is written only after checkVideoCanUse has already rejected the promise.
     */
    @ReactMethod
    public void eventRecordSet(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse eventRecordSet is false");
            return;
        }
        LogUtil.logInfo(TAG, "eventRecordSet is true");
    }

    /**
     * JS must call this exactly as execBRAVEVIK, since React Native exposes the Java method name
     * as is.
     */
    @ReactMethod
    public void execBRAVEVIK(String str, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse execBRAVEVIK is false");
            return;
        }
        LogUtil.logInfo(TAG, "execBRAVEVIK is true");
    }

    /**
     * On a failing gate, confirming the tip finishes the current activity about 500 ms later.
     */
    @ReactMethod
    public void filePlay(String filep, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse filePlay is false");
            return;
        }
        LogUtil.logInfo(TAG, "filePlay is true");
    }

    /**
     * Takes one string from JS; the shared gate runs before anything else.
     */
    @ReactMethod
    public void fileStart(String filename, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse fileStart is false");
            return;
        }
        LogUtil.logInfo(TAG, "fileStart is true");
    }

    /**
     * Same gate-then-log body as filePlay and fileStart.
     */
    @ReactMethod
    public void fileStop(String str, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse fileStop is false");
            return;
        }
        LogUtil.logInfo(TAG, "fileStop is true");
    }

    /**
     * The info line appears only when shouldSkip() returned true on this call.
     */
    @ReactMethod
    public void firmwareNotify(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse firmwareNotify is false");
            return;
        }
        LogUtil.logInfo(TAG, "firmwareNotify is true");
    }

    /**
     * The promise is handed to the gate, which is the only place it is rejected.
     */
    @ReactMethod
    public void flipGet(String pwd, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse flipGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "flipGet is true");
    }

    /**
     * Same shape as flipGet; the two do not share state.
     */
    @ReactMethod
    public void flipSet(String paramsStr, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse flipSet is false");
            return;
        }
        LogUtil.logInfo(TAG, "flipSet is true");
    }

    /**
     * One JS string argument, then the shared gate.
     */
    @ReactMethod
    public void forceIFrame(String name, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse forceIFrame is false");
            return;
        }
        LogUtil.logInfo(TAG, "forceIFrame is true");
    }

    /**
     * JS must use the exact spelling getAIAlermConf, since React Native exposes Java method names
     * unchanged.
     */
    @ReactMethod
    public void getAIAlermConf(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse getAIAlermConf is false");
            return;
        }
        LogUtil.logInfo(TAG, "getAIAlermConf is true");
    }

    /**
     * Parameterless; JS gets a Promise back from a no-argument call.
     */
    @ReactMethod
    public void getFps(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse getFps is false");
            return;
        }
        LogUtil.logInfo(TAG, "getFps is true");
    }

    /**
     * A package variant build rejects here without showing a tip.
     */
    @ReactMethod
    public void getModelCode(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse getModelCode is false");
            return;
        }
        LogUtil.logInfo(TAG, "getModelCode is true");
    }

    /**
     * The gate runs on the React Native calling thread; only the delayed finish is moved to the
     * main looper.
     */
    @ReactMethod
    public void getNetworkInfo(String deviceId, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse getNetworkInfo is false");
            return;
        }
        LogUtil.logInfo(TAG, "getNetworkInfo is true");
    }

    /**
     * Same gate as getWifiConfV2; the two differ only in name and log text.
     */
    @ReactMethod
    public void getWifiConf(String str, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse getWifiConf is false");
            return;
        }
        LogUtil.logInfo(TAG, "getWifiConf is true");
    }

    /**
     * See getWifiConf; the gate result is not shared between them.
     */
    @ReactMethod
    public void getWifiConfV2(String name, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse getWifiConfV2 is false");
            return;
        }
        LogUtil.logInfo(TAG, "getWifiConfV2 is true");
    }

    /**
     * A failing call also requests the update tip when an activity is current.
     */
    @ReactMethod
    public void getWifiPassBySSID(String netName, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse getWifiPassBySSID is false");
            return;
        }
        LogUtil.logInfo(TAG, "getWifiPassBySSID is true");
    }

    /**
     * JS must match the lower-case name getlowpowerstate exactly.
     */
    @ReactMethod
    public void getlowpowerstate(String name, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse getlowpowerstate is false");
            return;
        }
        LogUtil.logInfo(TAG, "getlowpowerstate is true");
    }

    /**
     * Gate first; the info line records a passing call.
     */
    @ReactMethod
    public void historyDayList(String paramStr, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse historyDayList is false");
            return;
        }
        LogUtil.logInfo(TAG, "historyDayList is true");
    }

    /**
     * Same shape as historyDayList, run through its own gate check.
     */
    @ReactMethod
    public void historyDays(String paramStr, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse historyDays is false");
            return;
        }
        LogUtil.logInfo(TAG, "historyDays is true");
    }

    /**
     * The early return keeps a rejected call from reaching the info log.
     */
    @ReactMethod
    public void historyDel(String parmaStr, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse historyDel is false");
            return;
        }
        LogUtil.logInfo(TAG, "historyDel is true");
    }

    /**
     * Shares its body shape with historyPlanSet; no state passes between them.
     */
    @ReactMethod
    public void historyPlanGet(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse historyPlanGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "historyPlanGet is true");
    }

    /**
     * One JS string argument; the gate decides rejection.
     */
    @ReactMethod
    public void historyPlanSet(String str, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse historyPlanSet is false");
            return;
        }
        LogUtil.logInfo(TAG, "historyPlanSet is true");
    }

    /**
     * A failing gate rejects before any tip is shown.
     */
    @ReactMethod
    public void historyPlayFast(String param1, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse historyPlayFast is false");
            return;
        }
        LogUtil.logInfo(TAG, "historyPlayFast is true");
    }

    /**
     * The warn text names historyThumGet so the log tells it apart.
     */
    @ReactMethod
    public void historyThumGet(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse historyThumGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "historyThumGet is true");
    }

    /**
     * Even this entry point is gated; a failing gate rejects it like any other.
     */
    @ReactMethod
    public void init(String appkey, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse init is false");
            return;
        }
        LogUtil.logInfo(TAG, "init is true");
    }

    /**
     * Parameterless; the shared gate alone decides the outcome.
     */
    @ReactMethod
    public void initWifiAp(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse initWifiAp is false");
            return;
        }
        LogUtil.logInfo(TAG, "initWifiAp is true");
    }

    /**
     * Each call re-evaluates the gate from the singleton.
     */
    @ReactMethod
    public void ipcApTimeSet(String name, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse ipcApTimeSet is false");
            return;
        }
        LogUtil.logInfo(TAG, "ipcApTimeSet is true");
    }

    /**
     * Same shape as ipcWifiAPGet, kept as a separate JS name.
     */
    @ReactMethod
    public void ipcApWifiAPGet(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse ipcApWifiAPGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "ipcApWifiAPGet is true");
    }

    /**
     * Gate, then the info log on a pass.
     */
    @ReactMethod
    public void ipcTimeSet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse ipcTimeSet is false");
            return;
        }
        LogUtil.logInfo(TAG, "ipcTimeSet is true");
    }

    /**
     * See ipcApWifiAPGet; both follow the same gate-then-log path.
     */
    @ReactMethod
    public void ipcWifiAPGet(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse ipcWifiAPGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "ipcWifiAPGet is true");
    }

    /**
     * One JS string argument; a failing gate rejects with the shared error code.
     */
    @ReactMethod
    public void irCutSet(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse irCutSet is false");
            return;
        }
        LogUtil.logInfo(TAG, "irCutSet is true");
    }

    /**
     * Gate outcome does not depend on any earlier connect call.
     */
    @ReactMethod
    public void isConnectByDid(String did, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse isConnectByDid is false");
            return;
        }
        LogUtil.logInfo(TAG, "isConnectByDid is true");
    }

    /**
     * No argument from JS; the gate result, not any stored flag, decides whether the promise is
     * rejected.
     */
    @ReactMethod
    public void isInit(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse isInit is false");
            return;
        }
        LogUtil.logInfo(TAG, "isInit is true");
    }

    /**
     * JS must call it by the exact name lastCmd70.
     */
    @ReactMethod
    public void lastCmd70(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse lastCmd70 is false");
            return;
        }
        LogUtil.logInfo(TAG, "lastCmd70 is true");
    }

    /**
     * Same pattern as ledSet; each call runs the gate on its own.
     */
    @ReactMethod
    public void ledGet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse ledGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "ledGet is true");
    }

    /**
     * Gate first, then the info log.
     */
    @ReactMethod
    public void ledSet(String str, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse ledSet is false");
            return;
        }
        LogUtil.logInfo(TAG, "ledSet is true");
    }

    /**
     * Shares its shape with the other linklemo entry points.
     */
    @ReactMethod
    public void linklemoApGet(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse linklemoApGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "linklemoApGet is true");
    }

    /**
     * JS must match the mixed case linklemoGetwifilist exactly.
     */
    @ReactMethod
    public void linklemoGetwifilist(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse linklemoGetwifilist is false");
            return;
        }
        LogUtil.logInfo(TAG, "linklemoGetwifilist is true");
    }

    /**
     * A failing call may show the update tip; a passing one only logs.
     */
    @ReactMethod
    public void linklemoSetwifi(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse linklemoSetwifi is false");
            return;
        }
        LogUtil.logInfo(TAG, "linklemoSetwifi is true");
    }

    /**
     * One JS string argument, then the shared gate.
     */
    @ReactMethod
    public void lz4Uncompress(String base64, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse lz4Uncompress is false");
            return;
        }
        LogUtil.logInfo(TAG, "lz4Uncompress is true");
    }

    /**
     * Same body shape as motionzoneSet.
     */
    @ReactMethod
    public void motionzoneGet(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse motionzoneGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "motionzoneGet is true");
    }

    /**
     * The early return keeps a rejected call from logging success.
     */
    @ReactMethod
    public void motionzoneSet(String paramStr, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse motionzoneSet is false");
            return;
        }
        LogUtil.logInfo(TAG, "motionzoneSet is true");
    }

    /**
     * Gate first; the info line marks a pass.
     */
    @ReactMethod
    public void natDetect(String str, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse natDetect is false");
            return;
        }
        LogUtil.logInfo(TAG, "natDetect is true");
    }

    /**
     * Shares its shape with notifySet; no state carries over.
     */
    @ReactMethod
    public void notifyGet(String name, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse notifyGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "notifyGet is true");
    }

    /**
     * A package variant build only rejects here.
     */
    @ReactMethod
    public void notifySet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse notifySet is false");
            return;
        }
        LogUtil.logInfo(TAG, "notifySet is true");
    }

    /**
     * Runs super first, then calls dismissDialog on the same singleton that
     * showPreinstallUpdateTip was called on in checkVideoCanUse.
     */
    @Override
    public void onHostDestroy() {
        super.onHostDestroy();
        HTGVideoSdkManager.getInstance().dismissDialog();
    }

    /**
     * One JS string argument; the gate runs before the log.
     */
    @ReactMethod
    public void ossConfig(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse ossConfig is false");
            return;
        }
        LogUtil.logInfo(TAG, "ossConfig is true");
    }

    /**
     * Same gate-then-log body as pirSet.
     */
    @ReactMethod
    public void pirGet(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse pirGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "pirGet is true");
    }

    /**
     * A failing gate rejects before any tip is shown.
     */
    @ReactMethod
    public void pirSet(String paramStr, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse pirSet is false");
            return;
        }
        LogUtil.logInfo(TAG, "pirSet is true");
    }

    /**
     * Shares its shape with powerFreqSet.
     */
    @ReactMethod
    public void powerFreqGet(String paramsStr, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse powerFreqGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "powerFreqGet is true");
    }

    /**
     * Gate first; only a pass reaches the info log.
     */
    @ReactMethod
    public void powerFreqSet(String paramStr, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse powerFreqSet is false");
            return;
        }
        LogUtil.logInfo(TAG, "powerFreqSet is true");
    }

    /**
     * One of four psp entry points, each gated separately.
     */
    @ReactMethod
    public void pspAdd(String pwd, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse pspAdd is false");
            return;
        }
        LogUtil.logInfo(TAG, "pspAdd is true");
    }

    /**
     * Same shape as pspAdd, kept as a separate JS name.
     */
    @ReactMethod
    public void pspCall(String did, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse pspCall is false");
            return;
        }
        LogUtil.logInfo(TAG, "pspCall is true");
    }

    /**
     * A failing call may bring up the update tip.
     */
    @ReactMethod
    public void pspDel(String pwd, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse pspDel is false");
            return;
        }
        LogUtil.logInfo(TAG, "pspDel is true");
    }

    /**
     * The warn text names pspList so the log tells it apart from pspAdd, pspCall and pspDel.
     */
    @ReactMethod
    public void pspList(String pwd, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse pspList is false");
            return;
        }
        LogUtil.logInfo(TAG, "pspList is true");
    }

    /**
     * Gate first, then the info log.
     */
    @ReactMethod
    public void ptzCtrl(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse ptzCtrl is false");
            return;
        }
        LogUtil.logInfo(TAG, "ptzCtrl is true");
    }

    /**
     * Even this entry point is gated on the shared check.
     */
    @ReactMethod
    public void reboot(String did, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse reboot is false");
            return;
        }
        LogUtil.logInfo(TAG, "reboot is true");
    }

    /**
     * The register and unRegister entry points are independent calls, each gated on its own.
     */
    @ReactMethod
    public void registerConn(String str, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse registerConn is false");
            return;
        }
        LogUtil.logInfo(TAG, "registerConn is true");
    }

    /**
     * Same shape as registerConn.
     */
    @ReactMethod
    public void registerDp(String str, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse registerDp is false");
            return;
        }
        LogUtil.logInfo(TAG, "registerDp is true");
    }

    /**
     * JS must match the exact name registerPpiot.
     */
    @ReactMethod
    public void registerPpiot(String str, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse registerPpiot is false");
            return;
        }
        LogUtil.logInfo(TAG, "registerPpiot is true");
    }

    /**
     * A failing call rejects with the shared error code.
     */
    @ReactMethod
    public void registerPpmq(String str, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse registerPpmq is false");
            return;
        }
        LogUtil.logInfo(TAG, "registerPpmq is true");
    }

    /**
     * Gate first; the info line records a pass.
     */
    @ReactMethod
    public void registerStorageFormatRate(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse registerStorageFormatRate is false");
            return;
        }
        LogUtil.logInfo(TAG, "registerStorageFormatRate is true");
    }

    /**
     * Parameterless; still gated, so a failing call rejects.
     */
    @ReactMethod
    public void release(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse release is false");
            return;
        }
        LogUtil.logInfo(TAG, "release is true");
    }

    /**
     * No JS argument; the same gate applies.
     */
    @ReactMethod
    public void releaseCloudHandle(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse releaseCloudHandle is false");
            return;
        }
        LogUtil.logInfo(TAG, "releaseCloudHandle is true");
    }

    /**
     * Same shape as releaseCloudHandle.
     */
    @ReactMethod
    public void releaseEncode(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse releaseEncode is false");
            return;
        }
        LogUtil.logInfo(TAG, "releaseEncode is true");
    }

    /**
     * One JS string argument; gate before log.
     */
    @ReactMethod
    public void reset(String paramStr, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse reset is false");
            return;
        }
        LogUtil.logInfo(TAG, "reset is true");
    }

    /**
     * Parameterless; a failing gate may show the update tip.
     */
    @ReactMethod
    public void resetCloudHandle(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse resetCloudHandle is false");
            return;
        }
        LogUtil.logInfo(TAG, "resetCloudHandle is true");
    }

    /**
     * No argument from JS; gate then log.
     */
    @ReactMethod
    public void restartPpmq(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse restartPpmq is false");
            return;
        }
        LogUtil.logInfo(TAG, "restartPpmq is true");
    }

    /**
     * The early return keeps a rejected call from logging success.
     */
    @ReactMethod
    public void screenshot(String str, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse screenshot is false");
            return;
        }
        LogUtil.logInfo(TAG, "screenshot is true");
    }

    /**
     * One JS string argument, then the shared gate.
     */
    @ReactMethod
    public void secretGet(String base64, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse secretGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "secretGet is true");
    }

    /**
     * Same gate-then-log body as secretGet.
     */
    @ReactMethod
    public void secretSet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse secretSet is false");
            return;
        }
        LogUtil.logInfo(TAG, "secretSet is true");
    }

    /**
     * JS must use the exact spelling setAIAlermConf, matching getAIAlermConf.
     */
    @ReactMethod
    public void setAIAlermConf(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse setAIAlermConf is false");
            return;
        }
        LogUtil.logInfo(TAG, "setAIAlermConf is true");
    }

    /**
     * A failing gate rejects before any tip is shown.
     */
    @ReactMethod
    public void setDidAndKey(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse setDidAndKey is false");
            return;
        }
        LogUtil.logInfo(TAG, "setDidAndKey is true");
    }

    /**
     * Gate first; only a pass is logged as true.
     */
    @ReactMethod
    public void setFps(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse setFps is false");
            return;
        }
        LogUtil.logInfo(TAG, "setFps is true");
    }

    /**
     * One JS string argument; the shared gate decides the rest.
     */
    @ReactMethod
    public void setLog(String path, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse setLog is false");
            return;
        }
        LogUtil.logInfo(TAG, "setLog is true");
    }

    /**
     * Parameterless; the gate alone decides the outcome.
     */
    @ReactMethod
    public void setLogcat(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse setLogcat is false");
            return;
        }
        LogUtil.logInfo(TAG, "setLogcat is true");
    }

    /**
     * Same pattern as the other set entry points.
     */
    @ReactMethod
    public void setUserPass(String str, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse setUserPass is false");
            return;
        }
        LogUtil.logInfo(TAG, "setUserPass is true");
    }

    /**
     * JS must match the lower-case name setlowpowerstate exactly.
     */
    @ReactMethod
    public void setlowpowerstate(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse setlowpowerstate is false");
            return;
        }
        LogUtil.logInfo(TAG, "setlowpowerstate is true");
    }

    /**
     * Parameterless, like restartPpmq; gated the same way.
     */
    @ReactMethod
    public void stopPpmq(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse stopPpmq is false");
            return;
        }
        LogUtil.logInfo(TAG, "stopPpmq is true");
    }

    /**
     * A failing gate rejects, and may show the tip if an activity is current.
     */
    @ReactMethod
    public void storageFormat(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse storageFormat is false");
            return;
        }
        LogUtil.logInfo(TAG, "storageFormat is true");
    }

    /**
     * Gate first, then the info line.
     */
    @ReactMethod
    public void storageInfo(String str, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse storageInfo is false");
            return;
        }
        LogUtil.logInfo(TAG, "storageInfo is true");
    }

    /**
     * One JS string argument; each call runs the gate afresh.
     */
    @ReactMethod
    public void timeGet(String str, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse timeGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "timeGet is true");
    }

    /**
     * Same shape as timedcruiseSet.
     */
    @ReactMethod
    public void timedcruiseGet(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse timedcruiseGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "timedcruiseGet is true");
    }

    /**
     * The early return keeps a rejected call from logging success.
     */
    @ReactMethod
    public void timedcruiseSet(String paramStr, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse timedcruiseSet is false");
            return;
        }
        LogUtil.logInfo(TAG, "timedcruiseSet is true");
    }

    /**
     * unRegisterConn runs its own gate check, separate from registerConn.
     */
    @ReactMethod
    public void unRegisterConn(String name, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse unRegisterConn is false");
            return;
        }
        LogUtil.logInfo(TAG, "unRegisterConn is true");
    }

    /**
     * Same shape as registerDp, gated independently.
     */
    @ReactMethod
    public void unRegisterDp(String str, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse unRegisterDp is false");
            return;
        }
        LogUtil.logInfo(TAG, "unRegisterDp is true");
    }

    /**
     * JS must match the exact name unRegisterPpiot.
     */
    @ReactMethod
    public void unRegisterPpiot(String str, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse unRegisterPpiot is false");
            return;
        }
        LogUtil.logInfo(TAG, "unRegisterPpiot is true");
    }

    /**
     * A failing call rejects with the shared error code.
     */
    @ReactMethod
    public void unRegisterPpmq(String str, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse unRegisterPpmq is false");
            return;
        }
        LogUtil.logInfo(TAG, "unRegisterPpmq is true");
    }

    /**
     * Gate first; the info line marks a pass.
     */
    @ReactMethod
    public void unRegisterStorageFormatRate(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse unRegisterStorageFormatRate is false");
            return;
        }
        LogUtil.logInfo(TAG, "unRegisterStorageFormatRate is true");
    }

    /**
     * One JS string argument, then the shared gate.
     */
    @ReactMethod
    public void userLogFilePut(String str, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse userLogFilePut is false");
            return;
        }
        LogUtil.logInfo(TAG, "userLogFilePut is true");
    }

    /**
     * Parameterless; even this call is rejected when the gate fails.
     */
    @ReactMethod
    public void ver(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse ver is false");
            return;
        }
        LogUtil.logInfo(TAG, "ver is true");
    }

    /**
     * Same gate-then-log body as every other entry point.
     */
    @ReactMethod
    public void videoChanChange(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse videoChanChange is false");
            return;
        }
        LogUtil.logInfo(TAG, "videoChanChange is true");
    }

    /**
     * A package variant build only rejects here.
     */
    @ReactMethod
    public void videoQosSet(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse videoQosSet is false");
            return;
        }
        LogUtil.logInfo(TAG, "videoQosSet is true");
    }

    /**
     * Shares its shape with volumeSet.
     */
    @ReactMethod
    public void volumeGet(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse volumeGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "volumeGet is true");
    }

    /**
     * Gate first, then the info log.
     */
    @ReactMethod
    public void volumeSet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse volumeSet is false");
            return;
        }
        LogUtil.logInfo(TAG, "volumeSet is true");
    }

    /**
     * One JS string argument; a failing gate may show the update tip.
     */
    @ReactMethod
    public void wifiAPSet(String param, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse wifiAPSet is false");
            return;
        }
        LogUtil.logInfo(TAG, "wifiAPSet is true");
    }

    /**
     * Same shape as wifiSet, each gated on its own call.
     */
    @ReactMethod
    public void wifiGet(String pwd, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse wifiGet is false");
            return;
        }
        LogUtil.logInfo(TAG, "wifiGet is true");
    }

    /**
     * Gate first; only a passing call writes "wifiSet is true".
     */
    @ReactMethod
    public void wifiSet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse wifiSet is false");
            return;
        }
        LogUtil.logInfo(TAG, "wifiSet is true");
    }
}
