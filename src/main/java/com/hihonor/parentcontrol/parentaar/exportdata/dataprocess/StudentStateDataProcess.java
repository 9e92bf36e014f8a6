/*
 * Tracks online-state queries sent to a bound child device and writes the child's replies onto its
 * binding account. Code 110 starts a round: requestChildState sends a query push and schedules a
 * 102 retry 10 s later on messageHandler. StudentStateHandler feeds each retry back into
 * requestChildState until the per-child count reaches 2, at which point a 101 timeout is scheduled
 * 1 s later. Code 111 carries the child's report: onChildReport resets the round, cancels the
 * pending messages and passes the values to updateAndSendEvent, which stores any changed fields
 * and posts a FlaggedStringEvent. StateCache holds the per-child count and in-progress flag that
 * these paths share.
 */
package com.hihonor.parentcontrol.parentaar.exportdata.dataprocess;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.FlaggedStringEvent;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.CommonPushClient;
import com.hihonor.parentcontrol.parentaar.minors.MinorConstants;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.utils.DeviceOfflineMMUtils;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * StudentStateDataProcess
 *
 */
public class StudentStateDataProcess extends BaseDataProcess {
    /**
     * Per-child retry state, keyed by imId or by userId when imId is empty. count is the number of
     * query pushes sent in the current round, and repeatPushState is 1 while a round is running.
     */
    private final StateCache stateCache = new StateCache();

    /**
     * Delayed 101 and 102 messages go to this handler on the main looper, and it calls back into
     * this object.
     */
    public Handler messageHandler = new StudentStateHandler(this, Looper.getMainLooper());

    @Override
    public boolean canHandle(Message message) {
        int msgWhat = message.what;
        // Only the two incoming codes are accepted here; the 101 and 102 codes this class
        // schedules are handled by messageHandler instead.
        return 110 == msgWhat
                || 111 == msgWhat;
    }

    /**
     * isCheck is true only for a fresh 110 request, which is dropped while a round is running.
     * Retries from the handler pass false so they can continue the round that set the flag.
     */
    void requestChildState(BindingAccount bindingAccount, boolean isCheck) {
        String bindingUserId = bindingAccount.getBindingUserId();
        String bindingImId = bindingAccount.getImId();

        int count = stateCache.getCount(bindingUserId, bindingImId);
        // 防止重复请求
        if (isCheck && stateCache.getRepeatPushState(bindingUserId, bindingImId) == 1) {
            Logger2.info("StudentStateDataProcess", "repeat request child status has started.");
            return;
        }
        Logger2.info("StudentStateDataProcess", "request count: " + count);

        // Worked round: the first call sees count 0, sets it to 1 and pushes; the 102 retry sees
        // 1, sets it to 2 and pushes again; the next retry sees 2 and takes the else branch. That
        // gives two pushes and then a timeout.
        if (count < 2) {
            Logger2.info("StudentStateDataProcess",
                    "repeat request child id : " + StringUtils2.maskExceptLast4(bindingUserId) + ",imId:" + StringUtils2.maskExceptLast4(bindingImId));
            stateCache.setCount(bindingUserId, bindingImId, count + 1);
            stateCache.setRepeatPushState(bindingUserId, bindingImId, 1);
            Bundle bundle = new Bundle();
            bundle.putString("imId", bindingImId);
            bundle.putString("studentId", bindingUserId);

            String traceId = TraceIdUtils.createTraceId();
            bundle.putString("traceId", traceId);
            // The key is passed as the message obj so that removeMessages in clearRepeatRequest
            // can target this child's retry.
            String key = !TextUtils.isEmpty(bindingImId) ? bindingImId : bindingUserId;
            Message message = messageHandler.obtainMessage(102, key);
            message.setData(bundle);
            // If no report arrives within 10 s, the 102 message comes back through
            // StudentStateHandler as the next attempt.
            messageHandler.sendMessageDelayed(message, 10000L);

            // The start is recorded on every push, retries included.
            DeviceOfflineMMUtils.recordQueryStart();
            CommonPushClient.getInstance().sendQueryStatePush(bindingUserId, bindingImId, traceId);
        } else {
            // The limit has been reached: the count and flag are reset, any queued retry is
            // removed, and a single 101 timeout is scheduled 1 s later. Earlier 101 messages for
            // the key are removed first so only one stays pending.
            clearRepeatRequest(bindingAccount);
            Bundle bundle = new Bundle();
            bundle.putString("imId", bindingImId);
            bundle.putString("studentId", bindingUserId);
            String key = TextUtils.isEmpty(bindingImId) ? bindingUserId : bindingImId;
            Message message =
                    messageHandler.obtainMessage(101, key);
            Logger2.info(
                    "StudentStateDataProcess",
                    "request: send MSG_REQUEST_STATE_TIME_OUT:"
                            + Integer.toHexString(System.identityHashCode(bindingUserId)));
            message.setData(bundle);
            messageHandler.removeMessages(101, key);
            messageHandler.sendMessageDelayed(message, 1000L);
        }
        // Set on every call, whichever branch runs; the flag is sent later inside
        // FlaggedStringEvent.
        bindingAccount.setAvailable(true);
    }

