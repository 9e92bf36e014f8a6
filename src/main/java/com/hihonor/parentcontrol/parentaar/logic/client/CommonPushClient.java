/*
 * Builds push messages for a bound child account, named by user id and/or IM id, and sends them to
 * the cloud through the agents of one shared instance. Each sender rejects the call when both ids
 * are empty, fills in the command, the recipient ids and the bind-status user type, and passes the
 * message to sendPushMessage. sendPushMessage stamps the message and submits a PushJob through
 * ReqTransferStation.submitAfterToken. Incoming replies go the other way: a handler cancels the
 * delayed task keyed by a command string, reads the peer ids from the message, and dispatches an
 * android Message carrying a Bundle through MessageManager2. Contract pushes also pack the stored
 * time, rest-reminder, bedtime and app-limit rules into a ContractMessageInfo, each part depending
 * on a per-child flag.
 */
package com.hihonor.parentcontrol.parentaar.logic.client;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.BedTimeRule;
import com.hihonor.parentcontrol.parentaar.data.DailyTimeRule;
import com.hihonor.parentcontrol.parentaar.data.DeactivationTimeRule;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DailyTimeRuleDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DeactivationTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.AppIconUploadPussMessage;
import com.hihonor.parentcontrol.parentaar.datastructure.AppLimitInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.AvailableDurationsInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.ContractMessageInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.LogUploadPussMessage;
import com.hihonor.parentcontrol.parentaar.datastructure.PushMessageInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.SleepTimesInfo;
import com.hihonor.parentcontrol.parentaar.eventmanager.MessageManager2;
import com.hihonor.parentcontrol.parentaar.helper.AppTempTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.AppTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.BedtimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.GroupInfoProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.GroupInfoTempHelper;
import com.hihonor.parentcontrol.parentaar.helper.RestReminderHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.logic.agent.CommonPushAgent;
import com.hihonor.parentcontrol.parentaar.logic.agent.PushAckAgent;
import com.hihonor.parentcontrol.parentaar.task.BaseTask2;
import com.hihonor.parentcontrol.parentaar.task.ReqTransferStation;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.utils.AppContentRatingUtils;
import com.hihonor.parentcontrol.parentaar.utils.ContractUtils;
import com.hihonor.parentcontrol.parentaar.utils.DeviceOfflineMMUtils;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonPushClient {
    private static final String TAG = "CommonPushClient";
    /**
     * Created eagerly when the class loads. The constructor is private, so getInstance always
     * returns this object, and every job uses the two agents made for it.
     */
    private static CommonPushClient instance = new CommonPushClient();
    private CommonPushAgent commonPushAgent = null;
    private PushAckAgent ackAgent = null;

    /**
     * Inner, not static, so run can reach the enclosing client's agents through
     * CommonPushClient.this. Each caller passes the same PushJob object as both arguments of
     * submitAfterToken.
     */
    public class PushJob extends BaseTask2<Integer> {
        String traceId;
        PushMessageInfo info;
        ResponseCodeHandler callback;
        // 1 = push ack, 2 = push status query, otherwise a regular push
        int type;
        /**
         * Only the regular-push branch passes this on, to sendCommonPush. Ack jobs and
         * status-query jobs ignore it.
         */
        boolean flag;

        public PushJob(PushMessageInfo info, String traceId, ResponseCodeHandler callback, int type, boolean flag) {
            this.info = info;
            this.traceId = traceId;
            this.callback = callback;
            this.type = type;
            this.flag = flag;
        }

        @Override
        public Integer run() {
            if (1 == this.type) {
                return CommonPushClient.getAckAgent(CommonPushClient.this).sendPushAck(this.info, this.traceId);
            }
            if (2 == this.type) {
                return CommonPushClient.getCommonPushAgent(CommonPushClient.this).getCommonPushStatus(this.info, this.traceId);
            }
            return CommonPushClient.getCommonPushAgent(CommonPushClient.this).sendCommonPush(this.info, this.traceId, this.flag);
        }

        @Override
        public void onJobDone(Integer cloudStatus) {
            ResponseCodeHandler responseCodeHandler = this.callback;
            if (responseCodeHandler != null) {
                responseCodeHandler.onResponse(cloudStatus);
            }
        }
    }

    /**
     * Static accessor that PushJob.run uses to reach the ack agent of the enclosing client.
     */
    public static PushAckAgent getAckAgent(CommonPushClient cmnPushClient) {
        return cmnPushClient.ackAgent;
    }

    /**
     * Static accessor for the common push agent. PushJob.run uses it for both status queries and
     * regular pushes.
     */
    public static CommonPushAgent getCommonPushAgent(CommonPushClient cmnPushClient) {
        return cmnPushClient.commonPushAgent;
    }

    private CommonPushClient() {
        this.commonPushAgent = new CommonPushAgent();
        this.ackAgent = new PushAckAgent();
    }

    public static CommonPushClient getInstance() {
        return instance;
    }

    /**
     * Mutates the caller's info: the push code becomes "0" and the message id becomes the trace id
     * before submission. The job always has type 0 and flag false. info must not be null, because
     * getCommand is read first for the send report.
     */
    public void sendPushMessage(PushMessageInfo info, String traceId, ResponseCodeHandler callback) {
        // The send is reported before the job is queued. The report happens even if the later
        // submission never runs.
        DeviceOfflineMMUtils.reportSendCommonPush(traceId, info.getCommand());

        info.setPushCode("0");
        info.setMsgId(traceId);
        PushJob job = new PushJob(info, traceId, callback, 0, false);
        ReqTransferStation.submitAfterToken(job, job);
    }

    /**
     * Same steps as sendPushMessage, except that manual becomes the job's flag. sendQueryStat
     * routes its isWait value through here.
     */
    public void sendPushMessageWithFlag(PushMessageInfo info, String traceId, ResponseCodeHandler callback, boolean manual) {
        DeviceOfflineMMUtils.reportSendCommonPush(traceId, info.getCommand());
        info.setPushCode("0");
        info.setMsgId(traceId);
        PushJob job = new PushJob(info, traceId, callback, 0, manual);
        ReqTransferStation.submitAfterToken(job, job);
    }

    /**
     * Generates its own trace id and, unlike the regular senders, leaves the message id as it was.
     * Only the push code is overwritten before a type 1 job is queued.
     */
    public void sendCommonPushAck(PushMessageInfo info, ResponseCodeHandler callback) {
        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "sendCommonPushAck traceId:" + traceId);
        info.setPushCode("0");
        PushJob job = new PushJob(info, traceId, callback, 1, false);
        ReqTransferStation.submitAfterToken(job, job);
    }

    /**
     * Hands info straight to the agent's delayed send with false, bypassing PushJob and the token
     * wait. Unlike cancelDelayedTask, this method has no null check on the agent.
     */
    public void forwardToAgent(PushMessageInfo info) {
        this.commonPushAgent.sendCommonDelay(info, false);
    }

    /**
     * The key is a command string. The reply handlers below cancel the task for the command they
     * answer before dispatching, for example "1020" for a state reply.
     */
    public void cancelDelayedTask(String cmd) {
        CommonPushAgent agent = this.commonPushAgent;
        if (agent == null) {
            Logger2.warn(TAG, "cancelDelayedTask mCommonPushAgent is null");
            return;
        }
        agent.cancelDelayedTask(cmd);
    }

    /**
     * Status query: no command is set, the caller supplies the trace id, and the callback is null,
     * so the status result ends at the agent. One non-empty id is enough to proceed.
     */
    public void requestCommonPushAck(String studentUserId, String imId, String traceId) {
        if (TextUtils.isEmpty(studentUserId) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "requestCommonPushAck -> null account info");
            return;
        }
        PushMessageInfo pushMsgInfo = new PushMessageInfo();
        pushMsgInfo.setToUserId(studentUserId);
        pushMsgInfo.setToImId(imId);
        pushMsgInfo.setUserType(BindAccountDbHelper.getInstance().getBindStatusType(studentUserId, imId));
        pushMsgInfo.setPushCode("0");

        PushJob job = new PushJob(pushMsgInfo, traceId, null, 2, false);
        ReqTransferStation.submitAfterToken(job, job);
    }

    /**
     * Sends one log-upload push to each cached binding account that has at least one non-empty id.
     * Accounts with both ids empty are skipped without a log. Each push carries the same payload
     * built from uploadId but gets its own trace id. An empty or null cache returns before any
     * push is sent.
     */
    public void sendLogUpload(String uploadId) {
        List<BindingAccount> bindingAccounts = AccountLoginClient.getInstance().getBindAccountCache();
        if (bindingAccounts == null || bindingAccounts.size() == 0) {
            Logger2.info(TAG, "bindAccounts is null");
            return;
        }
        for (BindingAccount bindingAccount : bindingAccounts) {
            String studentUserId = bindingAccount.getBindingUserId();
            String chidImId = bindingAccount.getImId();
            if (!TextUtils.isEmpty(studentUserId) || !TextUtils.isEmpty(chidImId)) {
                String pushInfoJson = GsonUtil2.toJson(new LogUploadPussMessage(uploadId, "logUpload"));
                PushMessageInfo pushMsgInfo = new PushMessageInfo();
                pushMsgInfo.setCommand("1030");
                pushMsgInfo.setToUserId(studentUserId);
                pushMsgInfo.setToImId(chidImId);
                pushMsgInfo.setUserType(BindAccountDbHelper.getInstance().getBindStatusType(studentUserId, chidImId));
                pushMsgInfo.setMessage(pushInfoJson);

                String traceId = TraceIdUtils.generateTraceId();
                Logger2.info(TAG, "sendNoticeChildUpdateIconPushMessage -> pushMsgHelper traceId:" + traceId);

                sendPushMessage(pushMsgInfo, traceId, null);
            }
        }
    }

    /**
     * Targets the cached current account rather than a parameter. It uses command "1015" with a
     * JSON body, while sendQueryAppList sends the same command with no body. The reply handler
     * tells the two apart by whether the message is empty.
     */
    public void sendAppIconUpdate(String packageName) {
        String studentUserId = AccountLoginClient.getInstance().getCacheUserId();
        String chidImId = AccountLoginClient.getInstance().getCacheImId();
        if (TextUtils.isEmpty(studentUserId) && TextUtils.isEmpty(chidImId)) {
            Logger2.warn(TAG, "sendUpdateIconPushMessage  studentId isEmpty");
            return;
        }
        // The subtype "appIconUpload" written here is the one handleUploadAppIcon requires before
        // it fetches the icon.
        String pushInfoJson = GsonUtil2.toJson(new AppIconUploadPussMessage(packageName, "appIconUpload"));
        PushMessageInfo pushMsgInfo = new PushMessageInfo();
        pushMsgInfo.setCommand("1015");
        pushMsgInfo.setToUserId(studentUserId);
        pushMsgInfo.setToImId(chidImId);
        pushMsgInfo.setUserType(BindAccountDbHelper.getInstance().getBindStatusType(studentUserId, chidImId));
        pushMsgInfo.setMessage(pushInfoJson);

        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "sendNoticeChildUpdateIconPushMessage -> pushMsgHelper traceId:" + traceId);

        sendPushMessage(pushMsgInfo, traceId, null);
    }

    /**
     * No message body is set, so a reply to this push takes the app-list branch of
     * handleCmdReportAppList rather than the icon branch.
     */
    public void sendQueryAppList(String studentUserId, String imId) {
        if (TextUtils.isEmpty(studentUserId) && TextUtils.isEmpty(imId)) {
            Logger2.debug(TAG, "sendQueryAppListPushMessage -> studentId null.");
            return;
        }
        PushMessageInfo pushMsgInfo = new PushMessageInfo();
        pushMsgInfo.setCommand("1015");
        pushMsgInfo.setToUserId(studentUserId);
        pushMsgInfo.setToImId(imId);
        pushMsgInfo.setUserType(BindAccountDbHelper.getInstance().getBindStatusType(studentUserId, imId));

        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "sendQueryAppListPushMessage -> pushMsgHelper traceId:" + traceId);

        sendPushMessage(pushMsgInfo, traceId, null);
    }

    /**
     * Cancels the pending task for "1021", the command that sendStrategyToChild sends, then
     * dispatches the strategy message. getInstance() returns this same object.
     */
    public void handleApplyStrategyMsg(PushMessageInfo info, int type) {
        Logger2.info(TAG, "handleCmdApplyStrategyMsg -> start" + type);
        getInstance().cancelDelayedTask("1021");
        dispatchApplyStrategy(info, type);
    }

    /**
     * isWait travels as the PushJob flag into sendCommonPush. It is the only sender here that sets
     * that flag from a parameter.
     */
    public void sendQueryStat(String studentUserId, String imId, boolean isWait) {
        if (TextUtils.isEmpty(studentUserId) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "sendQueryStatPushMessage -> null studentId");
            return;
        }
        PushMessageInfo pushMsgInfo = new PushMessageInfo();
        pushMsgInfo.setCommand("1011");
        pushMsgInfo.setToUserId(studentUserId);
        pushMsgInfo.setToImId(imId);
        pushMsgInfo.setUserType(BindAccountDbHelper.getInstance().getBindStatusType(studentUserId, imId));

        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "sendQueryStatPushMessage -> traceId:" + traceId);

        sendPushMessageWithFlag(pushMsgInfo, traceId, null, isWait);
    }

    /**
     * ContractMessageInfo is passed to sendPushMessage, so it is a PushMessageInfo. If no
     * logged-in account info exists, addStrategies returns early and the push is still sent,
     * without any strategy sections.
     */
    public void sendContractPush(String studentUserId, String imId) {
        if (TextUtils.isEmpty(studentUserId) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "sendContractPushMessage -> null studentId.");
            return;
        }
        ContractMessageInfo pushMsgHelper = new ContractMessageInfo();

        pushMsgHelper.setCommand("1025");
        pushMsgHelper.setToUserId(studentUserId);
        pushMsgHelper.setToImId(imId);
        pushMsgHelper.setUserType(BindAccountDbHelper.getInstance().getBindStatusType(studentUserId, imId));
        addStrategies(studentUserId, imId, pushMsgHelper);
        Logger2.debug(TAG, "sendContractPushMessage -> ContractMessageInfo info:" + pushMsgHelper);

        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "sendContractPushMessage -> traceId:" + traceId);
        sendPushMessage(pushMsgHelper, traceId, null);
    }

    /**
     * Sends only when both checks pass: at least one id is non-empty and
     * ContractUtils.isSupervised is true. The caller's trace id is reused rather than a new one
     * being generated.
     */
    public void sendContentRatingPush(String studentUserId, String imId, String traceId) {
        if (TextUtils.isEmpty(studentUserId) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "sendRemindPushMessage -> studentId null.");
            return;
        }
        if (!ContractUtils.isSupervised(studentUserId, imId)) {
            Logger2.warn(TAG, "sendRemindPushMessage -> is old man phone.");
            return;
        }
        Logger2.info(TAG, "sendContentRatingPushMessage");
        PushMessageInfo pushMsgInfo = new PushMessageInfo();
        pushMsgInfo.setCommand("1026");
        pushMsgInfo.setToUserId(studentUserId);
        pushMsgInfo.setToImId(imId);
        pushMsgInfo.setUserType(BindAccountDbHelper.getInstance().getBindStatusType(studentUserId, imId));

        sendPushMessage(pushMsgInfo, traceId, null);
    }

    /**
     * Same command and steps as sendRemindToCachedUser, but the ids come from the arguments
     * instead of the login cache.
     */
    public void sendRemindPush(String studentUserId, String imId) {
        if (TextUtils.isEmpty(studentUserId) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "sendRemindPushMessage -> studentId null.");
            return;
        }
        PushMessageInfo pushMsgInfo = new PushMessageInfo();
        pushMsgInfo.setCommand("1023");
        pushMsgInfo.setToUserId(studentUserId);
        pushMsgInfo.setToImId(imId);
        pushMsgInfo.setUserType(BindAccountDbHelper.getInstance().getBindStatusType(studentUserId, imId));

        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "sendRemindPushMessage -> traceId:" + traceId);

        sendPushMessage(pushMsgInfo, traceId, null);
    }

    /**
     * Like sendContentRatingPush, this requires ContractUtils.isSupervised. The caller's type
     * travels in the message through setDevOptPttMdmType.
     */
    public void sendContentMdmActivePush(String childUserId, String imId, int type) {
        if (TextUtils.isEmpty(childUserId) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "sendContentMdmActivePushMessage -> studentId null.");
            return;
        }
        if (!ContractUtils.isSupervised(childUserId, imId)) {
            Logger2.warn(TAG, "sendContentMdmActivePushMessage -> is old man phone.");
            return;
        }
        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "sendContentMdmActivePushMessage traceId：" + traceId);
        PushMessageInfo pushMsgInfo = new PushMessageInfo();
        pushMsgInfo.setCommand("1033");
        pushMsgInfo.setToUserId(childUserId);
        pushMsgInfo.setToImId(imId);
        pushMsgInfo.setUserType(BindAccountDbHelper.getInstance().getBindStatusType(childUserId, imId));
        pushMsgInfo.setDevOptPttMdmType(type);
        sendPushMessage(pushMsgInfo, traceId, null);
    }

    /**
     * Cancels the pending task for "1020", the command sendQueryStatePush uses. It applies the
     * reply's offline value before dispatching, and passes true so the bundle also carries the
     * online flag, age group and custom-settings value.
     */
    public void handleCmdReplyStateMsg(PushMessageInfo info, int type) {
        Logger2.info(TAG, "handleCmdReplyStateMsg -> start" + type);
        getInstance().cancelDelayedTask("1020");
        String studentUserId = resolveBindingUserId(info, type);
        String imId = resolveImId(info, type);
        DeviceOfflineMMUtils.updateStatus(info.getDeviceOfflineMM());
        dispatchReplyState(info, studentUserId, imId, true);
    }

    /**
     * The cancel key depends on the message body. Example: "1015" parses to 1015; a non-empty
     * message adds 100, giving "1115", while an empty one cancels "1015". The report is handled
     * whichever key was cancelled.
     */
    public void handleCmdReportAppListMsg(PushMessageInfo info, int type) {
        Logger2.info(TAG, "handleCmdReportAppListMsg -> start" + type);
        try {
            int command = Integer.parseInt("1015");
            if (!TextUtils.isEmpty(info.getMessage())) {
                command += 100;
            }
            getInstance().cancelDelayedTask(String.valueOf(command));
        } catch (NumberFormatException e) {
            Logger2.error(TAG, "handleCmdReportAppListMsg -> NumberFormatException");
        }
        handleCmdReportAppList(info, type);
    }

    public void handleCmdReportStatMsg(PushMessageInfo info, int type) {
        Logger2.info(TAG, "handleCmdReportStatMsg -> start" + type);
        getInstance().cancelDelayedTask("1011");
        handleCmdReportStat(info, type);
    }

    /**
     * A non-empty message is treated as an icon-upload reply. An empty one dispatches message 114
     * with the resolved ids under the keys "studentId" and "imId".
     */
    private void handleCmdReportAppList(PushMessageInfo pushMsgInfo, int type) {
        Logger2.debug(TAG, "handleCmdReportAppList -> start");
        if (!TextUtils.isEmpty(pushMsgInfo.getMessage())) {
            handleUploadAppIcon(pushMsgInfo);
        } else {
            String studentUserId = resolveBindingUserId(pushMsgInfo, type);
            String imId = resolveImId(pushMsgInfo, type);
            Bundle bundle = new Bundle();
            bundle.putString("studentId", studentUserId);
            bundle.putString("imId", imId);
            Message message = new Message();
            message.what = 114;
            message.setData(bundle);
            MessageManager2.getInstance().dispatchMessage(message);
        }
    }

    /**
     * Acts only when the JSON has a subType equal to "appIconUpload" and a non-empty packageName.
     * A missing packageName defaults to "", so the message is ignored. Malformed JSON is logged
     * and dropped without a retry.
     */
    private void handleUploadAppIcon(PushMessageInfo pushMsgInfo) {
        Logger2.debug(TAG, "handleUploadAppIconPush -> start");
        String jsonAppIcon = pushMsgInfo.getMessage();
        try {
            JSONObject jsonObjApp = new JSONObject(jsonAppIcon);
            if (jsonObjApp.has("subType")) {
                String subType = jsonObjApp.getString("subType");
                String packageName = "";
                if (jsonObjApp.has("packageName")) {
                    packageName = jsonObjApp.getString("packageName");
                }
                if (subType.equals("appIconUpload") && !TextUtils.isEmpty(packageName)) {
                    Logger2.info(TAG, "handleUploadAppIconPush getAppIconFromChild :" + packageName);
                    AppListDbHelper.getInstance().getAppIconFromChild(packageName, null, null, null);
                }
            }
        } catch (JSONException exp) {
            Logger2.error(TAG, "handleUploadAppIconPush JSONException");
        }
    }

    /**
     * With type 1 this returns the message's "to" IM id; any other type returns the "from" IM id.
     * resolveBindingUserId applies the same rule to user ids, so the two always come from the same
     * side.
     */
    private String resolveImId(PushMessageInfo pushMsgInfo, int type) {
        if (1 == type) {
            return pushMsgInfo.getToImId();
        }
        return pushMsgInfo.getFromImId();
    }

    /**
     * Example: handleCmdReportStatMsg(info, 1) reads getToUserId, while type 0 reads
     * getFromUserId.
     */
    private String resolveBindingUserId(PushMessageInfo pushMsgInfo, int type) {
        if (1 == type) {
            return pushMsgInfo.getToUserId();
        }
        return pushMsgInfo.getFromUserId();
    }

    /**
     * Public, so callers outside the reply handler can also dispatch message 111. Extra fields are
     * added only when isAfterEncrypt is true: the onlinePushMsg flag, the child age group and the
     * custom-settings value. Whoever reads this bundle must use these exact keys; the account here
     * is under "studentId".
     */
    public void dispatchReplyState(PushMessageInfo pushMsgInfo, String studentUserId, String imId, boolean isAfterEncrypt) {
        Message message = new Message();
        message.what = 111;

        Bundle bundle = new Bundle();
        bundle.putString("imId", imId);
        bundle.putString("studentId", studentUserId);
        bundle.putString("command", pushMsgInfo.getCommand());
        bundle.putString("currentAPP", pushMsgInfo.getmCurrentAPP());
        bundle.putInt("currentAppStatus", pushMsgInfo.getCurrentAppStatus());
        bundle.putInt("currentDeviceStatus", pushMsgInfo.getCurrentDeviceStatus());
        bundle.putString("currentStatusDetail", pushMsgInfo.getCurrentStatusDetail());
        bundle.putInt("currentBattery", pushMsgInfo.getmBatteryPct());
        bundle.putInt("totalTimeLeft", pushMsgInfo.getTotalTimeLeft());
        // The raw supported-minors value is turned into an ArrayList so it can go into the Bundle
        // as a string list. Its size is also logged below.
        ArrayList<String> supportMinorsList = AppContentRatingUtils.parseStringList(pushMsgInfo.getSupportMinorsList());
        bundle.putStringArrayList("supportMinorsList", supportMinorsList);
        if (isAfterEncrypt) {
            bundle.putBoolean("onlinePushMsg", true);
            bundle.putString("childAgeGroup", pushMsgInfo.getChildAgeGroup());
            bundle.putInt("isUseCustomSettings", pushMsgInfo.getIsUseCustomSettings());
            Logger2.info(TAG, "handleCmdReplyState -> mChildAgeGroup" + pushMsgInfo.getChildAgeGroup());
        }
        message.setData(bundle);

        Logger2.info(TAG, "handleCmdReplyState -> mCurrrentApp" + pushMsgInfo.getmCurrentAPP()
                + ", mCurrentAppStatus " + pushMsgInfo.getCurrentAppStatus() + ", mCurrentDeviceStatus "
                + pushMsgInfo.getCurrentDeviceStatus() + ", mCurrentStatusDetail "
                + pushMsgInfo.getCurrentStatusDetail() + ", mBatteryPct" + pushMsgInfo.getmBatteryPct()
                + "total_time_left " + pushMsgInfo.getTotalTimeLeft() + ", mSupportMinorsList size "
                + supportMinorsList.size());

        MessageManager2.getInstance().dispatchMessage(message);
    }

    /**
     * Dispatches message 112 with only the two ids. The "studentId" and "imId" keys match the ones
     * the app-list branch uses.
     */
    private void handleCmdReportStat(PushMessageInfo pushMsgInfo, int type) {
        Logger2.debug(TAG, "handleCmdReportStat -> start");
        String studentUserId = resolveBindingUserId(pushMsgInfo, type);
        String imId = resolveImId(pushMsgInfo, type);
        Bundle bundle = new Bundle();
        bundle.putString("studentId", studentUserId);
        bundle.putString("imId", imId);
        Message message = new Message();
        message.what = 112;
        message.setData(bundle);
        MessageManager2.getInstance().dispatchMessage(message);
    }

    /**
     * Dispatches message 115. Here the account id goes under "bindingUserId", not "studentId", and
     * isManual is always false on this path.
     */
    private void dispatchApplyStrategy(PushMessageInfo pushMsgInfo, int type) {
        String studentUserId = resolveBindingUserId(pushMsgInfo, type);
        String imId = resolveImId(pushMsgInfo, type);

        String strategyType = pushMsgInfo.getStrategyType();
        Bundle bundle = new Bundle();
        bundle.putString("bindingUserId", studentUserId);
        bundle.putBoolean("isManual", false);
        bundle.putString("strategyType", strategyType);
        bundle.putString("imId", imId);
        Message message = new Message();
        message.what = 115;
        message.setData(bundle);
        MessageManager2.getInstance().dispatchMessage(message);
    }

    /**
     * Takes the rest-reminder info from the helper's singleton without using the child's ids. Any
     * per-child filtering has to happen before this is called.
     */
    private void addRestReminder(ContractMessageInfo contractMessageInfo) {
        contractMessageInfo.setRestReminderInfo(RestReminderHelper.getInstance().getRestReminderInfo());
        Logger2.info(TAG, "generateStrategyRestReminder: " + contractMessageInfo);
    }

    /**
     * Fills all four lists of one AppLimitInfo. The two today-queries take the IM id before the
     * user id, while the setting queries take the user id first. Keep each helper's argument order
     * when editing.
     */
    private void addAppLimits(String childUserId, String childImId, ContractMessageInfo contractMessageInfo) {
        AppLimitInfo appLimitInfo = new AppLimitInfo();
        appLimitInfo.setGroupList(GroupInfoProviderHelper.parseAllGroupInfo(AppContextHolder.getContext(), childUserId,
                childImId));
        appLimitInfo.setAppTimeList(AppTimeProviderHelper.parseSettingAppTimes(AppContextHolder.getContext(),
                childUserId, childImId));
        appLimitInfo.setTodayAppTimeList(AppTempTimeProviderHelper.queryAllAppTime(
                AppContextHolder.getContext(), childImId, childUserId));
        appLimitInfo.setTodayGroupList(GroupInfoTempHelper.queryTodayGroups(AppContextHolder.getContext(), childImId,
                childUserId));
        contractMessageInfo.setAppLimits(appLimitInfo);
    }

    /**
     * Pairs each deactivation rule with the single bed time rule to form start/end entries. The
     * loop stops at the first null rule, and stops at once if the bed time rule is null. Example:
     * rules [a, null, b] give only the entry for a, and a null bed time rule gives an empty list.
     * The resulting list is set on the message either way.
     */
    private void addBedTimeRules(String parentUserId, String childUserId, String childImId,
                                 ContractMessageInfo contractMessageInfo) {
        DeactivationTimeProviderHelper helper = DeactivationTimeProviderHelper.getInstance();
        BedtimeProviderHelper bedtimeProviderHelper = BedtimeProviderHelper.getInstance();
        List<DeactivationTimeRule> rules = helper.getRules(AppContextHolder.getContext(), parentUserId, childUserId,
                childImId);
        BedTimeRule bedTimeRule = bedtimeProviderHelper.queryBedTimeRule(AppContextHolder.getContext(), parentUserId,
                childUserId, childImId);
        if (rules != null && bedTimeRule != null) {
            Logger2.debug(TAG, "rules -> " + rules.toString());
            Logger2.debug(TAG, "bedTimeRule -> " + bedTimeRule.toString());
        }
        List<SleepTimesInfo.StartEndTime> timeList = new ArrayList<>();
        for (DeactivationTimeRule rule : rules) {
            if (rule == null || bedTimeRule == null) {
                Logger2.debug(TAG, "get null rule or bedTimeRule");
                break;
            }
            SleepTimesInfo.StartEndTime startEndTime = new SleepTimesInfo.StartEndTime(rule, bedTimeRule);
            timeList.add(startEndTime);
        }
        contractMessageInfo.setTimeList(timeList);
    }

    /**
     * Makes one Duration per daily rule, in the order the DB helper returns them. The log masks
     * every character of both ids except the last four.
     */
    private void addDurations(String parentUserId, String childUserId, String childImId,
                              ContractMessageInfo contractMessageInfo) {
        DailyTimeRuleDbHelper instance = DailyTimeRuleDbHelper.getInstance();
        Logger2.debug(TAG, "generateStrategyTimeRule parentId:" + StringUtils2.maskExceptLast4(parentUserId)
                + ",student:" + StringUtils2.maskExceptLast4(childUserId));
        List<DailyTimeRule> mDailyTimeRuleList = instance.getRuleTime(parentUserId, childUserId, childImId);
        List<AvailableDurationsInfo.Duration> durationList = new ArrayList<>();
        for (DailyTimeRule mDailyTimeRule : mDailyTimeRuleList) {
            AvailableDurationsInfo.Duration duration = new AvailableDurationsInfo.Duration(mDailyTimeRule);
            durationList.add(duration);
        }
        contractMessageInfo.setDurations(durationList);
        Logger2.debug(TAG, "generateStrategyTimeRule -> " + contractMessageInfo);
    }

    /**
     * The parent id comes from the logged-in account. The support value for rest reminders is read
     * before the null check, so it is read even when the method returns early.
     */
    private void addStrategies(String childUserId, String childImId,
                               ContractMessageInfo contractMessageInfo) {
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        boolean isSupportRestReminder = BindAccountDbHelper.getInstance().getSupportRestReminder(childUserId, childImId);
        if (accountInfo == null) {
            Logger2.error(TAG, "generateStrategyContract -> parentInfo null.");
            return;
        }
        String parentUserId = accountInfo.getUserId();

        // Each section is added only when its per-child contract flag is set. The rest reminder
        // also needs the child's support value, so a section whose flag is off is left unset on
        // the message.
        if (CommonUtils2.getContractTimeSetFlag(AppContextHolder.getContext(), childUserId,
                childImId)) {
            addDurations(parentUserId, childUserId, childImId, contractMessageInfo);
        }
        if (CommonUtils2.getContractRestReminderFlag(AppContextHolder.getContext(), childUserId,
                childImId) && isSupportRestReminder) {
            addRestReminder(contractMessageInfo);
        }
        if (CommonUtils2.getContractDeactivateTimeSetFlag(AppContextHolder.getContext(), childUserId,
                childImId)) {
            addBedTimeRules(parentUserId, childUserId, childImId, contractMessageInfo);
        }
        if (CommonUtils2.getContractAppLimitSetFlag(AppContextHolder.getContext(), childUserId,
                childImId)) {
            addAppLimits(childUserId, childImId, contractMessageInfo);
        }
    }

    /**
     * Rejects the call when both child ids are empty or when strategyType is empty. Command "1021"
     * is the one whose delayed task handleApplyStrategyMsg cancels when the reply arrives.
     */
    public void sendStrategyToChild(String childUserId, String childImId, String strategyType) {
        if ((TextUtils.isEmpty(childUserId) && TextUtils.isEmpty(childImId)) || TextUtils.isEmpty(strategyType)) {
            Logger2.error(TAG, "sendStrategyToChild get invalid params");
            return;
        }
        PushMessageInfo pushMsgInfo = new PushMessageInfo();
        pushMsgInfo.setCommand("1021");
        pushMsgInfo.setToUserId(childUserId);
        pushMsgInfo.setToImId(childImId);
        pushMsgInfo.setUserType(BindAccountDbHelper.getInstance().getBindStatusType(childUserId, childImId));
        pushMsgInfo.setStrategyType(strategyType);

        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "sendStrategyToChild -> pushMsgHelper traceId:" + traceId);

        sendPushMessage(pushMsgInfo, traceId, null);
    }

    /**
     * Sends the same "1023" reminder as sendRemindPush to the account held in the login cache.
     * Nothing is sent when both cached ids are empty.
     */
    public void sendRemindToCachedUser() {
        String studentUserId = AccountLoginClient.getInstance().getCacheUserId();
        String chidImId = AccountLoginClient.getInstance().getCacheImId();

        if (TextUtils.isEmpty(studentUserId) && TextUtils.isEmpty(chidImId)) {
            Logger2.error(TAG, "sendRemindPushMessage -> studentId null.");
            return;
        }

        PushMessageInfo pushMsgInfo = new PushMessageInfo();
        pushMsgInfo.setCommand("1023");
        pushMsgInfo.setToUserId(studentUserId);
        pushMsgInfo.setToImId(chidImId);
        pushMsgInfo.setUserType(BindAccountDbHelper.getInstance().getBindStatusType(studentUserId, chidImId));

        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "sendRemindPushMessage -> traceId:" + traceId);

        sendPushMessage(pushMsgInfo, traceId, null);
    }

    /**
     * Uses the caller's trace id and sets the offline value to 1 on the outgoing message. Command
     * "1020" is the one whose delayed task handleCmdReplyStateMsg cancels.
     */
    public void sendQueryStatePush(String studentUserId, String imId, String traceId) {
        if (TextUtils.isEmpty(studentUserId) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "sendQueryStatePushMessage -> null account info");
            return;
        }
        PushMessageInfo pushMsgInfo = new PushMessageInfo();
        pushMsgInfo.setCommand("1020");
        pushMsgInfo.setToUserId(studentUserId);
        pushMsgInfo.setToImId(imId);
        pushMsgInfo.setUserType(BindAccountDbHelper.getInstance().getBindStatusType(studentUserId, imId));
        pushMsgInfo.setDeviceOfflineMM(1);

        Logger2.info(TAG, "sendQueryStatePushMessage -> traceId:" + traceId);

        sendPushMessage(pushMsgInfo, traceId, null);
    }

}
