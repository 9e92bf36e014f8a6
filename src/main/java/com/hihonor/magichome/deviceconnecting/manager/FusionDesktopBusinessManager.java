/*
 * Coordinates fusion desktop setup between the phone and a device. It queries and drives
 * DorneRoManager's fusion desktop API, sends control actions to devices through
 * DeviceProfileManager, and starts the activities that collect a PIN or privacy consent. Each
 * public method that calls the remote API re-posts itself to ThreadPoolManager when called on the
 * main thread, so its callback arrives later on another thread. Product support checks and udid
 * conversion share tvInfoMap, a cache keyed by prdId and filled from the
 * "blackElectricityTrustring" configuration content. Unregistering runs a chain of checks before
 * the remote call, and a lock keeps unregister calls apart, while activity-based flows park their
 * callback in mPendingCallback until notifyOpenResult reports back.
 */
package com.hihonor.magichome.deviceconnecting.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.ActionData;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.activity.HandleRegisterFusionDesktopActivity;
import com.hihonor.magichome.activity.HandleSmartConnectActivity;
import com.hihonor.magichome.deviceconnecting.bean.BlackTvInfo;
import com.hihonor.magichome.deviceconnecting.bean.SmartConnectSource;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.dornero.api.Callback;
import com.hihonor.dornero.api.DorneRoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.json.JSONObject;

/**
 * Singleton that wraps the DorneRo fusion desktop API and device control actions. Every DorneRo
 * call reports its start ("1"), success ("3") or failure ("2") to ApiHAManager and ends in exactly
 * one notifyResult on each path.
 */
public class FusionDesktopBusinessManager {
    /**
     * FusionDeskTop模块名称
     */
    private static final String TAG = "FusionDesktopBusinessManager";

    /**
     * 实例对象
     */
    public static FusionDesktopBusinessManager instance;

    /**
     * 等待页面结果的回调
     */
    public FusionDesktopCallBack mPendingCallback = null;

    /**
     * Set after any DorneRo call returns without throwing. Nothing in this class resets it.
     */
    public static boolean dorneRoCalled = false;

    /**
     * 上下文对象
     */
    public Context mContext;

    /**
      是否支持标号，默认是default
     */
    public String mIsSupportDesk = "default";

    /**
     * 保存解析出来的列表对象
     */
    public Map<String, BlackTvInfo> tvInfoMap = new HashMap<>();

    /**
     * Keeps unregister calls apart. Each call locks it on a worker thread before its check chain
     * starts. finishUnregister unlocks it after the result is delivered and a 500 ms wait, but
     * only when it runs on the thread that took the lock. Until then a second
     * unregisterFusionDesktopService call waits in lock().
     */
    public final ReentrantLock mUnregisterFusionDesktopLock = new ReentrantLock();

    /**
     * 获取单例对象
     *
     * @param context 上下文
     * @return 改业务管理类
     */
    public static FusionDesktopBusinessManager getInstance(Context context) {
        // Creation is lazy, and only the first call stores a context, so the argument of every
        // later call is ignored. It stores the application context rather than the one passed in,
        // so the long-lived singleton does not hold on to an Activity. A null argument falls back
        // to HonorApplicationUtil.getContext().
        if (instance == null) {
            instance = new FusionDesktopBusinessManager();
            if (context != null) {
                instance.mContext = context.getApplicationContext();
            } else {
                instance.mContext = HonorApplicationUtil.getContext();
            }
        }
        return instance;
    }

    /**
     * 将结果码回传给调用方
     *
     * @param consumer   结果回调接口
     * @param resultCode 结果码
     */
    public final void acceptResultCode(Consumer<Integer> consumer, int resultCode) {
        // Lets the device-action methods pass a result code to an optional receiver. A null
        // consumer means nobody wants the code, and it is dropped without error.
        if (consumer == null) {
            return;
        }
        consumer.accept(resultCode);
    }