    /**
     * A report ends the round and always marks the child online by passing 0 as onlineStatus to
     * updateAndSendEvent.
     */
    private void onChildReport(String command, BindingAccount bindingAccount, String currentAPP,
                               int currentDeviceStatus, int currentAppStatus,
                               String currentStatusDetail, int currentBattery,
                               String childAgeGroup, int isUseCustomSettings, int totalTimeLeft) {
        String bindingUserId = bindingAccount.getBindingUserId();
        String bindingImId = bindingAccount.getImId();
        Logger2.info(
                "StudentStateDataProcess",
                "receive child report, stop repeat request: "
                        + Integer.toHexString(System.identityHashCode(bindingUserId)));
        // 应答后清除重试
        clearRepeatRequest(bindingAccount);
        Bundle bundle = new Bundle();
        bundle.putString("imId", bindingImId);
        bundle.putString("studentId", bindingUserId);
        String key = !TextUtils.isEmpty(bindingImId) ? bindingImId : bindingUserId;
        // Cancels a timeout that may already be queued if the report arrives in the 1 s after the
        // last retry.
        messageHandler.removeMessages(101, key);

        // 更新
        updateAndSendEvent(command, bindingAccount, 0, currentAPP,
                currentDeviceStatus, currentAppStatus, currentStatusDetail, currentBattery,
                childAgeGroup, isUseCustomSettings, totalTimeLeft);

    }

    /**
     * Resets count and flag to 0 so the next 110 starts a fresh round, and removes any queued 102
     * retry. It does not remove a pending 101 timeout.
     */
    void clearRepeatRequest(BindingAccount bindingAccount) {
        String bindingUserId = bindingAccount.getBindingUserId();
        String bindingImId = bindingAccount.getImId();
        Logger2.info(
                "StudentStateDataProcess",
                "clear repeat quest child: " + Integer.toHexString(System.identityHashCode(bindingUserId)));
        stateCache.setCount(bindingUserId, bindingImId, 0);
        stateCache.setRepeatPushState(bindingUserId, bindingImId, 0);
        String key = !TextUtils.isEmpty(bindingImId) ? bindingImId : bindingUserId;
        messageHandler.removeMessages(102, key);
    }

