/*
 * Receives raw push payloads from the event bus, parses them into PushMessageInfo and routes each
 * one by its command string to the matching client, notification or helper. Every message that
 * parses goes through the same preamble first. A sender imId that is invalid is cleared, a msgId
 * is reported, recent commands get a reply-state dispatch, and a receipt ack is sent to the cloud.
 * Only then does the command-specific handler run. Messages that come from the child side (1029
 * and 1029:query) are handled only when they are addressed to the logged-in account and the sender
 * is bound. That check reads the local bind database first and falls back to loading bind info
 * asynchronously, passing the loaded list to a callback. Strategy and contract updates run through
 * StrategyClient with a listener that applies the returned strategies afterwards.
 */
package com.hihonor.parentcontrol.parentaar.adapter.push;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.DispatchedMessage;
import com.hihonor.parentcontrol.parentaar.datastructure.NotificationDataBean;
import com.hihonor.parentcontrol.parentaar.datastructure.PushMessageInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.BandingResponseEvent;
import com.hihonor.parentcontrol.parentaar.helper.MessageHelper;
import com.hihonor.parentcontrol.parentaar.helper.NetWorkAndLoginHelper;
import com.hihonor.parentcontrol.parentaar.helper.NotificationFactory;
import com.hihonor.parentcontrol.parentaar.helper.RefreshHelper;
import com.hihonor.parentcontrol.parentaar.helper.StrategyLoadHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.StrategyListener;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.BindRequestClient2;
import com.hihonor.parentcontrol.parentaar.logic.client.CommonPushClient;
import com.hihonor.parentcontrol.parentaar.logic.client.ContentLimitClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.presenter.BasePresenter2;
import com.hihonor.parentcontrol.parentaar.service.StudentMessageHandleService;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.utils.ContractUtils;
import com.hihonor.parentcontrol.parentaar.utils.DeviceOfflineMMUtils;
import com.hihonor.parentcontrol.parentaar.utils.ImManagerHelper;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 推送消息处理
 */
public class PushMessagePresenter extends BasePresenter2 {
    private static final String TAG = "PushMessagePresenter";

    /**
     * Commands for which forwardRecentCommand sends a reply-state dispatch. Other commands, such
     * as 1019 or 1003, never trigger it, even when they are fresh.
     */
    private final String[] commandCodes = {"1007", "1008", "1012", "1013", "1022", "1024", "1027"};

    @Override
    public boolean isNeedRegister() {
        return true;
    }