    /**
     * 校验手机是否支持mh能力
     *
     * @param fusionDesktopCallback 校验结果回调
     */
    public void isPhoneSupportFusionDesktop(FusionDesktopCallBack fusionDesktopCallback) {
        // On the main thread the query is handed to the pool and this call returns at once. The
        // pooled run re-enters this method, fails this check, and does the real work below on the
        // worker thread.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> {
                isPhoneSupportFusionDesktopDispatch(fusionDesktopCallback);
            });
            return;
        }
        ApiHAManager.report(new ApiHAParam("1", "isPhoneSupportFusionDesktop"));
        LogUtil.info(TAG, "isPhoneSupportFusionDesktop");
        // 已经查询过时直接使用缓存的结果码
        if (!TextUtils.equals(mIsSupportDesk, "default")) {
            ApiHAManager.report(new ApiHAParam("3", "isPhoneSupportFusionDesktop"));
            LogUtil.info(TAG, "isPhoneSupportFusionDesktop isSupportDesk：" + mIsSupportDesk);
            notifyResult(fusionDesktopCallback, "0".equals(mIsSupportDesk), "", "", "");
            return;
        }
        Callback.Stub fusionDesktopCb = new Callback.Stub() {
            @Override
            public void onResponse(String resultCode, String resultDesc, String data) {
                boolean isSuccess = "0".equals(resultCode);

                if (isSuccess) {
                    ApiHAManager.report(new ApiHAParam("3", "isPhoneSupportFusionDesktop"));
                } else {
                    ApiHAManager.report(new ApiHAParam("2", "isPhoneSupportFusionDesktop", "", resultDesc, resultCode));
                }
                LogUtil.info(TAG, "isPhoneSupportFusionDesktop isSuccess:" + isSuccess);
                // The code is stored before notifying, so a callback that calls this method again
                // at once already sees the cached answer.
                mIsSupportDesk = resultCode;
                notifyResult(fusionDesktopCallback, isSuccess, resultCode, resultDesc, data);
            }
        };
        try {
            // Any exception, whether from getting the API or from the call itself, becomes a
            // "-100" result. The exception message reaches only the log and the report, not the
            // callback.
            DorneRoManager.getInstance().getFusionDesktopApi(mContext).isSupportFusionDesktop(fusionDesktopCb);
            dorneRoCalled = true;
        } catch (Exception e) {
            LogUtil.info(TAG, "isPhoneSupportFusionDesktop Exception:" + e.getMessage());
            ApiHAManager.report(new ApiHAParam("2", "isPhoneSupportFusionDesktop", "", "isPhoneSupportFusionDesktop Exception:" + e.getMessage()));
            notifyResult(fusionDesktopCallback, false, "-100", "isPhoneSupportFusionDesktop Exception", "");
        }
    }

    /**
     * Indirection for the pooled task. The lambda re-enters the public method, which now runs off
     * the main thread and goes on to the actual query.
     */
    private void isPhoneSupportFusionDesktopDispatch(FusionDesktopCallBack fusionDesktopCallback) {
        isPhoneSupportFusionDesktop(fusionDesktopCallback);
    }

    /**
     * 校验注册产品是否支持mh
     *
     * @param prdId    支持mh的电视产品id
     * @param callback 结果接收
     */
    public void isProductSupportFusionDesktop(String prdId, DeviceCallback<Boolean> callback) {
        LogUtil.info(TAG, "isProductSupportFusionDesktop");
        // An empty prdId is answered as unsupported through onSuccess(false), not onFail. Callers
        // therefore see it the same as an unknown product.
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.info(TAG, "isProductSupportFusionDesktop prodId is null");
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }
        // On a cache hit, a prdId already in tvInfoMap is answered true without reading the
        // configuration, whether it was put there by this method or by getRelUdid. A miss is not
        // taken as unsupported: the configuration is read again and the map rebuilt.
        if (tvInfoMap.get(prdId) != null) {
            LogUtil.info(TAG, "isProductSupportFusionDesktop tvInfoMap contains prodId");
            if (callback != null) {
                callback.onSuccess(true);
            }
            return;
        }
        // A failed read or empty content is the only case reported through onFail. Parse failures
        // and lookup misses both end in onSuccess(false).
        ConfigInfoApiManager.getInstance().getConfigContentApi().getConfigContentSync("blackElectricityTrustring", (isSuccess, content) -> {
            LogUtil.debugFormat(TAG, true, "isProductSupportFusionDesktop, prodId is  {}  content is {}", prdId, content);
            if (!isSuccess || TextUtils.isEmpty(content)) {
                LogUtil.info(TAG, "isProductSupportFusionDesktop getConfigContentSync onFail");
                if (callback != null) {
                    callback.onFail("", "");
                }
                return;
            }
            List<BlackTvInfo> infos = JsonUtil.parseArray(content, BlackTvInfo.class);
            if (infos == null || infos.isEmpty()) {
                LogUtil.info(TAG, "isProductSupportFusionDesktop infos is null");
                if (callback != null) {
                    callback.onSuccess(false);
                }
                return;
            }
            // The cache is rebuilt from the whole list, replacing the previous map instead of
            // merging into it. Collectors.toMap throws IllegalStateException when two entries
            // share a prdId. That exception leaves this lambda before any callback method is
            // called.
            tvInfoMap = infos.stream().collect(Collectors.toMap(BlackTvInfo::getPrdId, Function.identity()));
            if (tvInfoMap == null || tvInfoMap.isEmpty()) {
                LogUtil.info(TAG, "isProductSupportFusionDesktop tvInfoMap is null");
                if (callback != null) {
                    callback.onSuccess(false);
                }
                return;
            }

            // For example, content listing prdIds "A1" and "B2" gives onSuccess(true) for prdId
            // "B2". prdId "C3" is not in the map and falls through to onSuccess(false).
            BlackTvInfo product = tvInfoMap.get(prdId);
            if (product != null) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
                return;
            }
            LogUtil.info(TAG, "isProductSupportFusionDesktop tvInfoMap no contains");
            if (callback != null) {
                callback.onSuccess(false);
            }
        });
    }

    /**
     * 校验注册产品是否支持mh
     *
     * @param prdId  支持mh的电视产品id
     * @param action 结果接收
     */
    public void isProductSupportFusionDesktop(String prdId, Consumer<Boolean> action) {
        LogUtil.info(TAG, "isProductSupportFusionDesktop");
        // An empty prdId is answered here, so the adapter below is only built for a non-empty id.
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.info(TAG, "isProductSupportFusionDesktop prodId is null");
            if (action != null) {
                action.accept(false);
            }
            return;
        }
        // The two-way result is collapsed to a boolean. onFail, such as an unreadable
        // configuration, becomes false, so action cannot tell a failed lookup from an unsupported
        // product.
        isProductSupportFusionDesktop(prdId, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean supportFusionDesktop) {
                LogUtil.infoFormat(TAG, true, "isProductSupportFusionDesktop, prodId is {}, supportFusionDesktop is {}", prdId, String.valueOf(supportFusionDesktop));
                if (action == null) {
                    return;
                }
                action.accept(supportFusionDesktop);
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.infoFormat(TAG, true, "isProductSupportFusionDesktop, errorCode is {}, errorInfo is {}", errorCode, errorInfo);
                if (action == null) {
                    return;
                }
                action.accept(false);
            }
        });
    }

    /**
     * 校验是否已经注册mh服务
     *
     * @param prdId                 支持mh电视产品id
     * @param udid                  唯一标识
     * @param fusionDesktopCallback 查询结果的回调；resultCode结果码：0-成功；-101-参数异常；-100-接口调用发生异常；-1-设备未注册
     */
    public void isRegisteredFusionDesktopService(String prdId, String udid, FusionDesktopCallBack fusionDesktopCallback) {
        // This re-posts to the pool like the other remote queries. The second pass reaches the
        // udid checks and the DorneRo call off the main thread.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> {
                isRegisteredDispatch(prdId, udid, fusionDesktopCallback);
            });
            return;
        }
        ApiHAManager.report(new ApiHAParam("1", "isRegisteredFusionDesktopService"));
        LogUtil.info(TAG, "isRegisteredFusionDesktopService");
        // An empty udid and a udid that cannot be converted both end with "-101", the code the
        // javadoc lists for bad parameters.
        if (TextUtils.isEmpty(udid)) {
            ApiHAManager.report(new ApiHAParam("2", "isRegisteredFusionDesktopService", prdId, "udid is null", "-101"));
            LogUtil.info(TAG, "isRegisteredFusionDesktopService udid is null");
            notifyResult(fusionDesktopCallback, false, "-101", "udid is null", "");
            return;
        }
        String relUdid = null;
        // getRelUdid may read the configuration and rebuild tvInfoMap. Any exception, such as a
        // duplicate prdId in that content, is logged and leaves relUdid null for the check below.
        // For example, udid "AB12-9876" with a prdId whose related id is "C3" sends
        // {"udid":"C3-9876"}.
        try {
            relUdid = getRelUdid(prdId, udid);
        } catch (Exception e) {
            LogUtil.info(TAG, "isRegisteredFusionDesktopService Exception relUdid is null");
        }

        if (TextUtils.isEmpty(relUdid)) {
            ApiHAManager.report(new ApiHAParam("2", "isRegisteredFusionDesktopService", prdId, "relUdid is null", "-101"));
            LogUtil.info(TAG, "isRegisteredFusionDesktopService relUdid is null");
            notifyResult(fusionDesktopCallback, false, "-101", "relUdid is null", "");
            return;
        }

        Callback.Stub fusionDesktopCb = new Callback.Stub() {
            @Override
            public void onResponse(String resultCode1, String resultDesc1, String data1) {
                LogUtil.infoFormat(TAG, true, "isRegisteredFusionDesktopService, resultCode is {}, resultDesc is {}, data is {}", resultCode1, resultDesc1, data1);
                boolean isSuccess = "0".equals(resultCode1);

                if (isSuccess) {
                    ApiHAManager.report(new ApiHAParam("3", "isRegisteredFusionDesktopService"));
                } else {
                    ApiHAManager.report(new ApiHAParam("2", "isRegisteredFusionDesktopService", prdId, resultDesc1, resultCode1));
                }
                LogUtil.info(TAG, "isRegisteredFusionDesktopService isSuccess:" + isSuccess);
                // The remote code, description and data are passed through unchanged. doUnregister
                // relies on this: a "-1" code from here tells it the device has nothing to
                // unregister.
                notifyResult(fusionDesktopCallback, isSuccess, resultCode1, resultDesc1, data1);
            }
        };
        try {
            JSONObject params = new JSONObject();
            params.put("udid", relUdid);
            DorneRoManager.getInstance().getFusionDesktopApi(mContext).isDeviceRegister(params.toString(), fusionDesktopCb);
            dorneRoCalled = true;
        } catch (Exception e) {
            LogUtil.info(TAG, "isRegisteredFusionDesktopService Exception:" + e.getMessage());
            ApiHAManager.report(new ApiHAParam("2", "isRegisteredFusionDesktopService", prdId, "isRegisteredFusionDesktopService Exception:" + e.getMessage()));
            notifyResult(fusionDesktopCallback, false, "-100", "isRegisteredFusionDesktopService Exception", "");
        }
    }


    private void isRegisteredDispatch(String prdId, String udid, FusionDesktopCallBack fusionDesktopCallback) {
        isRegisteredFusionDesktopService(prdId, udid, fusionDesktopCallback);
    }

    /**
     * 校验手机是否开通mh功能
     *
     * @param fusionDesktopCallback 查询结果的回调；resultCode结果码：0-成功；-100-接口调用发生异常
     */
    public void isSmartConnectOpen(FusionDesktopCallBack fusionDesktopCallback) {
        // The main-thread re-post applies here too, so the switch query never runs on the calling
        // main thread.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> {
                isSmartConnectOpenDispatch(fusionDesktopCallback);
            });
            return;
        }
        // This query takes no parameters and needs only mContext. A "0" code from the remote side
        // counts as the switch being on, and any other code as off or failed.
        ApiHAManager.report(new ApiHAParam("1", "isSmartConnectOpen"));
        LogUtil.info(TAG, "isSmartConnectOpen");
        Callback.Stub fusionDesktopCb = new Callback.Stub() {
            @Override
            public void onResponse(String resultCode, String resultDesc, String data) {
                boolean isSuccess = "0".equals(resultCode);
                if (isSuccess) {
                    ApiHAManager.report(new ApiHAParam("3", "isSmartConnectOpen"));
                } else {
                    ApiHAManager.report(new ApiHAParam("2", "isSmartConnectOpen", "", resultDesc, resultCode));
                }
                LogUtil.info(TAG, "isSmartConnectOpen isSuccess:" + isSuccess);
                notifyResult(fusionDesktopCallback, isSuccess, resultCode, resultDesc, data);
            }
        };
        try {
            DorneRoManager.getInstance().getFusionDesktopApi(mContext).isSmartConnectionEnable(fusionDesktopCb);
            dorneRoCalled = true;
        } catch (Exception e) {
            LogUtil.info(TAG, "isSmartConnectOpen Exception:" + e.getMessage());
            ApiHAManager.report(new ApiHAParam("2", "isSmartConnectOpen", "", "isSmartConnectOpen Exception:" + e.getMessage()));
            notifyResult(fusionDesktopCallback, false, "-100", "isSmartConnectOpen Exception", "");
        }
    }

    private void isSmartConnectOpenDispatch(FusionDesktopCallBack fusionDesktopCallback) {
        isSmartConnectOpen(fusionDesktopCallback);
    }

    /**
     * 启动mh页面
     *
     * @param fusionDesktopCallback 启动页面结果码回调
     */
    public void openSmartConnect(FusionDesktopCallBack fusionDesktopCallback) {
        // The jump request is re-posted off the main thread in the same way as the queries.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> {
                openSmartConnectDispatch(fusionDesktopCallback);
            });
            return;
        }

        // Unlike pinRegisterFusionDeskTop and handleSmartConnectPrivacy, this flow hands its
        // callback straight to the remote API and never touches mPendingCallback.
        ApiHAManager.report(new ApiHAParam("1", "openSmartConnect"));
        LogUtil.info(TAG, "openSmartConnect");
        Callback.Stub fusionDesktopCb = new Callback.Stub() {
            @Override
            public void onResponse(String resultCode, String resultDesc, String data) {
                boolean isSuccess = "0".equals(resultCode);
                if (isSuccess) {
                    ApiHAManager.report(new ApiHAParam("3", "openSmartConnect"));
                } else {
                    ApiHAManager.report(new ApiHAParam("2", "openSmartConnect", "", resultDesc, resultCode));
                }
                LogUtil.info(TAG, "openSmartConnect isSuccess:" + isSuccess);
                notifyResult(fusionDesktopCallback, isSuccess, resultCode, resultDesc, data);
            }
        };

        try {
            DorneRoManager.getInstance().getFusionDesktopApi(mContext).jumpSmartConnection(fusionDesktopCb);
            dorneRoCalled = true;
        } catch (Exception e) {
            LogUtil.info(TAG, "openSmartConnect Exception:" + e.getMessage());
            ApiHAManager.report(new ApiHAParam("2", "openSmartConnect", "", "openSmartConnect Exception:" + e.getMessage()));
            notifyResult(fusionDesktopCallback, false, "-100", "openSmartConnect Exception", "");
        }
    }

    private void openSmartConnectDispatch(FusionDesktopCallBack fusionDesktopCallback) {
        openSmartConnect(fusionDesktopCallback);
    }

    public void notifyOpenResult(boolean isSuccess,  String resultCode,  String resultDesc,  String data) {
        LogUtil.info(TAG, "notifyOpenResult isSuccess："+ isSuccess +"--resultCode："+ resultCode +"--resultDesc："+ resultDesc +"--data："+ data);
        // Delivers a result to the callback parked by pinRegisterFusionDeskTop or
        // handleSmartConnectPrivacy. The field is not cleared after delivery, so repeated calls
        // reach the same callback. With nothing parked, the result is only logged.
        if (mPendingCallback != null) {
            mPendingCallback.onResult(isSuccess, resultCode, resultDesc, data);
        }
    }

    /**
     * 通过activity启动mh页面
     *
     * @param activity               启动mh的activity。
     * @param nodeId                 设备节点id
     * @param fusionDesktopCallback  页面启动结果回调 resultCode结果码：-101-参数异常
     */
    public void pinRegisterFusionDeskTop(Activity activity, String nodeId, FusionDesktopCallBack fusionDesktopCallback) {
        LogUtil.info(TAG, "pinRegisterFusionDeskTop");

        // nodeId is checked before the callback is parked. An empty nodeId therefore answers
        // "-101" directly and leaves any earlier pending callback in the field.
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG, "pinRegisterFusionDeskTop nodeId is null");
            notifyResult(fusionDesktopCallback, false, "-101", "nodeId is null", "");
            return;
        }
        // A null callback does not overwrite the field. A callback parked by an earlier flow would
        // then receive this flow's result through notifyOpenResult.
        if (fusionDesktopCallback != null) {
            mPendingCallback = fusionDesktopCallback;
        }
        // No FLAG_ACTIVITY_NEW_TASK is added here, so activity has to be an Activity context.
        // nodeId travels as the "nodeId" extra.
        Intent intent = new Intent();
        intent.setClass(activity, HandleRegisterFusionDesktopActivity.class);
        intent.putExtra("nodeId", nodeId);
        IntentHelper.safeStartActivity(activity, intent, HandleRegisterFusionDesktopActivity.class.getName());
    }

    /**
     * 手机开通智能连传对应的隐私弹窗
     *
     * @param context               上下文
     * @param source                调用源，为2时nodeId不能为空
     * @param nodeId                设备节点id
     * @param fusionDesktopCallback 弹窗结果回调
     */
    public void handleSmartConnectPrivacy(final Context context, @SmartConnectSource int source, String nodeId, FusionDesktopCallBack fusionDesktopCallback) {
        LogUtil.info(TAG, "handleSmartConnectPrivacy");

        // nodeId is required only when source is 2. Any other source may pass an empty or null id
        // and still starts the activity.
        if (source == 2 && TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG, "handleSmartConnectPrivacy nodeId is null");
            notifyResult(fusionDesktopCallback, false, "-101", "nodeId is null", "");
            return;
        }

        // The field is always overwritten here, even with null, unlike pinRegisterFusionDeskTop. A
        // null argument therefore discards any callback parked earlier.
        mPendingCallback = fusionDesktopCallback;
        Intent intent = new Intent();
        intent.setClass(context, HandleSmartConnectActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context. Without it, startActivity fails.
        if (!(context instanceof Activity)) {
            LogUtil.info(TAG, "handleSmartConnectPrivacy mContext no activity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("source", source);
        intent.putExtra("nodeId", nodeId);
        IntentHelper.safeStartActivity(context, intent, HandleSmartConnectActivity.class.getName());
    }

    /**
     * 跳转设备上的连接等待页
     *
     * @param nodeId 设备节点id
     * @param action 结果码接收
     */
    public void jumpConnectingPageOnScreen(final String nodeId, Consumer<Integer> action) {
        // Runs the device call on the caller's thread. jumpResultPageOnScreen and pullPinCodePage
        // hand theirs to the pool instead.
        LogUtil.infoFormat(TAG, true, "jumpConnectingPageOnScreen, nodeId is {}", SecurityUtil.anonymize(nodeId));

        // An empty nodeId returns without calling action, so a caller waiting for a code receives
        // nothing.
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG, "jumpConnectingPageOnScreen nodeId is null");
            return;
        }

        // The action carries no input data. Only the action id, sent under the "regFusionDesktop"
        // service, selects the page.
        Action mAction = new Action();
        mAction.setActionId("jumpConnectingPage");
        try {
            Action actionResult = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).controlDeviceWithResult(nodeId, "regFusionDesktop", mAction);
            // A null result maps to -1000. Otherwise the device's errcode is passed on, or the
            // error code held by a DeviceException.
            if (actionResult == null) {
                LogUtil.info(TAG, "jumpConnectingPageOnScreen, actionResult is null");
                acceptResultCode(action, -1000);
                return;
            }
            LogUtil.infoFormat(TAG, true, "jumpConnectingPageOnScreen, errCode is {}", String.valueOf(actionResult.getErrcode()));
            acceptResultCode(action, actionResult.getErrcode());
        } catch (DeviceException e) {
            LogUtil.error(TAG, "jumpConnectingPageOnScreen error : ", e);
            acceptResultCode(action, e.getErrorCode().getErrorCode());
        }
    }

    /**
     * 跳转结果页
     *
     * @param nodeId               设备节点id
     * @param regStatus            是否已注册
     * @param supportFusionDesktop 是否支持mh
     * @param action               结果码接收
     */
    public void jumpResultPageOnScreen(final String nodeId, final boolean regStatus, final boolean supportFusionDesktop, Consumer<Integer> action) {
        LogUtil.infoFormat(TAG, true, "jumpResultPageOnScreen, nodeId is {},regStatus is {},  supportFusionDesktop is {}", SecurityUtil.anonymize(nodeId), String.valueOf(regStatus), String.valueOf(supportFusionDesktop));

        // nodeId is checked before the hand-off, so an empty nodeId skips both the device call and
        // the callback.
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG, "jumpResultPageOnScreen nodeId is null");
            return;
        }

        // The device call runs on a pool thread, so action is invoked there and not on the
        // caller's thread.
        ThreadPoolManager.getInstance().execute(() -> {
            jumpResultPageInternal(supportFusionDesktop, regStatus, nodeId, action);
        });
    }

    private void jumpResultPageInternal(boolean supportFusionDesktop, boolean regStatus, String nodeId, Consumer<Integer> action) {
        // Builds an action with two inputs: isSupport at index 1 and regStatus at index 2. For
        // example, supportFusionDesktop true and regStatus false send isSupport=0 and regStatus=1.
        Action mAction = new Action();
        mAction.setActionId("jumpResultPage");
        List<ActionData> inputs = new ArrayList<>();
        ActionData input1 = new ActionData();
        input1.setPropertyId("isSupport");

        /** 0表示支持，1表示不支持 */
        input1.setValue(supportFusionDesktop ? 0 : 1);
        input1.setIndex(1);
        inputs.add(input1);
        ActionData input2 = new ActionData();
        input2.setPropertyId("regStatus");

        /**
         0表示已经注册，1表示未注册
         */
        input2.setValue(regStatus ? 0 : 1);
        input2.setIndex(2);
        inputs.add(input2);
        mAction.setInData(inputs);

        try {
            // Results map the same way as in jumpConnectingPageOnScreen: -1000 for a null result,
            // otherwise the errcode or the exception's error code.
            Action actionResult = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).controlDeviceWithResult(nodeId, "regFusionDesktop", mAction);
            if (actionResult == null) {
                LogUtil.info(TAG, "jumpResultPageOnScreen, actionResult is null");
                acceptResultCode(action, -1000);
                return;
            }
            LogUtil.infoFormat(TAG, true, "jumpResultPageOnScreen, errCode is {}", String.valueOf(actionResult.getErrcode()));
            acceptResultCode(action, actionResult.getErrcode());
        } catch (DeviceException e) {
            LogUtil.error(TAG, "jumpResultPageOnScreen error : ", e);
            acceptResultCode(action, e.getErrorCode().getErrorCode());
        }
    }

    /**
     * 拉起设备上的PIN码页面
     *
     * @param nodeId 设备节点id
     * @param action 结果码接收
     */
    public void pullPinCodePage(final String nodeId, Consumer<Integer> action) {
        LogUtil.infoFormat(TAG, true, "pullPinCodePageOnScreen, nodeId is {}", SecurityUtil.anonymize(nodeId));

        // An empty nodeId returns before anything is posted, and action is never called.
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG, "pullPinCodePageOnScreen nodeId is null");
            return;
        }

        // Like jumpResultPageOnScreen, the device call and the call to action run on a pool
        // thread.
        ThreadPoolManager.getInstance().execute(() -> {
            pullPinCodePageInternal(nodeId, action);
        });
    }

    private void pullPinCodePageInternal(String nodeId, Consumer<Integer> action) {
        // The action id alone selects the PIN page, with no input data. The device's result code
        // reaches action through the same mapping as the other page actions.
        Action mAction = new Action();
        mAction.setActionId("pullPinCodePage");
        try {
            Action actionResult = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).controlDeviceWithResult(nodeId, "regFusionDesktop", mAction);
            if (actionResult == null) {
                LogUtil.info(TAG, "pullPinCodePageOnScreen, actionResult is null");
                acceptResultCode(action, -1000);
                return;
            }
            LogUtil.infoFormat(TAG, true, "pullPinCodePageOnScreen, errCode is {}", String.valueOf(actionResult.getErrcode()));
            acceptResultCode(action, actionResult.getErrcode());
        } catch (DeviceException e) {
            LogUtil.error(TAG, "pullPinCodePageOnScreen error : ", e);
            acceptResultCode(action, e.getErrorCode().getErrorCode());
        }
    }

    /**
     * 注册mh服务，设备信息从设备属性中读取
     *
     * @param nodeId                设备节点id
     * @param pinCode               PIN码
     * @param fusionDesktopCallback 注册结果回调
     */
    public void registerFusionDesktopService(String nodeId, String pinCode, FusionDesktopCallBack fusionDesktopCallback) {
        // Passing empty device info and subtype makes the five-argument overload read both values
        // from the device's properties.
        registerFusionDesktopService(nodeId, pinCode, "", "", fusionDesktopCallback);
    }

    /**
     * 注册mh服务
     *
     * @param nodeId                设备节点id
     * @param pinCode               PIN码
     * @param magicRingDeviceInfo   设备信息，为空时从设备属性中读取
     * @param prdSubTypeId          产品子类型id
     * @param fusionDesktopCallback 注册结果回调
     */
    public void registerFusionDesktopService(String nodeId, String pinCode, String magicRingDeviceInfo, String prdSubTypeId, FusionDesktopCallBack fusionDesktopCallback) {
        // The two parameters are reassigned further down, so they are not effectively final and a
        // lambda cannot capture them. These copies carry the caller's original values into the
        // pooled task.
        if (SysUtil.isMainThread()) {
            String magicRingInfo = magicRingDeviceInfo;
            String subTypeId = prdSubTypeId;
            ThreadPoolManager.getInstance().execute(() -> {
                registerDispatch(nodeId, pinCode, magicRingInfo, subTypeId, fusionDesktopCallback);
            });
            return;
        }
        ApiHAManager.report(new ApiHAParam("1", "registerFusionDesktopService"));
        LogUtil.info(TAG, "registerFusionDesktopService");
        // Checks run in order: nodeId, then pinCode, then device info. Each failure reports "-101"
        // with a description naming the missing value.
        if (TextUtils.isEmpty(nodeId)) {
            ApiHAManager.report(new ApiHAParam("2", "registerFusionDesktopService", "", "nodeId is null", "-101"));
            LogUtil.info(TAG, "registerFusionDesktopService nodeId is null");
            notifyResult(fusionDesktopCallback, false, "-101", "nodeId is null", "");
            return;
        }

        if (TextUtils.isEmpty(pinCode)) {
            ApiHAManager.report(new ApiHAParam("2", "registerFusionDesktopService", "", "pinCode is null", "-101"));
            LogUtil.info(TAG, "registerFusionDesktopService pinCode is null");
            notifyResult(fusionDesktopCallback, false, "-101", "pinCode is null", "");
            return;
        }

        // The device is looked up only when no device info was passed. In that case prdSubTypeId
        // is replaced by the device's product subtype, even if the caller supplied one. The
        // relatedDevInfo value is used only when it is a String.
        if (TextUtils.isEmpty(magicRingDeviceInfo)) {
            try {
                Device device = DeviceProfileManager.getInstance(mContext).getDeviceById(nodeId);
                if (device == null) {
                    ApiHAManager.report(new ApiHAParam("2", "registerFusionDesktopService", "", "device is null", "-101"));
                    LogUtil.info(TAG, "registerFusionDesktopService device is null");
                    notifyResult(fusionDesktopCallback, false, "-101", "device is null", "");
                    return;
                }
                Property property = device.getProperty("regFusionDesktop", "relatedDevInfo");
                if (property != null && property.getPropertyValue() instanceof String) {
                    magicRingDeviceInfo = (String) property.getPropertyValue();
                }
                prdSubTypeId = device.getProductSubType();
            } catch (DeviceException e) {
                LogUtil.info(TAG, "registerFusionDesktopService getProperty magicRingDeviceInfo DeviceException");
            }
        }

        // This check also covers a DeviceException above and a relatedDevInfo property that is
        // missing or not a String. Both leave the info empty and end the call with "-101".
        if (TextUtils.isEmpty(magicRingDeviceInfo)) {
            ApiHAManager.report(new ApiHAParam("2", "registerFusionDesktopService", "", "magicRingDeviceInfo is null", "-101"));
            LogUtil.info(TAG, "registerFusionDesktopService magicRingDeviceInfo is null");
            notifyResult(fusionDesktopCallback, false, "-101", "magicRingDeviceInfo is null", "");
            return;
        }

        LogUtil.debug(TAG, "registerFusionDesktopService magicRingDeviceInfo:" + magicRingDeviceInfo);
        Callback.Stub fusionDesktopCb = new Callback.Stub() {
            @Override
            public void onResponse(String resultCode, String resultDesc, String data) {
                boolean isSuccess = "0".equals(resultCode);
                if (isSuccess) {
                    ApiHAManager.report(new ApiHAParam("3", "registerFusionDesktopService"));
                } else {
                    ApiHAManager.report(new ApiHAParam("2", "registerFusionDesktopService", "", resultDesc, resultCode));
                }
                LogUtil.info(TAG, "registerFusionDesktopService isSuccess:" + isSuccess);
                notifyResult(fusionDesktopCallback, isSuccess, resultCode, resultDesc, data);
            }
        };

        try {
            JSONObject params = new JSONObject();
            LogUtil.info(TAG, "registerFusionDesktopService prdSubTypeId:" + prdSubTypeId);
            // In org.json, putting a null value removes the key, so a null subtype sends "{}".
            params.put("prdSubTypeId", prdSubTypeId);
            // The PIN, the JSON holding the subtype, and the device info string go as separate
            // arguments. The callback reports the remote code unchanged, with "0" meaning success.
            DorneRoManager.getInstance().getFusionDesktopApi(mContext).verifyAndRegister(pinCode, params.toString(), magicRingDeviceInfo, fusionDesktopCb);
            dorneRoCalled = true;
        } catch (Exception e) {
            LogUtil.info(TAG, "registerFusionDesktopService Exception:" + e.getMessage());
            ApiHAManager.report(new ApiHAParam("2", "registerFusionDesktopService", "", "registerFusionDesktopService Exception:" + e.getMessage()));
            notifyResult(fusionDesktopCallback, false, "-100", "registerFusionDesktopService Exception", "");
        }
    }

    /**
     * The pooled task re-enters the public overload with the copied values and runs its checks off
     * the main thread.
     */
    private void registerDispatch(String nodeId, String pinCode, String magicRingInfo, String prdSubTypeId, FusionDesktopCallBack fusionDesktopCallback) {
        registerFusionDesktopService(nodeId, pinCode, magicRingInfo, prdSubTypeId, fusionDesktopCallback);
    }

    /**
     * 注销接口
     *
     * @param udid                  唯一标识
     * @param prdId                 支持mh电视产品id
     * @param fusionDesktopCallback 注销结果回调
     */
    public void unregisterFusionDesktopService(String udid, String prdId, FusionDesktopCallBack fusionDesktopCallback) {
        // The re-post happens before the lock is taken, so the main thread never waits on
        // mUnregisterFusionDesktopLock.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> {
                unregisterDispatch(udid, prdId, fusionDesktopCallback);
            });
            return;
        }
        LogUtil.info(TAG, "unregisterFusionDesktopService wait lock");
        // doUnregister receives a wrapper instead of the caller's callback. Each path reaches
        // finishUnregister through that wrapper, which delivers the result first and then handles
        // the lock.
        mUnregisterFusionDesktopLock.lock();
        LogUtil.info(TAG, "unregisterFusionDesktopService start");
        doUnregister(udid, prdId, (isSuccess, resultCode, resultDesc, data) -> {
            finishUnregister(fusionDesktopCallback, isSuccess, resultCode, resultDesc, data);
        });
    }

    private void doUnregister(String udid, String prdId, FusionDesktopCallBack fusionDesktopCallback) {
        // udid and prdId are checked before any lookup or remote work. Either one missing reports
        // "-101".
        ApiHAManager.report(new ApiHAParam("1", "unregisterFusionDesktopService"));
        LogUtil.info(TAG, "unregisterFusionDesktopService");
        LogUtil.debug(TAG, "unregisterFusionDesktopService udid:" + udid);
        if (TextUtils.isEmpty(udid)) {
            ApiHAManager.report(new ApiHAParam("2", "unregisterFusionDesktopService", prdId, "udid is null", "-101"));
            LogUtil.info(TAG, "unregisterFusionDesktopService udid is null");
            notifyResult(fusionDesktopCallback, false, "-101", "udid is null", "");
            return;
        }

        if (TextUtils.isEmpty(prdId)) {
            ApiHAManager.report(new ApiHAParam("2", "unregisterFusionDesktopService", prdId, "prodId is null", "-101"));
            LogUtil.info(TAG, "unregisterFusionDesktopService prodId is null");
            notifyResult(fusionDesktopCallback, false, "-101", "prodId is null", "");
            return;
        }

        // 依次校验产品支持、手机支持、智能连接开关和注册状态后再注销
        isProductSupportFusionDesktop(prdId, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isSupp) {
                LogUtil.info(TAG, "unregisterFusionDesktopService isProductSupportFusionDesktop isSupp："+ isSupp);
                // An unsupported product ends the chain here, before any DorneRo call is made.
                if (!isSupp) {
                    ApiHAManager.report(new ApiHAParam("2", "unregisterFusionDesktopService", prdId, "prodId no support fusion desktop", "-104"));
                    notifyResult(fusionDesktopCallback, false, "-101", "prodId no support fusion desktop", "");
                    return;
                }

                // When this callback runs off the main thread, the nested query runs inline. On
                // the main thread it is re-posted like any other call. A cached phone-support
                // answer is reused without asking DorneRo, and on failure that query's own code is
                // passed to the caller.
                isPhoneSupportFusionDesktop((isSuccess, resultCode, resultDesc, data) -> {
                    LogUtil.info(TAG, "unregisterFusionDesktopService isPhoneSupportFusionDesktop isSuccess：" + isSuccess);
                    if (!isSuccess) {
                        ApiHAManager.report(new ApiHAParam("2", "unregisterFusionDesktopService", prdId, "phone no support fusion desktop", "-104"));
                        notifyResult(fusionDesktopCallback, false, resultCode, "phone no support fusion desktop", data);
                        return;
                    }
                    // If the smart-connection switch is off, the chain stops with that query's
                    // code and data but a fixed description.
                    isSmartConnectOpen((isOpen, nextResultCode, nextResultDesc, nextData) -> {
                        if (!isOpen) {
                            ApiHAManager.report(new ApiHAParam("2", "unregisterFusionDesktopService", prdId, "smart connection is no open", "-104"));
                            LogUtil.infoFormat(TAG, true, "unregisterFusionDesktopService, isSmartConnectOpen is false, resultCode is {}, resultDesc is {}, data is {}", nextResultCode, nextResultDesc, nextData);
                            notifyResult(fusionDesktopCallback, false, nextResultCode, "smart connection is no open", nextData);
                            return;
                        }
                        isRegisteredFusionDesktopService(prdId, udid, (isRegistered, registerResultCode, registerResultDesc, registerData) -> {
                            LogUtil.infoFormat(TAG, true, "isRegisteredFusionDesktopService, isSuccess is {}, resultCode is {}, resultDesc is {}, data is {}", String.valueOf(isRegistered), registerResultCode, registerResultDesc, registerData);
                            // "-1" from the registration check means the device is not registered.
                            // With nothing to remove, the unregister is reported as success with
                            // code "0". Any other code, including other failures, falls through to
                            // the remote unregister.
                            if (TextUtils.equals(registerResultCode, "-1")) {
                                ApiHAManager.report(new ApiHAParam("3", "unregisterFusionDesktopService"));
                                notifyResult(fusionDesktopCallback, true, "0", "device not register", "");
                                return;
                            }
                            // The udid conversion is done again here because
                            // isRegisteredFusionDesktopService does not pass its converted value
                            // back.
                            String relUdid = null;
                            try {
                                relUdid = getRelUdid(prdId, udid);
                            } catch (Exception e) {
                                LogUtil.info(TAG, "unregisterFusionDesktopService Exception relUdid is null");
                            }

                            if (TextUtils.isEmpty(relUdid)) {
                                ApiHAManager.report(new ApiHAParam("2", "unregisterFusionDesktopService", prdId, "relUdid is null", "-101"));
                                LogUtil.info(TAG, "unregisterFusionDesktopService relUdid is null");
                                notifyResult(fusionDesktopCallback, false, "-101", "relUdid is null", "");
                                return;
                            }

                            Callback.Stub fusionDesktopCb = new Callback.Stub() {
                                @Override
                                public void onResponse(String resultCode1, String resultDesc1, String data1) {
                                    boolean isSuccess = "0".equals(resultCode1);
                                    if (isSuccess) {
                                        ApiHAManager.report(new ApiHAParam("3", "unregisterFusionDesktopService"));
                                    } else {
                                        ApiHAManager.report(new ApiHAParam("2", "unregisterFusionDesktopService", prdId, registerResultDesc, registerResultCode));
                                    }
                                    LogUtil.info(TAG, "unregisterFusionDesktopService isSuccess:" + isSuccess + "--resultCode1:" + resultCode1);
                                    // The code from the remote unregister decides the final
                                    // result, and "0" counts as success.
                                    notifyResult(fusionDesktopCallback, isSuccess, resultCode1, resultDesc1, data1);
                                }
                            };
                            try {
                                JSONObject params = new JSONObject();
                                params.put("udid", relUdid);
                                // prdSubTypeId is sent as the fixed value "02F", whatever prdId
                                // is.
                                params.put("prdSubTypeId", "02F");
                                DorneRoManager.getInstance().getFusionDesktopApi(mContext).unRegisterDevice(params.toString(), fusionDesktopCb);
                                dorneRoCalled = true;
                            } catch (Exception e) {
                                LogUtil.info(TAG, "unregisterFusionDesktopService Exception:" + e.getMessage());
                                ApiHAManager.report(new ApiHAParam("2", "regFusionDesktop", prdId, "unregisterFusionDesktopService Exception:" + e.getMessage()));
                                notifyResult(fusionDesktopCallback, false, "-100", "unregisterFusionDesktopService Exception", "");
                            }
                        });
                    });

                });

            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                LogUtil.info(TAG, "unregisterFusionDesktopService isProductSupportFusionDesktop onFail");
                ApiHAManager.report(new ApiHAParam("2", "unregisterFusionDesktopService", prdId, "prodId no support fusion desktop", "-104"));
                notifyResult(fusionDesktopCallback, false, "-101", "prodId no support fusion desktop", "");
            }
        });
    }

    private void finishUnregister(FusionDesktopCallBack fusionDesktopCallback, boolean isSuccess, String resultCode, String resultDesc, String data) {
        // Runs for every outcome of doUnregister. The caller's callback is called first. The
        // thread then sleeps 500 ms while still holding the lock, so a waiting unregister starts
        // no earlier than that. An interrupt only cuts the wait short.
        if (fusionDesktopCallback != null) {
            fusionDesktopCallback.onResult(isSuccess, resultCode, resultDesc, data);
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "mUnregisterFusionDesktopLock sleep exception : ", e);
        }
        try {
            LogUtil.info(TAG, "unregisterFusionDesktopService check lock");
            // Calling unlock() on a ReentrantLock the thread does not own throws
            // IllegalMonitorStateException, so ownership is checked first. When the result arrives
            // on a different thread, this branch only logs and the lock is not released here.
            if (mUnregisterFusionDesktopLock.isHeldByCurrentThread()) {
                LogUtil.info(TAG, "unregisterFusionDesktopService isLocked, do release");
                mUnregisterFusionDesktopLock.unlock();
            } else {
                LogUtil.info(TAG, "unregisterFusionDesktopService not lock");
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "mUnregisterFusionDesktopLock unlock exception : ", e);
        }
    }

    private void unregisterDispatch(String udid, String prdId, FusionDesktopCallBack fusionDesktopCallback) {
        unregisterFusionDesktopService(udid, prdId, fusionDesktopCallback);
    }

    public final void notifyResult(FusionDesktopCallBack fusionDesktopCallback, boolean isSuccess, String resultCode, String resultDesc, String data) {
        // Shared, null-safe delivery used on every path of the remote-call methods. The data
        // argument is left out of the log line.
        LogUtil.info(TAG, "notifyResult isSuccess："+ isSuccess +"--resultCode："+ resultCode +"--resultDesc："+ resultDesc);
        if (fusionDesktopCallback != null) {
            fusionDesktopCallback.onResult(isSuccess, resultCode, resultDesc, data);
        }
    }

    /**
     * 用产品对应的关联产品id替换udid中"-"之前的部分
     *
     * @param prdId 产品id
     * @param udid  唯一标识
     * @return 转换后的udid，失败时为空字符串
     */
    public String getRelUdid(String prdId, String udid) {
        // For example, udid "AB12-9876" with a prdId whose relatedPrdId is "C3" gives "C3-9876".
        // Everything before the first "-" is dropped and the "-" is kept. An empty udid or one
        // without "-" returns "".
        if (TextUtils.isEmpty(udid)) {
            LogUtil.info(TAG, "getUuid udid is null");
            return "";
        }
        LogUtil.debug(TAG, "getRelUdid udid:" + udid);
        int index = udid.indexOf("-");
        if (index == -1) {
            LogUtil.info(TAG, "getUuid udid.indexOf -1");
            return "";
        }
        String sn = udid.substring(index);
        LogUtil.debug(TAG, "getRelUdid sn:" + sn);
        // A cached entry is used without reading the configuration.
        if (tvInfoMap != null && tvInfoMap.get(prdId) != null) {
            LogUtil.info(TAG, "getUuid tvInfoMap contains");
            sn = tvInfoMap.get(prdId).getRelatedPrdId() + sn;
            return sn;
        }
        // On a cache miss, the same configuration key is read through getContentByKey and
        // tvInfoMap is rebuilt from it, which also serves later isProductSupportFusionDesktop
        // calls. Duplicate prdIds make toMap throw IllegalStateException, which the callers in
        // this class catch and turn into an empty relUdid.
        String content = ConfigInfoApiManager.getInstance().getConfigContentApi().getContentByKey("blackElectricityTrustring");
        List<BlackTvInfo> infos = JsonUtil.parseArray(content, BlackTvInfo.class);
        if (infos == null || infos.isEmpty()) {
            LogUtil.info(TAG, "getUuid getContentByKey infos is null");
            return "";
        }
        LogUtil.info(TAG, "getUuid getContentByKey tvInfoMap contains");
        tvInfoMap = infos.stream().collect(Collectors.toMap(BlackTvInfo::getPrdId, Function.identity()));
        // A prdId missing from freshly read content returns "". The rebuilt map still replaces the
        // old cache.
        BlackTvInfo blackTvInfo = tvInfoMap.get(prdId);
        if (blackTvInfo != null) {
            sn = blackTvInfo.getRelatedPrdId() + sn;
            return sn;
        }
        LogUtil.info(TAG, "getUuid getContentByKey tvInfoMap no contains");
        return "";
    }

}