    /**
     * Compares each incoming value with the account's stored one and writes only the values that
     * differ, setting dbChanged for each. A null app, a battery of 0 and a time left of -1 mean
     * "no value" and leave the field untouched. The app and device status fields and the status
     * detail are updated only for command "1019". onlineStatus is always compared.
     */
    void updateAndSendEvent(String command, BindingAccount bindingAccount, int onlineStatus,
                            String currentAPP, int currentDeviceStatus, int currentAppStatus,
                            String currentStatusDetail, int currentBattery, String childAgeGroup,
                            int isUseCustomSettings, int totalTimeLeft) {
        // The old values are captured before any setter runs, because the comparisons and the log
        // need them.
        int oldStatus = bindingAccount.getBindStatus();
        String oldAPP = bindingAccount.getCurrentApp();
        int oldCurrentAppStatus = bindingAccount.getCurrentAppStatus();
        int oldCurrentDeviceStatus = bindingAccount.getCurrentDeviceStatus();
        String oldStatusDetail = bindingAccount.getCurrentStatusDetail();
        int oldBattery = bindingAccount.getCurrentBattery();
        int oldTotalTimeLeft = bindingAccount.getTotalTimeLeft();

        boolean dbChanged = false;
        if (currentAPP != null && !currentAPP.equals(oldAPP)) {
            bindingAccount.setCurrentApp(currentAPP);
            dbChanged = true;
        }
        // Only command "1019" may change the status fields; the handler's timeout passes a null
        // command, so these fields keep their stored values.
        if ("1019".equals(command)) {
            if (currentAppStatus != oldCurrentAppStatus) {
                bindingAccount.setCurrentAppStatus(currentAppStatus);
                dbChanged = true;
            }
            if (currentDeviceStatus != oldCurrentDeviceStatus) {
                bindingAccount.setCurrentDeviceStatus(currentDeviceStatus);
                dbChanged = true;
            }
            if (currentStatusDetail != null && !currentStatusDetail.equals(oldStatusDetail)) {
                bindingAccount.setCurrentStatusDetail(currentStatusDetail);
                dbChanged = true;
            }
            Logger2.info(
                    "StudentStateDataProcess",
                    "upDateAndSendEvent 1019 -> currentAppStatus: "
                            + currentAppStatus
                            + " oldCurrentAppStatus:"
                            + oldCurrentAppStatus
                            + " currentDeviceStatus:"
                            + currentDeviceStatus
                            + " oldCurrentDeviceStatus:"
                            + oldCurrentDeviceStatus
                            + " currentStatusDetail:"
                            + currentStatusDetail
                            + " oldStatusDetail:"
                            + oldStatusDetail);
        }

        // A battery value of 0 is treated as absent, so a report of exactly 0 never changes the
        // stored value.
        if (currentBattery != 0 && oldBattery != currentBattery) {
            bindingAccount.setCurrentBattery(currentBattery);
            dbChanged = true;
        }

        // The -1 sentinel matches the default that processMessage uses when there is no bundle.
        if (totalTimeLeft != -1 && totalTimeLeft != oldTotalTimeLeft) {
            bindingAccount.setTotalTimeLeft(totalTimeLeft);
            dbChanged = true;
        }
        Logger2.info(
                "StudentStateDataProcess",
                "upDateAndSendEvent -> command:"
                        + command
                        + " onlineStatus: "
                        + onlineStatus
                        + " oldStatus:"
                        + oldStatus
                        + " current app:"
                        + currentAPP
                        + " oldAPP:"
                        + oldAPP
                        + " currentAppStatus:"
                        + currentAppStatus
                        + " oldCurrentAppStatus:"
                        + oldCurrentAppStatus
                        + " currentDeviceStatus:"
                        + currentDeviceStatus
                        + " oldCurrentStatus:"
                        + oldCurrentDeviceStatus
                        + " currentStatusDetail:"
                        + currentStatusDetail
                        + " oldStatusDetail:"
                        + oldStatusDetail
                        + "batteryPct:"
                        + currentBattery
                        + " childAgeGroup:"
                        + childAgeGroup
                        + " totalTimeLeft:"
                        + totalTimeLeft);
        // Reports pass 0 and the timeout passes 2, so moving between these states always triggers
        // a save.
        if (onlineStatus != oldStatus) {
            bindingAccount.setBindStatus(onlineStatus);
            dbChanged = true;
        }
        // The sentinels "-1000" (set by processMessage when "onlinePushMsg" is absent) and "-2000"
        // (set by the timeout) do not count as a real age group. A real value, together with its
        // custom-settings flag, always causes a save.
        if (childAgeGroup != MinorConstants.VALUE_CHILD_AGE_GROUP_OLD_VERSION && !childAgeGroup.equals("-1000") && !childAgeGroup.equals("-2000")) {
            Logger2.info("StudentStateDataProcess", "upDateAndSendEvent -> childAgeGroup = " + childAgeGroup);
            bindingAccount.setChildAgeGroup(childAgeGroup);
            bindingAccount.setUseCustomSettings(isUseCustomSettings);
            // 收到有效年龄段时总是更新
            dbChanged = true;
        } else {
            // Without a real age group, the stored age group and custom-settings flag are copied
            // back onto the in-memory account. This alone does not cause a save.
            BindingAccount bindingAccountByDb = BindAccountDbHelper.getInstance().queryBindAccount(bindingAccount.getBindingUserId(), bindingAccount.getImId());
            if (bindingAccountByDb != null) {
                bindingAccount.setChildAgeGroup(bindingAccountByDb.getChildAgeGroup());
                bindingAccount.setUseCustomSettings(bindingAccountByDb.getUseCustomSettings());
            }
        }
        // The account is saved and the event is posted only when at least one field changed, so
        // repeated identical reports produce no events.
        if (dbChanged) {
            AccountLoginClient.getInstance().updateBindAccountInfo(bindingAccount);
            EventBusUtil.postEvent(
                    new FlaggedStringEvent(bindingAccount.getBindingUserId(), bindingAccount.getImId(), bindingAccount.isAvailable()));
        }
    }

