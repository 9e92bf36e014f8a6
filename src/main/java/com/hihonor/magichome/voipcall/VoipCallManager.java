/*
 * Coordinates incoming VoIP call pages and the call state they share. showDialog rejects the call
 * if one is already active. Otherwise it records the call's unique id, sets isOnCall and starts a
 * 60-second timeout. It then gives VoipCallActivity a wrapping callback and launches the answer
 * page, either by bringing an existing app task to the front or by a cold ARouter launch. The
 * wrapper's onReceivePage cancels the timeout, and reject schedules finish. finish and
 * dismissDialog reset the state and exit the app when no main page is alive. receiveVoipMsg routes
 * raw JSON messages to listeners by their "devId" field.
 */
package com.hihonor.magichome.voipcall;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app_api.voipcall.VoipCallMsgReceiver;
import com.hihonor.magichome.app_api.voipcall.VoipDialogCallback;
import com.hihonor.magichome.app_api.voipcall.VoipDialogType;
import com.hihonor.magichome.app_api.voipcall.VoipMsgCallback;
import com.hihonor.magichome.app_api.voipcall.bean.VoipInfo;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@ServiceImpl
public class VoipCallManager implements VoipCallMsgReceiver {
    private static final String TAG = "VoipCallManager";

    /**
     * 60,000 ms. If the answer page has not reported onReceivePage by then, resetRunnable clears
     * isOnCall so later calls are no longer rejected.
     */
    private static final int ANSWER_PAGE_PULL_TIMEOUT = 60 * 1000;

    /**
     * Keyed by the devDsn given to registerMsgListener, so a second registration for the same key
     * replaces the first. receiveVoipMsg looks listeners up by the message's "devId" value.
     */
    private final HashMap<String, VoipMsgCallback> msgCallbackHashMap = new HashMap<>();

