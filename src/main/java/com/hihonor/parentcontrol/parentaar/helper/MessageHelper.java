/*
 * Fetches a student's new messages from the server and stores them locally, picking out at most
 * one of them to act on. updateStdMessage reads a high-water message id from SharedPreferences,
 * keyed by deviceId or, if that is empty, by userId. It passes that id to QueryMessageClient. The
 * asynchronous reply goes to processMessageList, which sorts the batch newest first, skips
 * duplicate ids, parses each JSON payload, saves messages that have a command handler, and hands
 * at most one of them to that handler. It then clears the first-query flag and stores the highest
 * id it saw. hasMessageRecord is a separate check for whether a binding account row exists.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.MessageDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.DispatchedMessage;
import com.hihonor.parentcontrol.parentaar.datastructure.MessageInfo;
import com.hihonor.parentcontrol.parentaar.interfaces.MessageListener;
import com.hihonor.parentcontrol.parentaar.interfaces.SimpleCallback;
import com.hihonor.parentcontrol.parentaar.logic.client.QueryMessageClient;
import com.hihonor.parentcontrol.parentaar.studentmessage.StudentMessageHandler;
import com.hihonor.parentcontrol.parentaar.studentmessage.StudentMessageHandlerFactory;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * MessageHelper
 */
public class MessageHelper {
    private static final String TAG = "MessageHelper";

    private static final String IS_FIRST_QUERY = "isFirstQuery";

    /**
     * Key prefix for the stored high-water id; the full key is this prefix plus deviceId, or plus
     * userId when deviceId is empty.
     */
    private static final String LATEST_MESSAGE_NO = "std_latest_msg_id_";

    /**
     * Error code from the query that clears the first-query flag, just as a processed non-empty
     * batch does.
     */
    private static final int HTTP_BIND_ERROR_CODE = 3;

    private final String userId;

    private final String deviceId;

    private final Context appContext;

    /**
     * constructor
     *
     * @param context context
     * @param userId user id
     * @param deviceId device id
     */
    public MessageHelper(Context context, String userId, String deviceId) {
        this.appContext = context;
        this.userId = userId;
        this.deviceId = deviceId;
    }

    /**
     * has record
     *
     * @param userId user id
     * @param deviceId device id
     * @return record result
     */
    public boolean hasMessageRecord(String userId, String deviceId) {
        BindingAccount bindingAccount = null;
        boolean isException = false;
        try {
            bindingAccount = BindAccountDbHelper.getInstance().queryBindAccount(userId, deviceId);
        } catch (Exception e) {
            Logger2.error(TAG, "e = " + e.getLocalizedMessage());
            isException = true;
        }
        // If queryBindAccount threw, the answer falls back to hasBindAccountInfo; otherwise it is
        // whether a row came back.
        if (isException) {
            return existsInDatabase(userId, deviceId);
        }
        return bindingAccount != null;
    }

    /**
     * update msg
     *
     * @param messageId message id
     * @param username  username
     */
    public void updateMessages(int messageId, String username) {
        updateStdMessage(messageId, false, username, null);
    }