    /**
     * Sticky subscription, so a PushMessageEvent posted as sticky before this presenter registered
     * is still delivered. Priority 100 lets it run ahead of lower-priority subscribers on the same
     * thread mode. Processing order is parse, sanitize the sender imId, report the msgId, forward
     * the reply state, ack, and then dispatch by command.
     */
    @Subscribe(priority = 100, sticky = true)
    public void onPushMessage(PushMessageEvent event) {
        if (event == null) {
            Logger2.error(TAG, "onPushMessage -> messageEvent is null");
            return;
        }
        String message = event.getData();
        // A payload that cannot be parsed into PushMessageInfo is dropped here, before any report
        // or ack is sent.
        PushMessageInfo pushMessageInfo = GsonUtil2.gsonToBean(message, PushMessageInfo.class);
        if (pushMessageInfo == null) {
            Logger2.error(TAG, "onPushMessage -> get null pushMessageInfo");
            return;
        }

        String fromImId = pushMessageInfo.getFromImId();
        // A present but invalid imId is replaced with null rather than rejecting the message.
        // Later checks therefore see no imId and fall back to userId matching (see isExistBind),
        // while an empty imId is left untouched.
        if (!TextUtils.isEmpty(fromImId) && StringUtils2.isInvalidImId(fromImId)) {
            Logger2.error(TAG, "onPushMessage -> invalid imId: " + fromImId);
            pushMessageInfo.setFromImId(null);
        }

        String command = pushMessageInfo.getCommand();
        Logger2.warn(TAG, "onPushMessage -> command: " + command);
        Logger2.info(TAG, "onPushMessage -> userId:" + StringUtils2.maskExceptLast4(pushMessageInfo.getFromUserId())
                + ",imId:" + StringUtils2.maskExceptLast4(pushMessageInfo.getFromImId()));

        String msgId = pushMessageInfo.getMsgId();
        if (msgId != null) {
            DeviceOfflineMMUtils.reportReplyCommonPush(msgId, command);
        }

        String fromUserId = pushMessageInfo.getFromUserId();
        String fromImId2 = pushMessageInfo.getFromImId();
        long locTimestamp = pushMessageInfo.getLocTimestamp();
        // Runs before the ack and the switch, and reads the already-sanitized imId, so a cleared
        // imId is passed on as null.
        forwardRecentCommand(pushMessageInfo, locTimestamp, fromUserId, fromImId2, command);

        // 默认发送云端确认收到消息
        CommonPushClient.getInstance().sendCommonPushAck(pushMessageInfo, null);

        // Commands not listed in this switch are ignored, but they have already been acked and, if
        // they are in commandCodes, forwarded.
        switch (command) {
            case "1003":
                handleUnbindApply(pushMessageInfo);
                break;
            case "1002":
                handleCmdResponseBind(pushMessageInfo);
                break;
            // Both commands reload the bind info. Only 1032 also replies to the bind event first,
            // passing 0.
            case "1031":
            case "1032":
                if ("1032".equals(command)) {
                    ImManagerHelper.getInstance().replyBindEvent(pushMessageInfo, 0);
                }
                loadBindInfo();
                break;
            case "1008":
                // When the push carries no traceId, a fresh one is generated so that the trace
                // report and the location request share the same id.
                String traceId = pushMessageInfo.getTraceId();
                if (TextUtils.isEmpty(traceId)) {
                    Logger2.info(TAG, "onPushMessage -> traceId is empty, get new traceId:");
                    traceId = TraceIdUtils.generateTraceId();
                }
                ReporterUtils.reportTraceResult(800001369, traceId,
                        "4", "1", "");
                Logger2.info(TAG, "handleCmdResponseLocationNew -> requestGetLocation traceId:" + traceId);
                BindRequestClient2.getInstance().requestLocation(pushMessageInfo.getFromUserId(),
                    pushMessageInfo.getFromImId(), traceId, false);
                break;
            case "1007":
                BindRequestClient2.getInstance().handleLocationPush(pushMessageInfo);
                break;
            case "1012":
                CommonPushClient.getInstance().handleCmdReportAppListMsg(pushMessageInfo, 2);
                break;
            case "1013":
                CommonPushClient.getInstance().handleCmdReportStatMsg(pushMessageInfo, 2);
                break;
            case "1024":
                handleContractAgree(pushMessageInfo);
                break;
            case "1019":
                CommonPushClient.getInstance().handleCmdReplyStateMsg(pushMessageInfo, 2);
                break;
            case "1022":
                CommonPushClient.getInstance().handleApplyStrategyMsg(pushMessageInfo, 2);
                break;
            case "1027":
                // This is a substring test on the raw JSON text, not on a parsed field. The flag
                // is true whenever that key name appears anywhere in the payload, whatever its
                // value.
                boolean isSupportBrowserRating = message.contains("isSupportBrowserRating");
                ContentLimitClient.getInstance().handleContentLimit(pushMessageInfo, isSupportBrowserRating);
                break;
            // 1029:query refreshes stored student messages (handleStdMsgUpdate), while plain 1029
            // forwards the student message to StudentMessageHandleService. Both first check the
            // recipient and the bind relation.
            case "1029:query":
                preHandleBindQuery(pushMessageInfo);
                break;
            case "1029":
                preHandleStudentMessageAsync(pushMessageInfo);
                break;
            default:
                break;
        }
    }

