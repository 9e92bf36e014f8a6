/*
 * Answers an unbind request from a notification action. The intent action says agree or disagree,
 * and the extras become a NotificationDataBean. The notification is cancelled and
 * BindRequestClient.unbindChild is called with flag 1 or 2. UnbindResponseListener turns the
 * response code into calls on the UnbindCallback built in handleUnbindAction. After an agreed
 * success, the unbind data is cleared, and inside the parent app package a sticky event with the
 * user and IM ids is posted; the start then ends. On failure, a what-104 message passes through
 * UnbindMessageHandler back into sendRetryNotification, which reposts the notification with a
 * higher count.
 */
package com.hihonor.parentcontrol.parentaar.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.datastructure.NotificationDataBean;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.StringPairEvent;
import com.hihonor.parentcontrol.parentaar.helper.NotificationFactory;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.logic.client.BindRequestClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.utils.ContractUtils;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;

/**
 * Response to Accept or Decline Unbind Request
 */
public class LocationOperateService extends Service {
    private static final String LOCATION_OPERATE_SERVICE = "LocationOperateService";

    /**
     * Callback requests unbind after agree or disagree to unbind
     */
    public interface UnbindCallback {
        /**
         * Success callback
         *
         * @param startId Instance ID
         * @param obj Relevant object
         */
        void onSuccess(int startId, Object obj);

        /**
         * Failed callback
         *
         * @param retCode Return value
         * @param startId Instance ID
         * @param obj Relevant object
         * @return Return value
         */
        int onFailure(int retCode, int startId, Object obj);
    }

    /**
     * Fetched in onCreate and used to send the unbind answer.
     */
    private BindRequestClient unbindClient = null;