    /**
     * update std message
     *
     * @param messageId message id
     * @param isLoadAll load all
     * @param username  username
     * @param callback  callback
     */
    public void updateStdMessage(int messageId, boolean isLoadAll, String username, SimpleCallback callback) {
        // In load-all mode the baseline is -1, so every returned id counts as newer; otherwise it
        // is the stored id, clamped to at least 0. processMessageList reuses the same value as the
        // baseline for deciding what to persist.
        int localLatestMsgId = isLoadAll ? -1 : getLocalLatestMsgId();
        Logger2.debug(TAG, "updateStdMessage : localLatestMsgId:" + localLatestMsgId);
        QueryMessageClient.getInstance().queryMessages(userId, deviceId, localLatestMsgId, new MessageListener() {
            @Override
            public void onMessages(List<MessageInfo> messages) {
                // The callback runs after the batch has been processed, even if nothing in it was
                // saved.
                processMessageList(messageId, messages, localLatestMsgId, isLoadAll, username);
                if (callback != null) {
                    callback.onDone();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (errorCode == HTTP_BIND_ERROR_CODE) {
                    SharedPreferencesUtils.setBooleanValue(appContext, IS_FIRST_QUERY, false);
                }
                // The callback runs on the error path too, so a caller waiting on onDone is
                // released either way.
                if (callback != null) {
                    callback.onDone();
                }
                Logger2.warn(TAG, "queryMessage failed, error code:" + errorCode);
            }
        });
    }

    /**
     * get local latest message id
     *
     * @return local latest message id
     */
    public int getLocalLatestMsgId() {
        int localLatestMsgId;
        // Same key choice as in processMessageList: deviceId when present, else userId.
        if (!TextUtils.isEmpty(deviceId)) {
            localLatestMsgId = SharedPreferencesUtils.getIntegerValue(appContext, LATEST_MESSAGE_NO + deviceId);
        } else {
            localLatestMsgId = SharedPreferencesUtils.getIntegerValue(appContext, LATEST_MESSAGE_NO + userId);
        }
        // Any negative stored value is reported as 0, for example -1 becomes 0.
        int newLocalLaestMsgId = Math.max(localLatestMsgId, 0);
        Logger2.info(TAG, "getLocalLatestMsgId -> localLatestMsgId = " + newLocalLaestMsgId);
        return newLocalLaestMsgId;
    }

    private boolean existsInDatabase(String userId, String deviceId) {
        return BindAccountDbHelper.getInstance().hasBindAccountInfo(userId, deviceId);
    }

    private void processMessageList(int messageId, List<MessageInfo> messageInfoList, int localLatestMsgId,
                                    boolean isLoadAll, String username) {
        // An empty batch changes nothing, neither the first-query flag nor the stored id.
        if (messageInfoList.isEmpty()) {
            return;
        }
        // Sorting newest first puts equal ids next to each other, which the duplicate check needs
        // because it only compares with the previous id.
        messageInfoList.sort((msg0, msg1) -> compareByMessageIdDesc(msg0, msg1));
        int newLocalLaestMsgId = localLatestMsgId;
        int lastMessageId = -1;
        for (MessageInfo msg : messageInfoList) {
            String msgStr = msg.getMessage();
            // Example: ids [7, 7, 5]: the second 7 is skipped and 5 is processed.
            if (lastMessageId == msg.getMessageId()) {
                Logger2.warn(TAG, "processNewMessageList duplicate messageID");
                continue;
            }
            // 数据添加处会根据msgId降序排序
            lastMessageId = msg.getMessageId();
            // The high-water mark moves forward even for empty or unparseable payloads, so they
            // are not requested again.
            newLocalLaestMsgId = Math.max(newLocalLaestMsgId, msg.getMessageId());
            if (TextUtils.isEmpty(msgStr)) {
                Logger2.warn(TAG, "processNewMessageList failed, empty message.");
                continue;
            }

            DispatchedMessage data = GsonUtil2.gsonToBean(msgStr, DispatchedMessage.class);
            if (data == null) {
                Logger2.warn(TAG, "processNewMessageList failed, parse message failed");
                continue;
            }
            msg.setMessageCommand(data.getCommand());
            StudentMessageHandler studentMessageHandler =
                    new StudentMessageHandlerFactory().createHandler(data.getCommand());
            MessageDbHelper service = MessageDbHelper.getInstance();
            // A command with no handler means the message is neither saved nor handled.
            if (studentMessageHandler != null) {
                // Only the message whose id equals a positive messageId, outside load-all mode, is
                // saved with noticed 0 and passed to its handler, and only if the save succeeds.
                // Example: messageId 5, batch [7, 5]: 7 is saved with noticed 1, and 5 is saved
                // with noticed 0 and handled.
                if (!isLoadAll && messageId > 0 && lastMessageId == messageId) {
                    msg.setNoticed(0);
                    if (service.saveMessageInfo(appContext, msg)) {
                        studentMessageHandler.handleCommand(appContext, data.getData(), username);
                    }
                } else {
                    Logger2.warn(TAG, "processNewMessageList: donot need notify. messageID: " + lastMessageId);
                    msg.setNoticed(1);
                    service.saveMessageInfo(appContext, msg);
                }
            }
        }
        SharedPreferencesUtils.setBooleanValue(appContext, IS_FIRST_QUERY, false);
        Logger2.warn(TAG, "processNewMessageList newMsgId:" + newLocalLaestMsgId + " ,localLatestMsgId:"
                + localLatestMsgId);
        // In incremental mode the stored id only grows: stored 4, batch max 7 writes 7. In
        // load-all mode the baseline is -1, so the batch maximum is written even if it is below
        // the previously stored id.
        if (newLocalLaestMsgId > localLatestMsgId) {
            if (!TextUtils.isEmpty(deviceId)) {
                SharedPreferencesUtils.setIntValue(appContext, LATEST_MESSAGE_NO + deviceId, newLocalLaestMsgId);
            } else {
                SharedPreferencesUtils.setIntValue(appContext, LATEST_MESSAGE_NO + userId, newLocalLaestMsgId);
            }
        }
    }

    private static int compareByMessageIdDesc(MessageInfo msg0, MessageInfo msg1) {
        // Subtracting in reverse order sorts descending: msg0=3, msg1=7 gives 4, so 7 sorts first.
        return msg1.getMessageId() - msg0.getMessageId();
    }
}