    /**
     * 检查发送者与监护者是否有绑定关系
     *
     * @param fromUserId 发送者的userId
     * @param fromImId 发送者的imId
     * @return true：绑定关系，false：非绑定关系
     */
    private boolean checkBindRelation(String fromUserId, String fromImId) {
        // Starts at true so that a successful query returning a record reports a bind. If the
        // query succeeds with no record, the result is false.
        boolean isExistBind = true;
        BindingAccount bindAccount = null;
        boolean isFail = false;
        boolean isNull = false;

        try {
            //从数据库中获取绑定信息
            bindAccount = BindAccountDbHelper.getInstance().queryBindAccount(fromUserId, fromImId);

        } catch (Exception e) {
            isFail = true;
            Logger2.error(TAG, "e = " + e.getLocalizedMessage());
        }

        // When the record query throws, the result comes from the separate hasBindRelation lookup
        // instead of being treated as unbound.
        if (isFail) {
            isNull = hasBindRelation(fromUserId, fromImId);

            return isNull;
        }

        if (bindAccount == null) {
            isExistBind = false;
        }

        return isExistBind;
    }

    private boolean hasBindRelation(String bindingUserId, String bindingImId) {
        return BindAccountDbHelper.getInstance().hasBindAccountInfo(bindingUserId, bindingImId);
    }