    /**
     * Receives the what-104 failure message posted by postMessage and routes it back to
     * sendRetryNotification.
     */
    private Handler handler = new UnbindMessageHandler(this);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger2.debug(LOCATION_OPERATE_SERVICE, "onBind -> begin.");
        return null;
    }

    @Override
    public void onCreate() {
        Logger2.debug(LOCATION_OPERATE_SERVICE, "onCreate -> begin.");
        super.onCreate();

        initClient();
    }

    @Override
    public void onDestroy() {
        Logger2.debug(LOCATION_OPERATE_SERVICE, "onDestroy -> begin.");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.debug(LOCATION_OPERATE_SERVICE, "onStartCommand -> begin.");

        if (intent == null) {
            Logger2.warn(LOCATION_OPERATE_SERVICE, "onStartCommand get null intent, stop self.");
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        handleStartAction(intent, startId);

        // Not sticky: if the process dies, the system does not restart the service to redo the
        // answer.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger2.debug(LOCATION_OPERATE_SERVICE, "onUnbind -> begin.");
        return super.onUnbind(intent);
    }

    private void initClient() {
        unbindClient = BindRequestClient.getInstance();
    }

    private void handleStartAction(Intent intent, int startId) {
        String action = intent.getAction();
        Logger2.debug(LOCATION_OPERATE_SERVICE, "handleOnStartCommand -> action: ".concat(String.valueOf(
                action)));
        if ("action_disagree_unbind_req".equals(action)) {
            handleUnbindAction(intent, startId, false);
        } else if ("action_agree_unbind_req".equals(action)) {
            handleUnbindAction(intent, startId, true);
        } else {
            // Unknown actions end only this start.
            stopSelf(startId);
            Logger2.warn(LOCATION_OPERATE_SERVICE, "handleOnStartCommand -> unknow action: ".concat(String.valueOf(
                    action)));
        }
    }

    private void handleUnbindAction(Intent intent, int startId, boolean agree) {
        NotificationDataBean bean = parseNotificationBean(intent);
        // parseNotificationBean returns null when the user name or user id is missing or the times
        // count is 0.
        if (bean == null) {
            Logger2.error(LOCATION_OPERATE_SERVICE, "handleUnBindAccountAction ->>get null data. ");
            return;
        }

        // 1 means agree, 2 means disagree
        int isAgreeFlag = agree ? 1 : 2;
        // Set before the listener is built from this bean; onSuccess checks the flag on the bean
        // the listener passes back.
        bean.setIsAgreeFlag(isAgreeFlag);

        // The notification is removed before the answer is sent, so it goes away whether or not
        // the call succeeds; a failure reposts it.
        NotificationFactory.cancelNotification2(this, null, bean.getNotifyID());

        UnbindCallback unbindCallback = new UnbindCallback() {
            @Override
            public void onSuccess(int startId, Object obj) {
                Logger2.debug(LOCATION_OPERATE_SERVICE, "onSuccess -> startId: ".concat(String.valueOf(
                        startId)) + ", obj = " + obj);
                if (obj instanceof NotificationDataBean) {
                    NotificationDataBean notifiDatabean = (NotificationDataBean) obj;

                    // Only an agreed unbind clears data; a declined one just ends the start.
                    if (notifiDatabean.getIsAgreeFlag() == 1) {
                        // Posted as a sticky event only inside the parent app package, so
                        // subscribers that register later still get the user and IM id pair.
                        if ("com.hihonor.parentcontrol.parent".equals(
                                CommonUtils2.getAppPackageName(AppContextHolder.getContext()))) {
                            EventBusUtil.postStickyEvent(
                                    new StringPairEvent(notifiDatabean.getUsrID(), notifiDatabean.getImId()));
                        }

                        ContractUtils.clearDataWhenUnbind(notifiDatabean.getUsrID(), notifiDatabean.getImId());
                    }
                }

                // Stops by the start id the listener carries, so a newer start still in flight
                // keeps the service alive.
                stopSelf(startId);
            }

            @Override
            public int onFailure(int retCode, int startId, Object obj) {
                // Posts what 104 with the start id in arg1 and the bean in obj;
                // UnbindMessageHandler then calls sendRetryNotification, which also ends this
                // start.
                forwardPost(LocationOperateService.this, startId, obj, 104);
                return retCode;
            }
        };

        String traceId = TraceIdUtils.createTraceId();
        Logger2.info(LOCATION_OPERATE_SERVICE, "handleUnBindAccountAction -> responseUnbindCmd traceId:" + traceId +
                ",agree:" + isAgreeFlag);
        unbindClient.unbindChild(bean.getUsrID(), isAgreeFlag, traceId,
                new UnbindResponseListener(bean, startId, unbindCallback));
    }

    @Nullable
    private NotificationDataBean parseNotificationBean(Intent intent) {
        String usrName = intent.getStringExtra("userName");
        String usrId = intent.getStringExtra("userId");

        // A default of 0 marks the count as absent, and a zero count gives a null bean even when
        // both ids are present.
        int times = intent.getIntExtra("extra_times", 0);
        int notifyID = intent.getIntExtra("extra_notify_id", 0);
        String imId = intent.getStringExtra("imId");
        String originalContent = intent.getStringExtra("extra_notify_orig_content");

        NotificationDataBean bean = null;
        // Only the user name, user id and a non-zero count are required; the IM id may be null,
        // and the content is set only when present.
        if ((usrName != null) && (usrId != null)) {
            if (times != 0) {
                bean = new NotificationDataBean(usrName, usrId, imId, times);
                bean.setNotifyID(notifyID);
                if (originalContent != null) {
                    bean.setNotifyContent(originalContent);
                }
            }
        }

        return bean;
    }

    private void sendRetryNotification(Message msg, int msWhat, int startId) {
        Logger2.debug(LOCATION_OPERATE_SERVICE, "sendDoAgainNotification -> begin. msg: ".concat(String.valueOf(
                msWhat)) + ", start id: " + startId);
        NotificationDataBean bean = null;
        Object msgObj = msg.obj;
        if (msgObj instanceof NotificationDataBean) {
            bean = (NotificationDataBean) msgObj;
        }

        if (bean != null) {
            // Example: count 1 reposts with 2, count 2 reposts with 3, and count 3 reposts
            // nothing, so the prompt stops once the count passes 2.
            if (bean.getNotifyTimes() <= 2) {
                NotificationDataBean retryBean = new NotificationDataBean(bean.getUsrName(), bean.getUsrID(),
                        bean.getImId(), bean.getNotifyTimes() + 1);
                retryBean.setNickName(bean.getNickName());
                retryBean.setNotifyID(bean.getNotifyID());
                retryBean.setNotifyContent(bean.getNotifyContent());
                // Both codes 104 and 103 repost, while UnbindMessageHandler forwards only 104.
                if ((msWhat == 104) ||
                        (msWhat == 103)) {
                    String content = getString(R.string.unbind_account_rsp_not_action);
                    NotificationFactory.notifyUnBindAction(this, content, bean.getNotifyContent(), retryBean);
                }
            }
        }

        // Runs whether or not a notification was reposted, and ends the start that sent the
        // answer.
        stopSelf(startId);
    }

    /**
     * flags becomes the Message what code, and startId goes in arg1.
     */
    private void postMessage(int startId, Object obj, int flags) {
        Message msg = handler.obtainMessage(flags);
        msg.arg1 = startId;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Passes the unbind response code on to the callback.
     */
    public static class UnbindResponseListener implements ResponseCodeHandler {
        private NotificationDataBean bean;
        private int startId;
        private UnbindCallback callback;

        public UnbindResponseListener(NotificationDataBean bean, int startId, UnbindCallback callback) {
            // The callback later receives this new bean built from the given one, not the caller's
            // instance.
            this.bean = new NotificationDataBean(bean);
            this.startId = startId;
            this.callback = callback;
        }

        @Override
        public boolean onResponse(int retCode) {
            // Any non-zero code is a failure; the boolean reports whether the code was 0, and with
            // no callback only that result remains.
            if (retCode != 0) {
                if (callback != null) {
                    callback.onFailure(retCode, startId, bean);
                }
                return false;
            }

            if (callback != null) {
                callback.onSuccess(startId, bean);
            }

            return true;
        }
    }

    /**
     * These static bridges let the handler and the anonymous callback reach the private methods.
     */
    public static void forwardPost(LocationOperateService locationOperateService, int startId, Object obj, int flags) {
        locationOperateService.postMessage(startId, obj, flags);
    }

    public static void forwardRetry(LocationOperateService locationOperateService, Message msg, int msWhat, int startId) {
        locationOperateService.sendRetryNotification(msg, msWhat, startId);
    }
}