    /**
     * Package-private so that StudentStateHandler resolves accounts the same way processMessage
     * does.
     */
    BindingAccount findBindUser(String userId, String imId) {
        return AccountLoginClient.getInstance().getBindUser(userId, imId);
    }

    @Override
    public void processMessage(Message message) {
        int msgWhat = message.what;
        Bundle bundle = message.getData();
        // These defaults match the "no value" sentinels in updateAndSendEvent and apply when there
        // is no bundle.
        String currentAPP = null;
        int currentAppStatus = 0;
        int currentDeviceStatus = 0;
        String currentStatusDetail = "";
        int currentBattery = 0;
        int totalTimeLeft = -1; // 表示无效值
        ArrayList<String> supportMinorsList = null;

        String userId = null;
        String imId = null;
        if (bundle != null) {
            currentAPP = bundle.getString("currentAPP");
            currentAppStatus = bundle.getInt("currentAppStatus");
            currentDeviceStatus = bundle.getInt("currentDeviceStatus");
            currentStatusDetail = bundle.getString("currentStatusDetail");
            currentBattery = bundle.getInt("currentBattery");
            // Bundle.getInt returns 0 for a missing key, so a bundle without "totalTimeLeft" gives
            // 0 rather than -1, and 0 is treated as a real value.
            totalTimeLeft = bundle.getInt("totalTimeLeft");
            supportMinorsList = bundle.getStringArrayList("supportMinorsList");
            userId = bundle.getString("studentId");
            imId = bundle.getString("imId");
        }

        // One id is enough; the state cache and the message keys use imId first and userId
        // otherwise.
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)) {
            Logger2.warn("StudentStateDataProcess", "processMessage -> bindUserId null");
            return;
        }
        BindingAccount bindingAccount = findBindUser(userId, imId);
        if (null == bindingAccount) {
            Logger2.error("StudentStateDataProcess", "processMessage: bindAccountInfo is null");
            return;
        }
        // Any other code that reaches this method only logs a warning.
        if (110 == msgWhat) { // step 1. 启动查询。
            requestChildState(bindingAccount, true);
        } else if (111 == msgWhat) {
            // Unless the bundle has "onlinePushMsg", the "-1000" sentinel makes updateAndSendEvent
            // keep the age group stored in the database.
            String childAgeGroup = "-1000";
            int isUseCustomSettings = 1;
            if (bundle != null && bundle.containsKey("onlinePushMsg")) {
                childAgeGroup = bundle.getString("childAgeGroup");
                isUseCustomSettings = bundle.getInt("isUseCustomSettings");
                Logger2.info("StudentStateDataProcess", "processMessage childAgeGroup = " + childAgeGroup);
            }
            String command = bundle.getString("command");
            Logger2.info("StudentStateDataProcess", "processMessage: " + command);
            // The count is read here, before onChildReport resets it to 0, so the record shows how
            // many pushes the answer took.
            if ("1019".equals(command)) {
                DeviceOfflineMMUtils.recordQueryAnswered(stateCache.getCount(userId, imId));
            }
            onChildReport(command, bindingAccount, currentAPP,
                    currentDeviceStatus, currentAppStatus, currentStatusDetail, currentBattery,
                    childAgeGroup, isUseCustomSettings, totalTimeLeft);
            // Runs for every 111 report, whether or not updateAndSendEvent found any change.
            AppListDbHelper.getInstance().updateIsSupportMinors(userId, imId, supportMinorsList);
        } else {
            Logger2.warn("StudentStateDataProcess", "processMessage:  msgWhat is invaild");
        }
    }

    /**
     * Entries are created by whichever setter runs first and are never removed; a reset sets them
     * back to 0. Both setters return without storing anything when imId and userId are both empty.
     */
    public static class StateCache {
        Map<String, RequestState> entries = new HashMap();

        private StateCache() {}

        public void setCount(String userId, String imId, int count) {
            String key = !TextUtils.isEmpty(imId) ? imId : userId;
            if (TextUtils.isEmpty(key)) {
                Logger2.error("StudentStateDataProcess", "setCount -> null para");
                return;
            }
            RequestState request = entries.get(key);
            if (request == null) {
                request = new RequestState();
                request.count = count;
                entries.put(key, request);
            } else {
                request.count = count;
            }
            Logger2.info("StudentStateDataProcess", "setCount -> " + request.count);
        }

        public void setRepeatPushState(String userId, String imId, int repeat) {
            String key = !TextUtils.isEmpty(imId) ? imId : userId;
            if (TextUtils.isEmpty(key)) {
                Logger2.error("StudentStateDataProcess", "setRepeatPushState -> null para");
                return;
            }
            RequestState request = entries.get(key);
            if (request == null) {
                request = new RequestState();
                request.repeatPushState = repeat;
                entries.put(key, request);
            } else {
                request.repeatPushState = repeat;
            }
        }

        /**
         * getRepeatPushState
         *
         * @param userId userId
         * @param imId imId
         * @return int
         */
        public int getRepeatPushState(String userId, String imId) {
            // An empty key and an unknown key both return 0, the same as the state after a reset.
            String key = !TextUtils.isEmpty(imId) ? imId : userId;
            if (TextUtils.isEmpty(key)) {
                Logger2.error("StudentStateDataProcess", "getRepeatPushState -> null para");
                return 0;
            }
            RequestState entry = entries.get(key);
            if (entry == null) {
                return 0;
            } else {
                return entry.repeatPushState;
            }
        }

        /**
         * getCount
         *
         * @param userId userId
         * @param imId imId
         * @return int
         */
        public int getCount(String userId, String imId) {
            String key = !TextUtils.isEmpty(imId) ? imId : userId;
            if (TextUtils.isEmpty(key)) {
                Logger2.error("StudentStateDataProcess", "getCount -> null para");
                return 0;
            }
            RequestState request = entries.get(key);
            if (request == null) {
                Logger2.info("StudentStateDataProcess", "getCount -> 0");
                return 0;
            } else {
                Logger2.info("StudentStateDataProcess", "getCount -> " + request.count);
                return request.count;
            }
        }
    }

    /**
     * Both fields start at 0, which the cache reads as "no pushes sent, no round running".
     */
    public static class RequestState {
        int count;

        int repeatPushState;

        private RequestState() {}
    }
}