    /**
     * 判断收到的消息是否发给正确的用户，收到消息中的toUserId：[xxx,xxx,xxx] ；[xxx, xxx]；xxx
     *
     * @param toUserId 消息发给的用户id
     * @return 消息发给正确的用户则为 TRUE，否则为FALSE
     */
    private boolean isToCurrentAccount(String toUserId) {
        // An empty target or no logged-in account means the message is treated as not for this
        // user.
        if (TextUtils.isEmpty(toUserId)) {
            Logger2.info(TAG, "isToCurrentAccount -> toUserid is empty.");
            return false;
        }
        AccountInfo currentLoginAccount = AccountLoginClient.getInstance().getAccountInfo();
        if (currentLoginAccount == null) {
            Logger2.warn(TAG, "isToCurrentAccount -> currentLoginAccount is empty.");
            return false;
        }
        Logger2.info(TAG, "current acc = " + StringUtils2.maskOrFallback(
            currentLoginAccount.getNickName(), currentLoginAccount.getUserName()));
        // After the brackets are removed, a list is split on commas and each entry is trimmed. For
        // example, "[a, b]" becomes "a, b", then "a" and " b", and " b" trimmed matches a current
        // userId of "b". Empty entries are skipped.
        toUserId = toUserId.replace("[", "");
        toUserId = toUserId.replace("]", "");
        if (toUserId.contains(",")) {
            String[] strArr = toUserId.split(",");
            for (String s : strArr) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                if (currentLoginAccount.getUserId().equals(s.trim())) {
                    Logger2.info(TAG, "matched, many bind relations. "
                        + "userId = " + StringUtils2.maskOrFallback(
                        currentLoginAccount.getNickName(), currentLoginAccount.getUserId()));
                    return true;
                }
            }
            return false;
        }
        // A single id with no comma is compared as is, without trimming.
        if (currentLoginAccount.getUserId().equals(toUserId)) {
            Logger2.info(TAG, "matched, one bind relation. "
                + "userId = " + StringUtils2.maskOrFallback(
                currentLoginAccount.getNickName(), currentLoginAccount.getUserId()));
            return true;
        }
        return false;
    }

    /**
     * 预处理小孩手机向家长信息
     *
     * @param pushMessageInfo 收到的消息
     * @param bindAccountArray bindAccountArray
     */
    private void preHandleStudentMessage(final PushMessageInfo pushMessageInfo,
            final List<BindingAccount> bindAccountArray) {
        // A null list is how a failed or empty bind load arrives from startLoadBindInfo's
        // callback, so the message is dropped.
        if (bindAccountArray == null) {
            Logger2.info(TAG, "preHandleStudentMessage, No bind relation or load fail.");
            return;
        }

        String fromUserId = pushMessageInfo.getFromUserId();
        String fromImId = pushMessageInfo.getFromImId();

        // 和当前用户存在绑定关系
        if (isExistBind(bindAccountArray, fromUserId, fromImId)) {
            handleStudentMessage(pushMessageInfo);
        } else {
            Logger2.warn(TAG, "preHandleStudentMessage, Not bind with current user.");
        }
    }

    /**
     * 处理绑定回包
     *
     * @param pushMessageInfo pushMessageInfo
     */
    private void handleCmdResponseBind(final PushMessageInfo pushMessageInfo) {
        Logger2.info(TAG, "handleCmdResponseBind");

        // Posted as sticky, so a subscriber that registers after this push still receives the bind
        // response. The timestamp is the local receive time, not a value from the push.
        EventBusUtil.postStickyEvent(new BandingResponseEvent(pushMessageInfo.getFromUserId(),
                pushMessageInfo.getFromImId(),
                pushMessageInfo.getFromUsername(), pushMessageInfo.getToUserId(),
                pushMessageInfo.getIsAgree(), pushMessageInfo.getErrorCode(),
                System.currentTimeMillis(), pushMessageInfo.getMessage()));
    }

    private void preHandleStdMsgUpdate(final PushMessageInfo pushMessageInfo,
            final List<BindingAccount> bindAccountArray) {
        if (bindAccountArray == null) {
            Logger2.info(TAG, "preHandleStdMsgUpdate, No bind relation or load fail.");
            return;
        }

        String fromUserId = pushMessageInfo.getFromUserId();
        String fromImId = pushMessageInfo.getFromImId();

        // 和当前用户存在绑定关系
        if (isExistBind(bindAccountArray, fromUserId, fromImId)) {
            handleStdMsgUpdate(pushMessageInfo);
        } else {
            Logger2.warn(TAG, "preHandleStdMsgUpdate, Not bind with current user.");
        }
    }

    /**
     * Matches the sender against the loaded bind list. If both ids are empty, nothing can match
     * and false is returned.
     */
    private boolean isExistBind(List<BindingAccount> bindAccountArray, String userId, String imId) {
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)) {
            Logger2.warn(TAG, "isExistBind, fromUserId is null");
            return false;
        }
        for (BindingAccount bindAccount : bindAccountArray) {
            // A non-empty imId takes precedence and is the only thing compared. The userId is used
            // only when the message has no imId, and then only against bindings that themselves
            // have no imId. For example, a message with userId "u1" and no imId matches
            // {bindingUserId "u1", imId ""}, but not {bindingUserId "u1", imId "x"}.
            if (!TextUtils.isEmpty(imId)) {
                if (imId.equals(bindAccount.getImId())) {
                    return true;
                }
            } else if (!TextUtils.isEmpty(userId) && TextUtils.isEmpty(bindAccount.getImId())
                    && userId.equals(bindAccount.getBindingUserId())) {
                return true;
            }
        }
        return false;
    }

    private void forwardRecentCommand(PushMessageInfo pushMessageInfo, long locTimestamp,
            String fromUserId, String fromImId, String command) {
        // Only pushes whose local timestamp is at most 1000 ms before now qualify, and they must
        // also have a sender id and a command. For example, a locTimestamp 500 ms old passes,
        // while one 1500 ms old is skipped.
        if ((System.currentTimeMillis() - locTimestamp) <= 1000L
                && (!TextUtils.isEmpty(fromUserId) || !TextUtils.isEmpty(fromImId))
                && !TextUtils.isEmpty(command)) {
            String[] tempCommandArr = commandCodes;
            for (String tempCommand : tempCommandArr) {
                if (command.equals(tempCommand)) {
                    CommonPushClient.getInstance().dispatchReplyState(pushMessageInfo,
                            fromUserId, fromImId, false);
                    return;
                }
            }
        }
    }

    private void handleContractAgree(final PushMessageInfo pushMessageInfo) {
        // The strategy query is started first, and the broadcast is sent as soon as queryStrategy
        // returns, not from its listener. Receivers of the broadcast therefore cannot assume the
        // strategies are already applied.
        handleUpdateStrategy(pushMessageInfo);
        Intent successIntent = new Intent();
        successIntent.putExtra("isAgree", true);
        successIntent.setAction("com.hihonor.parentcontrol.parent.appoint");
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(successIntent);
    }

    private void loadBindInfo() {
        AccountLoginClient.getInstance().startLoadBindInfo();
    }

    private void handleUnbindApply(PushMessageInfo pushMessageInfo) {
        String nickName = pushMessageInfo.getFromNickName();
        String userName = pushMessageInfo.getFromUsername();
        String fromUserId = pushMessageInfo.getFromUserId();
        String fromImId = pushMessageInfo.getFromImId();
        NotificationDataBean notificationDataBean = new NotificationDataBean(userName,
            fromUserId, fromImId, 1);
        notificationDataBean.setNickName(nickName);
        // The unbind request text shows the sender's nickname through maskOrFallback, which falls
        // back to the username. The same text is stored in the bean and shown in the notification.
        String notifyContent = AppContextHolder.getContext().getString(R.string.unbind_info_apply,
            StringUtils2.maskOrFallback(nickName, userName));
        notificationDataBean.setNotifyContent(notifyContent);
        //显示通知
        NotificationFactory.notifyUnBindAction(AppContextHolder.getContext(),
            AppContextHolder.getContext().getString(R.string.request_unbind_account), notifyContent,
            notificationDataBean);
    }

    /**
     * 登录检查成功后更新学生端发来的消息
     *
     * @param pushMessageInfo pushMessageInfo
     */
    private void handleStdMsgUpdate(PushMessageInfo pushMessageInfo) {
        Logger2.info(TAG, "handleStdMsgUpdate, process message.");
        String fromUserId = pushMessageInfo.getFromUserId();
        String fromImId = pushMessageInfo.getFromImId();

        // The update runs only after the login check succeeds. A failed check just logs the error
        // code, and the message is not processed.
        NetWorkAndLoginHelper.getInstance(AppContextHolder.getContext()).startLoginCheck(
                new NetWorkAndLoginHelper.LoginCallback2() {
                    @Override
                    public void onSuccess() {
                        Map<String, Integer> userIdOfMsgIdMap = pushMessageInfo.getUserIdOfMsgIdMap();
                        // Stays -1 when the push carries no per-user map. Otherwise it is the
                        // entry keyed by the current parent id.
                        int notifyMsgId = -1;
                        String curUserId = AccountLoginClient.getInstance().getParentId();
                        if (userIdOfMsgIdMap != null) {
                            notifyMsgId = userIdOfMsgIdMap.get(curUserId);
                        }

                        String fromNickName = pushMessageInfo.getFromNickName();
                        MessageHelper messageHelper =
                                new MessageHelper(AppContextHolder.getContext(), fromUserId, fromImId);
                        messageHelper.updateMessages(notifyMsgId, fromNickName);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        Logger2.error(TAG, "login fail. error code: " + errorCode);
                    }
                });
    }

    private void handleStudentMessage(PushMessageInfo pushMessageInfo) {
        Logger2.info(TAG, "handleStudentMessage, process message.");
        String message = pushMessageInfo.getMessage();
        String receivedCommand = pushMessageInfo.getCommand();
        if (TextUtils.isEmpty(message)) {
            Logger2.warn(TAG, "handleStudentMessage failed, empty message.");
            return;
        }

        // The push's message field holds a nested JSON DispatchedMessage, whose inner command and
        // data are forwarded to the service.
        DispatchedMessage dispatchedMessage = GsonUtil2.gsonToBean(message, DispatchedMessage.class);
        if (dispatchedMessage == null) {
            Logger2.warn(TAG, "handleStudentMessage failed, parse message failed");
            return;
        }
        try {
            Intent intentMsg = new Intent(AppContextHolder.getContext(),
                StudentMessageHandleService.class);
            intentMsg.putExtra("student_command", dispatchedMessage.getCommand());
            intentMsg.putExtra("student_data", dispatchedMessage.getData());
            // The outer push command is added only when present, so the service has to tolerate a
            // missing push_command extra.
            if (receivedCommand != null) {
                intentMsg.putExtra("push_command", receivedCommand);
            }
            // Any exception thrown while starting the service is caught and logged, so a failed
            // start never reaches the push dispatch.
            AppContextHolder.getContext().startService(intentMsg);
        } catch (Exception e) {
            Logger2.error(TAG, " StudentMessageHandleService  startService error : " + e);
        }
    }

    private void handleUpdateStrategy(PushMessageInfo pushMessageInfo) {
        String fromUserId = pushMessageInfo.getFromUserId();
        String fromImId = pushMessageInfo.getFromImId();
        AccountInfo currentLoginAccount = AccountLoginClient.getInstance().getAccountInfo();

        // Each strategy refresh gets its own new traceId, and this id is logged by both the
        // request and the listener.
        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "handleUpdateStrategy -> requestQueryStrategy traceId:" + traceId);

        StrategyListener reporterListener = new StrategyListener() {
            @Override
            public void onResponse(List<StrategyInfo> list, String userId, String imId) {
                // The usage-stat state is marked successful before the null check. A response with
                // a null list still marks it true, but applies nothing.
                RefreshHelper.getInstance().updateUsageStatState(
                        userId, imId, "strategy", true);
                if (list == null || userId == null) {
                    Logger2.warn(TAG, "IOnGetStrategy -> null response info. traceId:" + traceId);
                    return;
                }
                // Uses the account captured when handleUpdateStrategy ran, not the one logged in
                // when the response arrives. Each returned StrategyInfo is applied in list order.
                StrategyLoadHelper strategyLoadHandler = new StrategyLoadHelper(currentLoginAccount.getUserId(),
                        userId, imId, AppContextHolder.getContext());
                for (StrategyInfo strategyInfo : list) {
                    strategyLoadHandler.applyStrategy(strategyInfo);
                }
                CommonUtils2.setContractTimeSetFlag(AppContextHolder.getContext(), userId, imId, true);
                // 设置协议阶段完成
                ContractUtils.setAgreement(pushMessageInfo.getFromUserId(), pushMessageInfo.getFromImId(), true);
                Logger2.warn(TAG, "handleUpdateStrategy set contract agree");
            }

            @Override
            public void onError(int errorCode, String userId, String imId) {
                Logger2.warn(TAG, "handleUpdateStrategy -> error:" + errorCode);
                RefreshHelper.getInstance().updateUsageStatState(
                        userId, imId, "strategy", false);
            }
        };

        // Pipe-separated list of the strategy types to fetch in a single query.
        StrategyClient.getInstance().queryStrategy(fromUserId, fromImId,
                "availableDuration|sleepTimes|appLimit|blackUrls|switch|geoFence|"
                        + "noOperation|restReminder|antiScam|locationAlert|sightProtect|contentControl",
                traceId, reporterListener);
    }

    /**
     * 确认消息发给当前账号且发送人已绑定后更新学生端消息，绑定关系不在本地时异步加载绑定信息后再处理
     *
     * @param pushMessageInfo receiveMessage
     */
    private void preHandleBindQuery(final PushMessageInfo pushMessageInfo) {
        // Messages addressed to another account are dropped before any database access.
        if (!isToCurrentAccount(pushMessageInfo.getToUserId())) {
            Logger2.warn(TAG, "preHandleStdMsgUpdate, Message is not send to current account.");
            return;
        }

        String fromUserId = pushMessageInfo.getFromUserId();
        String fromImId = pushMessageInfo.getFromImId();
        // 和当前用户存在绑定关系
        if (checkBindRelation(fromUserId, fromImId)) {
            handleStdMsgUpdate(pushMessageInfo);
        } else {
            AccountLoginClient.getInstance().startLoadBindInfo(bindAccountArray ->
                    preHandleStdMsgUpdate(pushMessageInfo, bindAccountArray));
        }
    }

    /**
     * 确认消息发给当前账号且发送人已绑定后处理学生消息，绑定关系不在本地时异步加载绑定信息后再处理
     *
     * @param pushMessageInfo receiveMessage
     */
    private void preHandleStudentMessageAsync(final PushMessageInfo pushMessageInfo) {
        if (!isToCurrentAccount(pushMessageInfo.getToUserId())) {
            Logger2.warn(TAG, "preHandleStudentMessage, Message is not send to current account.");
            return;
        }

        String fromUserId = pushMessageInfo.getFromUserId();
        String fromImId = pushMessageInfo.getFromImId();
        // 和当前用户存在绑定关系
        if (checkBindRelation(fromUserId, fromImId)) {
            handleStudentMessage(pushMessageInfo);
        } else {
            // Same fallback as preHandleBindQuery, except that the callback ends in
            // handleStudentMessage instead of handleStdMsgUpdate.
            AccountLoginClient.getInstance().startLoadBindInfo(bindAccountArray ->
                    preHandleStudentMessage(pushMessageInfo, bindAccountArray));
        }
    }
}