    /**
     * Set by showDialog and cleared by resetCall; isSameCall compares against it.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private volatile String callUniqueId;

    @SuppressWarnings("FieldCanBeLocal")
    private boolean isOnCall;

    /**
     * True once the answer page has reported onReceivePage, and false again after the user
     * receives or rejects. A showDialog arriving during a call uses it to send onReceivePage to
     * its own caller before rejecting.
     */
    private boolean isShowCallingActivity;

    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Clears only isOnCall; callUniqueId is kept, so isSameCall can still match the timed-out
     * call.
     */
    private final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.info(TAG, "showDialog: pull answer page timeout.");
            isOnCall = false;
        }
    };

    /**
     * Resolves each ARouter path to its destination class and asks ActivityStackManager for a live
     * instance of that class. It returns true on the first hit. Paths whose route has no
     * destination are skipped, and an empty list yields false.
     */
    private static boolean findActivity(List<String> path) {
        for (String router : ArrayUtils.copyNonNull(path)) {
            Postcard postcard = ARouter.getInstance().build(router);
            LogisticsCenter.completion(postcard);
            Class destination = postcard.getDestination();
            if (destination == null) {
                continue;
            }
            Activity activity = ActivityStackManager.getInstance().getActivityByName(destination.getName());
            if (activity != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isCalling() {
        LogUtil.infoFormat(TAG, true, "isCalling is {}", String.valueOf(isOnCall));
        return isOnCall;
    }

    @Override
    public void showDialog(final @NonNull VoipDialogType type, final @NonNull VoipInfo voipInfo,
                final @NonNull VoipDialogCallback callback) {
        // While a call is active, each new request is refused at once, and its callback gets
        // reject.
        if (isOnCall) {
            LogUtil.warn(TAG, "incoming, can't showDialog");
            if (isShowCallingActivity) {
                callback.onReceivePage();
            }
            callback.reject();
            return;
        }
        // The id and the busy flag are set before anything is launched, so a second showDialog in
        // the meantime is rejected.
        this.setCallUniqueId(voipInfo.getCallUniqueId());
        this.isOnCall = true;
        // This timeout is cancelled only in onReceivePage; receive, reject and resetCall leave it
        // pending.
        mHandler.postDelayed(resetRunnable, ANSWER_PAGE_PULL_TIMEOUT);
        LogUtil.info(TAG, "showDialog: pull answer page, app front is " + SysUtil.isAppForeground());
        // The activity reports to this wrapper, which forwards each event to the caller's callback
        // and then updates the manager's own flags.
        VoipCallActivity.setDialogCallback(new VoipDialogCallback() {
            @Override
            public void receive() {
                LogUtil.info(TAG, "receive by user");
                callback.receive();
                isShowCallingActivity = false;
            }

            @Override
            public void reject() {
                LogUtil.info(TAG, "reject by user");
                callback.reject();
                isShowCallingActivity = false;
                // finish runs 500 ms later on the thread pool. It resets the call state and may
                // exit the app.
                ThreadPoolManager.getInstance().executeDelayed(this::finishCall, 500);
            }

            public void finishCall() {
                VoipCallManager.this.finish();
            }

            @Override
            public void hangUpDelay() {
                LogUtil.info(TAG, "hangUpDelay");
                callback.hangUpDelay();
            }

            @Override
            public void onReceivePage() {
                callback.onReceivePage();
                isShowCallingActivity = true;
                // Sets isOnCall again, in case the timeout already fired and cleared it before the
                // page arrived.
                isOnCall = true;
                mHandler.removeCallbacks(resetRunnable);
                LogUtil.info(TAG, "onReceivePage: has pull answer page.");
            }
        });

        // The foreground path is tried first. The consumer adds the mode and VoipInfo extras to
        // the intent before it is started.
        boolean appOnForeground = runAppOnForeground(HonorApplication.getAppContext(), (intent) -> {
            intent.putExtra("voip_mode", type.getType());
            intent.putExtra("voipInfo", voipInfo);
        });
        if (appOnForeground) {
            LogUtil.warn(TAG, "showDialog: process exist.");
            return;
        }
        LogUtil.info(TAG, "showDialog with code launch.");
        // No task of this package is running, so the page is opened by route.
        // FLAG_ACTIVITY_NEW_TASK is used because the navigation context is the application.
        ARouter.getInstance().build("/voip/voip_call_detail")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withParcelable("voipInfo", voipInfo)
                .withInt("voip_mode", type.getType())
                .navigation(HonorApplication.getInstance(), new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        LogUtil.info(TAG, "onArrival");
                    }
                });
    }

    /**
     * Scans at most 20 running tasks. The first task whose base activity belongs to this package
     * is moved to the front with MOVE_TASK_WITH_HOME, and VoipCallActivity is started; true is
     * returned. If no task matches, false is returned and nothing is started.
     */
    private static boolean runAppOnForeground(Context context, Consumer<Intent> consumer) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appTaskList = activityManager.getRunningTasks(20);
        for (ActivityManager.RunningTaskInfo appTask : appTaskList) {
            if (appTask.baseActivity.getPackageName().equals(context.getPackageName())) {
                activityManager.moveTaskToFront(appTask.id, ActivityManager.MOVE_TASK_WITH_HOME);
                Intent intent = new Intent(context, VoipCallActivity.class);
                consumer.accept(intent);
                // setFlags runs after the consumer and replaces any flags the consumer set.
                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentHelper.startActivitySafe(context, intent, TAG);
                return true;
            }
        }
        return false;
    }

    @Override
    public void resetCall() {
        // Leaves isShowCallingActivity and any pending resetRunnable untouched.
        this.isOnCall = false;
        this.callUniqueId = null;
    }

    @Override
    public boolean isSameCall(String uniqueId) {
        LogUtil.info(TAG, "isSameCall this.callUniqueId：" + this.callUniqueId + ",callUniqueId:" + uniqueId);
        // TextUtils.equals treats two nulls as equal, so after resetCall, isSameCall(null) returns
        // true.
        return TextUtils.equals(this.callUniqueId, uniqueId);
    }

    private void setCallUniqueId(String callUniqueId) {
        this.callUniqueId = callUniqueId;
    }

    @Override
    public void finish() {
        LogUtil.info(TAG, "finish: voip end");
        resetCall();
        // The app exits only if neither the home page nor the selection page is on the activity
        // stack.
        boolean appExist = findActivity(Arrays
                .asList("/HomePage/main", "/developer/select_sport_or_magic"));
        if (!appExist) {
            LogUtil.info(TAG, "finish: user not join app.");
            HonorApplication.getInstance().exitApp();
        }
    }

    @Override
    public void onCall() {
        LogUtil.debug(TAG, "onCall: is calling.");
        this.isOnCall = true;
    }

    @Override
    public void dismissDialog() {
        LogUtil.info(TAG, "dismissDialog: voip cancel.");
        // Resolves the route to its activity class and finishes all instances of it. The dialog
        // callback is then cleared, so late page events no longer reach this call's wrapper.
        Postcard postcard = ARouter.getInstance().build("/voip/voip_call_detail");
        LogisticsCenter.completion(postcard);
        Class destination = postcard.getDestination();
        ActivityStackManager.getInstance().finishActivitiesOfClass(destination);
        VoipCallActivity.setDialogCallback(null);
        finish();
    }

    @Override
    public void registerMsgListener(List<String> pkg, String devDsn, VoipMsgCallback listener) {
        // Only devDsn is used as the key; pkg is not stored.
        msgCallbackHashMap.put(devDsn, listener);
    }

    @Override
    public final void receiveVoipMsg(String msg) {
        LogUtil.debug(TAG, "receiveVoipMsg: " + msg);
        // The message must be JSON with a non-empty "devId" that has a registered listener;
        // anything else is logged and dropped. The listener gets the raw string, not the parsed
        // object, together with the current isOnCall.
        final JsonObject jsonObject = GsonUtil.parseJsonObject(msg);
        final String devId = GsonUtil.getString(jsonObject, "devId");
        if (StringUtil.isEmpty(devId) || (!msgCallbackHashMap.containsKey(devId))) {
            LogUtil.warn(TAG, "receiveVoipMsg: content is no owner or plugin do not register relative service.");
            return;
        }
        final VoipMsgCallback msgCallback = msgCallbackHashMap.get(devId);
        // containsKey can be true while the value is null, if a null listener was registered.
        if (null == msgCallback) {
            LogUtil.warn(TAG, "receiveVoipMsg: plugin do not register relative service.");
            return;
        }
        msgCallback.onMessage(msg, isOnCall);
    }
}
