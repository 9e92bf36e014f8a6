/*
 * Keeps the watch chats in Room and SharedPreferences and syncs them with the chat and message
 * services. Local reads such as getConversationListFromLocal and getMessageListFromLocal block and
 * return models. Server fetches answer through callbacks, move their parsing and database writes
 * to the IO executor through io(), then post WeChatEvent events on EventBus. Sending first stores
 * the message with status SEND, uploads its file if needed, calls the service, and finishSend
 * rewrites the row with the final status. Reminders are stored as SYSTEM messages of their entry's
 * conversation, and settings, emoji lists and the last message id are cached as strings in one
 * preferences file.
 */
package com.dorbebex.kidswatch.app.business.wechat.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.dorbebex.kidswatch.app.business.album.utils.WatchRxjavaUtils;
import com.dorbebex.kidswatch.app.business.wechat.callback.IMessageCallBack;
import com.dorbebex.kidswatch.app.business.wechat.callback.IWeChatMessageCallBack;
import com.dorbebex.kidswatch.app.business.wechat.data.RemindMessage;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatConversation;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatConversationDao;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatConversationData;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatConversationUser;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatConversationUserDao;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatDatabase;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessage;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageContent;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageDao;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageData;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageStatus;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatPrefs;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatUser;
import com.dorbebex.kidswatch.app.business.wechat.event.WeChatCount;
import com.dorbebex.kidswatch.app.business.wechat.event.WeChatEvent;
import com.dorbebex.kidswatch.app.business.wechat.models.RemindMsgDetailModel;
import com.dorbebex.kidswatch.app.business.wechat.models.WeChatConversationModel;
import com.dorbebex.kidswatch.app.business.wechat.models.WeChatFlowModel;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.ThreadTool;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.upload.FileUploadManager;
import com.dorbebex.kidswatch.app.core.upload.FileUploadRsp;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.ShaUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Local store of the watch chats (conversation_table, message_table and conversation_user_table
 * of {@link WeChatDatabase}) and its exchange with the chat and message services through
 * {@link WeChatApi}. The reminders of a message entry are kept as the messages of that entry's
 * conversation, their JSON in message_content. Singleton held in a nested class, like
 * WeChatManager.
 */
public class WeChatRepository {
    private static final String TAG = "WeChatRepository";
    /**
     * One preferences file holds the message settings JSON, the emoji list JSON and the last
     * message id, under the three keys below.
     */
    private static final String PREFS_NAME = "child-watch-wechat-prefs";
    private static final String MESSAGE_SETTINGS_PREFS = "message_settings_prefs";
    private static final String EMOJI_LIST_PREFS = "wechat_emoji_list_prefs";
    private static final String LAST_MESSAGE_ID_PREFS = "wechat_last_message_id_prefs";
    private static final String SENDER_TYPE_SYSTEM = "SYSTEM";
    private static final String UPLOAD_TYPE = "chat";
    /**
     * Must equal the LIMIT 20 of WeChatMessageDao.getMessageListByConversation. Several methods
     * treat a page of exactly this size as a sign that more may follow.
     */
    private static final int PAGE_SIZE = 20;

    private final WeChatApi api = new WeChatApi();

    private WeChatRepository() {
    }

    /**
     * The instance is created once, on the first getInstance call, by the JVM's class
     * initialization of this holder.
     */
    private static final class Holder {
        private static final WeChatRepository INSTANCE = new WeChatRepository();
    }

    public static WeChatRepository getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The database is looked up through WeChatDatabase.getInstance on every DAO access instead of
     * being kept in a field.
     */
    private WeChatDatabase database() {
        return WeChatDatabase.getInstance(SystemServiceManager.getAppContext());
    }

    private WeChatConversationDao getConversationDao() {
        return database().conversationDao();
    }

    public WeChatMessageDao getMessageDao() {
        return database().messageDao();
    }

    public WeChatConversationUserDao getConversationUserDao() {
        return database().conversationUserDao();
    }

    /**
     * Every database task is queued here. A RuntimeException is logged and swallowed, so the task
     * simply ends, and any callback later in the same block is not called.
     */
    private static void io(Runnable runnable) {
        ThreadTool.getIOExecutor().execute(() -> {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                Console.log.e(TAG, "chat store error: " + e.getMessage());
            }
        });
    }

    /**
     * Deletes the conversations of a watch, their members and their messages, on the IO executor.
     */
    public void deleteChatWith(String deviceId) {
        // Messages and members are deleted per conversation first, because the conversation ids
        // can no longer be listed once deleteWithDevice has removed the rows.
        io(() -> {
            for (WeChatConversation conversation : getConversationDao().getConversationsWithDevice(deviceId)) {
                getMessageDao().deleteWithConversation(conversation.getId());
                getConversationUserDao().deleteWithConversation(conversation.getId());
            }
            getConversationDao().deleteWithDevice(deviceId);
        });
    }

    /**
     * Stores one setting of the watch pages; a null key stores nothing.
     */
    public void putPrefs(WeChatPrefs prefs) {
        // A null value is passed on to putString, which removes the key.
        if (prefs == null || prefs.key == null) {
            return;
        }
        // apply writes to disk in the background. A getPrefs right after it already sees the new
        // value in memory.
        SystemServiceManager.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(prefs.key, prefs.value).apply();
    }

    /**
     * The value stored under key, null when there is none.
     */
    public String getPrefs(String key) {
        return SystemServiceManager.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(key, null);
    }

    private void putPrefs(String key, String value) {
        WeChatPrefs prefs = new WeChatPrefs();
        prefs.key = key;
        prefs.value = value;
        putPrefs(prefs);
    }

    // ---- message settings ----

    /**
     * The reminder switches from the message service; when it cannot be reached, the switches last
     * stored answer instead.
     */
    public void getMessageSettings(IGatewayCallback<String> callback) {
        // On success the answer also refreshes the cache, so a later failure can still answer with
        // the last switches.
        api.getMessageSettings(new IGatewayCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                // An empty answer is passed on but not stored, so it does not wipe the cached
                // switches.
                if (!TextUtils.isEmpty(data)) {
                    putPrefs(MESSAGE_SETTINGS_PREFS, data);
                }
                callback.onSuccess(code, data);
            }

            @Override
            public void onFail(int code, String msg) {
                String stored = getPrefs(MESSAGE_SETTINGS_PREFS);
                if (TextUtils.isEmpty(stored)) {
                    callback.onFail(code, msg);
                } else {
                    // The cached JSON comes back with code 0, so the caller cannot tell it from a
                    // fresh answer.
                    callback.onSuccess(0, stored);
                }
            }
        });
    }

    /**
     * Goes straight to the service; unlike the overload below, nothing is cached.
     */
    public void updateMessageSettings(String setting, IGatewayCallback<String> callback) {
        api.updateMessageSettings(setting, callback);
    }

    /**
     * Sends the switches and stores them once the service accepts them.
     */
    public void updateMessageSettings(String setting) {
        api.updateMessageSettings(setting, new IGatewayCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                // The switches that were sent are cached, not the service's reply, and only when
                // the code is 0.
                if (code == 0) {
                    putPrefs(MESSAGE_SETTINGS_PREFS, setting);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Console.log.e(TAG, "updateMessageSettings fail " + code + " " + msg);
            }
        });
    }

    // ---- conversations ----

    /**
     * The stored conversations of a watch that are not deleted, each with its members and its
     * last message (chats) or last reminder (message entries): pinned ones, chats and message
     * entries. Blocking: call it off the main thread.
     */
    public WeChatConversationModel getConversationListFromLocal(String deviceId) {
        WeChatConversationModel model = new WeChatConversationModel();
        for (WeChatConversation conversation : getConversationDao().getConversations(deviceId)) {
            WeChatConversationData data = toConversationData(conversation);
            // Only the latest message not marked deleted decides what the row shows.
            WeChatMessage last = getMessageDao().getLastMessageNotDel(conversation.getId());
            // The comparison is strict. With deleteTime 1000, a message sent at 1000 stays hidden
            // and one sent at 1001 shows. A conversation that was never deleted has deleteTime 0,
            // so any positive send time shows.
            if (last != null && last.sendTime > conversation.getDeleteTime()) {
                if (conversation.isChat()) {
                    // Members are loaded only for chats with a visible last message, and the
                    // sender is looked up among them.
                    data.userList = getConversationUserDao().getUserListByConversationId(conversation.getId());
                    data.lastMessage = toMessageData(last, data.userList);
                } else {
                    // A message entry's stored messages hold RemindMessage JSON written by
                    // saveReminders.
                    data.remindMessage = parseRemind(last.content);
                }
            }
            // Pinning wins over kind: a pinned chat or entry goes only to topList. The order
            // within each list is the DAO's order.
            if (conversation.getTopTime() > 0) {
                model.topList.add(data);
            } else if (conversation.isChat()) {
                model.chatList.add(data);
            } else {
                model.messageList.add(data);
            }
        }
        return model;
    }

    /**
     * Fetches the chat conversations, keeps those of the watch (with the local delete, pin and
     * read marks of the rows already stored) and their members, then posts a ConversationEvent.
     */
    public void getConversationListFromServer(String deviceId) {
        api.getConversationList(new IGatewayCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                // The gateway callback only parses nothing itself; parsing and all database work
                // run on the IO executor.
                io(() -> {
                    List<WeChatConversationData> list = parseList(data, WeChatConversationData.class);
                    List<WeChatCount> counts = new ArrayList<>();
                    for (WeChatConversationData item : list) {
                        // A conversation without a did passes for every watch.
                        if (!isOfDevice(item, deviceId)) {
                            continue;
                        }
                        // Everything in this list is a chat, so the flag is set before saving.
                        item.setChat(true);
                        // Keeps the rows' local delete, pin and read marks while taking the rest
                        // from the server.
                        saveConversation(item, deviceId);
                        // Replaces the stored members only when the answer carries a member list.
                        saveUsers(item.getId(), item.userList);
                        counts.add(toCount(item, deviceId));
                    }
                    // The event carries only the counts of the conversations kept from this
                    // answer.
                    EventBus.getDefault().post(new WeChatEvent.ConversationEvent(true, counts));
                });
            }

            @Override
            public void onFail(int code, String msg) {
                EventBus.getDefault().post(new WeChatEvent.ConversationEvent(false));
            }
        });
    }

    /**
     * Fetches the message entries (reminder kinds with their latest reminder) of the watch and
     * stores each latest reminder in its entry's conversation.
     */
    public void getRemindMsgFromServer(String deviceId) {
        api.getRemindMsgList(new IGatewayCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                io(() -> {
                    List<WeChatConversationData> list = parseList(data, WeChatConversationData.class);
                    List<WeChatCount> counts = new ArrayList<>();
                    for (WeChatConversationData item : list) {
                        // An entry without an id is skipped, since its id becomes the conversation
                        // id under which its reminders are stored.
                        if (TextUtils.isEmpty(item.getId()) || !isOfDevice(item, deviceId)) {
                            continue;
                        }
                        item.setChat(false);
                        saveConversation(item, deviceId);
                        if (item.remindMessage != null) {
                            // Only the entry's latest reminder is stored here. Older ones arrive
                            // through getRemindMsgDetailList.
                            saveReminders(item.getId(), Collections.singletonList(item.remindMessage));
                        }
                        counts.add(toCount(item, deviceId));
                    }
                    EventBus.getDefault().post(new WeChatEvent.ConversationEvent(true, counts));
                });
            }

            @Override
            public void onFail(int code, String msg) {
                EventBus.getDefault().post(new WeChatEvent.ConversationEvent(false));
            }
        });
    }

    /**
     * Fetches the unread counts of the conversations, stores them and posts them.
     */
    public void getMessageSummaryListFromServer(String deviceId) {
        api.getLastMsgList(new IGatewayCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                io(() -> {
                    List<WeChatCount> counts = parseList(data, WeChatCount.class);
                    for (WeChatCount count : counts) {
                        WeChatConversation conversation = getConversationDao().getConversation(count.conversationId);
                        // A row is written only when its count changed. Counts for conversations
                        // not stored locally are still posted.
                        if (conversation != null && conversation.getUnreadCount() != count.count) {
                            conversation.setUnreadCount(count.count);
                            getConversationDao().updateConversation(conversation);
                        }
                        // Counts without a watch id are given the watch that was asked for, so
                        // listeners can filter by it.
                        if (TextUtils.isEmpty(count.deviceId)) {
                            count.deviceId = deviceId;
                        }
                    }
                    EventBus.getDefault().post(new WeChatEvent.ConversationEvent(true, counts));
                });
            }

            @Override
            public void onFail(int code, String msg) {
                EventBus.getDefault().post(new WeChatEvent.ConversationEvent(false));
            }
        });
    }

    /**
     * Asks for the id of the user's latest message; when it changed since the last answer, the
     * current watch's conversations and counts are fetched again.
     */
    public void getLastMessageId() {
        api.getLastMessage(new IGatewayCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                // A null answer, or one equal to the cached id, changes nothing. On the first call
                // nothing is cached, so any non-null id triggers a refresh.
                if (data == null || TextUtils.equals(data, getPrefs(LAST_MESSAGE_ID_PREFS))) {
                    return;
                }
                // The id is cached before refreshing, so an identical answer later does not fetch
                // again.
                putPrefs(LAST_MESSAGE_ID_PREFS, data);
                refreshCurrentDevice();
            }

            @Override
            public void onFail(int code, String msg) {
                Console.log.e(TAG, "getLastMessageId fail " + code);
            }
        });
    }

    /**
     * Marks a conversation deleted (true) or shown again (false); a deleted conversation hides the
     * messages sent before its deletion.
     */
    public void markConversation(String id, boolean isDelete) {
        io(() -> {
            WeChatConversation conversation = getConversationDao().getConversation(id);
            if (conversation == null) {
                return;
            }
            // Showing a conversation again keeps its deleteTime, so messages sent before the
            // deletion stay hidden.
            conversation.setDelete(isDelete);
            if (isDelete) {
                // A deletion also unpins the conversation and clears its unread count.
                conversation.setDeleteTime(System.currentTimeMillis());
                conversation.setTopTime(0);
                conversation.setUnreadCount(0);
            }
            getConversationDao().updateConversation(conversation);
            // No counts are attached here; listeners reload what they need.
            EventBus.getDefault().post(new WeChatEvent.ConversationEvent(true));
        });
    }

    public void conversationToTop(WeChatConversation conversation) {
        setTopTime(conversation, System.currentTimeMillis());
    }

    public void cancelConversationToTop(WeChatConversation conversation) {
        setTopTime(conversation, 0);
    }

    /**
     * The row is read again and only topTime is written, so stale fields of the passed object
     * never reach the database. A topTime above 0 means pinned.
     */
    private void setTopTime(WeChatConversation conversation, long topTime) {
        if (conversation == null) {
            return;
        }
        io(() -> {
            WeChatConversation stored = getConversationDao().getConversation(conversation.getId());
            if (stored == null) {
                return;
            }
            stored.setTopTime(topTime);
            getConversationDao().updateConversation(stored);
            EventBus.getDefault().post(new WeChatEvent.ConversationEvent(true));
        });
    }

    /**
     * Marks the conversation read up to messageId and clears its unread count.
     */
    public void setLastMessageRead(String conversationId, long messageId) {
        io(() -> {
            WeChatConversation conversation = getConversationDao().getConversation(conversationId);
            if (conversation == null) {
                return;
            }
            // The mark never moves back. A stored mark of 120 stays 120 when messageId is 100; a
            // messageId of 150 moves it to 150.
            conversation.setLastReadMessageId(Math.max(conversation.getLastReadMessageId(), messageId));
            conversation.setUnreadCount(0);
            getConversationDao().updateConversation(conversation);
        });
    }

    /**
     * The watch's unread count: the unread counts of its shown conversations, answered on the
     * main thread.
     */
    public Disposable getHomeUnreadCount(String deviceId, IMessageCallBack<Integer> callBack) {
        // The sum covers every conversation that getConversations returns for the watch, chats and
        // message entries alike. The caller disposes the returned Disposable to drop a pending
        // answer.
        return Single.fromCallable(() -> {
            int count = 0;
            for (WeChatConversation conversation : getConversationDao().getConversations(deviceId)) {
                count += conversation.getUnreadCount();
            }
            return count;
        }).compose(WatchRxjavaUtils.<Integer>io2Main()).subscribe(callBack::onSuccess, throwable -> callBack.onFailed());
    }

    // ---- chat messages ----

    /**
     * One page (up to 20, newest first) of a conversation's messages sent at or before startTime
     * and after the conversation was deleted, with its members and the first message of the next
     * page. Blocking: call it off the main thread.
     */
    public WeChatFlowModel getMessageListFromLocal(String conversationId, long startTime) {
        WeChatFlowModel model = new WeChatFlowModel();
        WeChatConversation conversation = getConversationDao().getConversation(conversationId);
        // Without a stored conversation the lower bound is 0, so every message with a positive
        // send time counts.
        long deleteTime = conversation == null ? 0 : conversation.getDeleteTime();
        model.userList = getConversationUserDao().getUserListByConversationId(conversationId);
        // The DAO takes the upper bound before the lower one: startTime is toSendTime and
        // deleteTime is fromSendTime.
        List<WeChatMessage> page = getMessageDao().getMessageListByConversation(conversationId, startTime, deleteTime);
        model.messageList = new ArrayList<>();
        for (WeChatMessage message : page) {
            model.messageList.add(toMessageData(message, model.userList));
        }
        // Only a full page looks further. If the page's oldest message was sent at 5000, the
        // second query ends at 4999, and its newest row becomes nextMessage.
        if (page.size() == PAGE_SIZE) {
            List<WeChatMessage> older = getMessageDao().getMessageListByConversation(conversationId,
                    page.get(page.size() - 1).sendTime - 1, deleteTime);
            if (!older.isEmpty()) {
                model.nextMessage = toMessageData(older.get(0), model.userList);
            }
        }
        // A full page with nothing older gives hasMore false, even though it held 20 messages.
        model.hasMore = model.nextMessage != null;
        return model;
    }

    /**
     * Downloads the page of a conversation's messages before lastMessageId (the newest page for 0)
     * and stores the new ones. onSuccess gives the cursor of the next page; a short page also
     * calls onComplete first.
     */
    public void getMessageListFromServer(String conversationId, long lastMessageId, IWeChatMessageCallBack callBack) {
        api.getMessageList(conversationId, lastMessageId, new IGatewayCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                io(() -> {
                    List<WeChatMessage> list = parseList(data, WeChatMessage.class);
                    // The cursor is the smallest server id seen. From 0 with ids 90, 85 and 88 it
                    // ends at 85. From 100 with ids 90 and 85 it also ends at 85. From 100 with
                    // ids 120 and 110 it stays 100.
                    long next = lastMessageId;
                    for (WeChatMessage message : list) {
                        saveReceived(message, conversationId);
                        next = next <= 0 ? message.messageId : Math.min(next, message.messageId);
                    }
                    // A page of 1 to 19 gets onComplete and then onSuccess. An empty page gets
                    // onComplete and then onFailed. Both calls come from the IO thread.
                    if (list.size() < PAGE_SIZE) {
                        callBack.onComplete();
                    }
                    if (list.isEmpty()) {
                        callBack.onFailed();
                    } else {
                        callBack.onSuccess(next);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                // Failures are delivered on the light executor, not on the gateway's thread.
                ThreadTool.getLightExecutor().execute(callBack::onFailed);
            }
        });
    }

    /**
     * Stores a text or emoji message (or one whose file is uploaded) and sends it; the message's
     * status becomes READ when the service takes it, SEND_FAIL otherwise, and a MessageEvent tells
     * the chat page.
     */
    public void saveAndSendMessage(WeChatMessageData messageData) {
        io(() -> {
            // The row is written before the service call, so the message already shows, with
            // status SEND, while it is being sent.
            saveSent(messageData);
            api.sendMessage(toMessage(messageData), new IGatewayCallback<String>() {
                @Override
                public void onSuccess(int code, String data) {
                    // The id is replaced only when the answer yields one above 0; otherwise the
                    // message keeps its previous id.
                    long messageId = parseMessageId(data);
                    if (messageId > 0) {
                        messageData.messageId = messageId;
                    }
                    // A message the service accepts is stored as READ, not SEND. finishSend
                    // replaces the row and tells the chat page.
                    finishSend(messageData, WeChatMessageStatus.READ);
                }

                @Override
                public void onFail(int code, String msg) {
                    finishSend(messageData, WeChatMessageStatus.SEND_FAIL);
                }
            });
        });
    }

    /**
     * Stores an image or voice message, uploads its local file and then sends it with the file's
     * address; a failed upload marks it SEND_FAIL.
     */
    public void saveAndUploadSendMessage(WeChatMessageData messageData) {
        io(() -> {
            // Stored first, so the message shows while its file uploads.
            saveSent(messageData);
            WeChatMessageContent content = messageData.messageContent;
            // A body that already has an address skips the upload and is sent directly.
            // saveAndSendMessage stores the row once more.
            if (content != null && !TextUtils.isEmpty(content.url)) {
                saveAndSendMessage(messageData);
                return;
            }
            // With no body, no path, or no file at that path, the message fails without an upload.
            if (content == null || TextUtils.isEmpty(content.localPath) || !new File(content.localPath).isFile()) {
                finishSend(messageData, WeChatMessageStatus.SEND_FAIL);
                return;
            }
            FileUploadManager.getInstance().uploadFile(new File(content.localPath), UPLOAD_TYPE,
                    new FileUploadManager.IUploadFileCallback() {
                        @Override
                        public void onUploadSuccess(@NonNull FileUploadRsp rsp) {
                            if (TextUtils.isEmpty(rsp.url)) {
                                onUploadFail();
                                return;
                            }
                            // The body is changed in place and serialized back into content, so
                            // the stored row and the sent message both carry the address.
                            content.url = rsp.url;
                            messageData.content = content.toJson();
                            saveAndSendMessage(messageData);
                        }

                        @Override
                        public void onUploadFail() {
                            finishSend(messageData, WeChatMessageStatus.SEND_FAIL);
                        }
                    });
        });
    }

    /**
     * Stores the changed message (for example a voice message played: READ).
     */
    public void updateMessage(WeChatMessageData messageData) {
        // The copy is taken on the calling thread, so changes made to messageData after this call
        // do not reach the queued write.
        WeChatMessage message = toMessage(messageData);
        io(() -> getMessageDao().updateMessage(message));
    }

    /**
     * Tells the chat service that the conversation is read up to this message.
     */
    public void markReadMessage(WeChatMessageData messageData) {
        // A message without a server id (0 or less) is not reported, since the service cannot name
        // it.
        if (messageData == null || messageData.messageId <= 0) {
            return;
        }
        // Success changes nothing locally; setLastMessageRead moves the local read mark.
        api.sentMarkRead(toMessage(messageData), new IGatewayCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
            }

            @Override
            public void onFail(int code, String msg) {
                Console.log.e(TAG, "markReadMessage fail " + code);
            }
        });
    }

    /**
     * Deletes the conversation's messages and tells the chat page (MessageClearEvent).
     */
    public void clearChatHistory(String conversationId) {
        io(() -> {
            // Only the messages go; the conversation row, with its pin and delete marks, stays.
            getMessageDao().deleteWithConversation(conversationId);
            EventBus.getDefault().post(new WeChatEvent.MessageClearEvent());
        });
    }

    /**
     * Posts the emoji groups (EmojiEvent with their JSON): the stored ones at once, then the
     * service's when they arrive.
     */
    public void getEmojiList() {
        // The cached groups are posted at once so the panel can fill before the network answers.
        // Listeners may therefore get two EmojiEvents.
        String stored = getPrefs(EMOJI_LIST_PREFS);
        if (!TextUtils.isEmpty(stored)) {
            EventBus.getDefault().post(new WeChatEvent.EmojiEvent(stored));
        }
        api.getEmojiList(new IGatewayCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                // An empty answer keeps the cache and posts nothing.
                if (!TextUtils.isEmpty(data)) {
                    putPrefs(EMOJI_LIST_PREFS, data);
                    EventBus.getDefault().post(new WeChatEvent.EmojiEvent(data));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Console.log.e(TAG, "getEmojiList fail " + code);
            }
        });
    }

    // ---- reminders ----

    /**
     * A page of the reminders of one kind (msgType) from the message service; they are stored in
     * the entry's conversation for getRemindMsgDetailFromLocal.
     */
    public void getRemindMsgDetailList(String conversationId, int page, String msgType,
            IMessageCallBack<RemindMsgDetailModel> callBack) {
        // Passing the conversation id makes the callback store the page for later local reads.
        api.getMessageTypeList(page, msgType, new RemindCallback(conversationId, callBack));
    }

    /**
     * The stored reminders of the entry's conversation older than lastTime (all for 0), newest
     * first, 20 at most; onFailed when there are none.
     */
    public void getRemindMsgDetailFromLocal(String conversationId, long lastTime,
            IMessageCallBack<RemindMsgDetailModel> callBack) {
        io(() -> {
            // With lastTime 0 the upper bound is Long.MAX_VALUE, which means the newest page. With
            // lastTime 1700 it is 1699, so the reminder at 1700 is not repeated. The lower bound 0
            // admits every positive send time.
            long from = lastTime > 0 ? lastTime - 1 : Long.MAX_VALUE;
            List<WeChatMessage> stored = getMessageDao().getMessageListByConversation(conversationId, from, 0);
            RemindMsgDetailModel model = new RemindMsgDetailModel();
            model.list = new ArrayList<>();
            for (WeChatMessage message : stored) {
                // Rows that do not parse as reminders are dropped, but they still count toward
                // hasMore.
                RemindMessage remind = parseRemind(message.content);
                if (remind != null) {
                    model.list.add(remind);
                }
            }
            // hasMore is based on the number of rows read, not on how many parsed. Twenty rows
            // with one bad row gives 19 reminders and hasMore true.
            model.hasMore = stored.size() == PAGE_SIZE;
            // An empty result, including no stored rows at all, is reported as onFailed. Both
            // answers come from the IO thread.
            if (model.list.isEmpty()) {
                callBack.onFailed();
            } else {
                callBack.onSuccess(model);
            }
        });
    }

    /**
     * A page of the reminders of one app kind (msgType).
     */
    public void getRemindMsgAppList(int page, String msgType, IMessageCallBack<RemindMsgDetailModel> callBack) {
        // With a null conversation id the page is returned but not stored.
        api.getMessageTypeList(page, msgType, new RemindCallback(null, callBack));
    }

    /**
     * A page of the message centre's reminders of one kind (moments, guard); the service answers
     * for the signed-in user, whatever the watch.
     */
    public void getMessageCenterList(String deviceId, int page, String msgType,
            IMessageCallBack<RemindMsgDetailModel> callBack) {
        // The request is the same as getRemindMsgAppList's; the watch does not enter it.
        api.getMessageTypeList(page, msgType, new RemindCallback(null, callBack));
    }

    /**
     * Clears the unread count of the watch's message entries of that kind.
     */
    public void markMessageRead(String deviceId, String msgType) {
        io(() -> {
            for (WeChatConversation conversation : getConversationDao().getConversations(deviceId)) {
                // Only message entries of that kind are touched, and only rows with a nonzero
                // count are written. No event is posted.
                if (!conversation.isChat() && TextUtils.equals(msgType, conversation.getMsgType())
                        && conversation.getUnreadCount() != 0) {
                    conversation.setUnreadCount(0);
                    getConversationDao().updateConversation(conversation);
                }
            }
        });
    }

    // ---- pushes ----

    /**
     * A chat message arrived: the current watch's conversations and counts are fetched again.
     */
    public void onRtcWeChatMessage(MsgModel msgModel) {
        // The model is only logged; any chat push leads to the same full refresh.
        Console.log.i(TAG, "onRtcWeChatMessage " + (msgModel == null ? null : msgModel.notifyID));
        refreshCurrentDevice();
    }

    /**
     * A moment or guard reminder arrived: the current watch's message entries are fetched again.
     */
    public void onRtcMomentMessage(Context context, IMsgCenterService msgCenterService, MsgModel msgModel) {
        // Nothing happens when no watch is selected or its id is empty.
        DeviceInfo device = WatchDeviceManager.getInstance().getCurrentDevice();
        if (device != null && !TextUtils.isEmpty(device.deviceId)) {
            getRemindMsgFromServer(device.deviceId);
        }
    }

    /**
     * Both fetches run independently, and each posts its own ConversationEvent.
     */
    private void refreshCurrentDevice() {
        DeviceInfo device = WatchDeviceManager.getInstance().getCurrentDevice();
        if (device != null && !TextUtils.isEmpty(device.deviceId)) {
            getConversationListFromServer(device.deviceId);
            getMessageSummaryListFromServer(device.deviceId);
        }
    }

    // ---- helpers ----

    private final class RemindCallback implements IGatewayCallback<String> {
        /**
         * When this is null, the page is passed on but not stored.
         */
        private final String conversationId;
        private final IMessageCallBack<RemindMsgDetailModel> callBack;

        RemindCallback(String conversationId, IMessageCallBack<RemindMsgDetailModel> callBack) {
            this.conversationId = conversationId;
            this.callBack = callBack;
        }

        @Override
        public void onSuccess(int code, String data) {
            // Both answer shapes are accepted. An unparsable answer ends in onFailed.
            RemindMsgDetailModel model = parseRemindModel(data);
            if (model == null) {
                callBack.onFailed();
                return;
            }
            if (conversationId != null) {
                // The caller gets the model at once, while the same list is written on the IO
                // executor; saveReminders only reads it.
                io(() -> saveReminders(conversationId, model.list));
            }
            callBack.onSuccess(model);
        }

        @Override
        public void onFail(int code, String msg) {
            callBack.onFailed();
        }
    }

    /**
     * A page of reminders: an object with list and hasMore, or a bare list (more follow when it is
     * full); null when the answer is neither.
     */
    static RemindMsgDetailModel parseRemindModel(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            String text = data.trim();
            RemindMsgDetailModel model;
            // A bare array carries no hasMore, so it is derived from the size: 20 items give true,
            // 19 give false.
            if (text.startsWith("[")) {
                model = new RemindMsgDetailModel();
                model.list = JSON.parseArray(text, RemindMessage.class);
                model.hasMore = model.list.size() >= PAGE_SIZE;
            } else {
                model = JSON.parseObject(text, RemindMsgDetailModel.class);
            }
            // An object without a list still yields an empty list, so callers never see a null
            // list.
            if (model.list == null) {
                model.list = new ArrayList<>();
            }
            return model;
        } catch (RuntimeException e) {
            Console.log.e(TAG, "parse reminders error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Never returns null. An empty or unparsable answer gives an empty list, so callers' loops
     * simply do nothing.
     */
    private static <T> List<T> parseList(String data, Class<T> clazz) {
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        }
        try {
            List<T> list = JSON.parseArray(data, clazz);
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            Console.log.e(TAG, "parse list error: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Accepts an object with a messageId field or a bare number: {"messageId":42} and 42 both give
     * 42. Text that is neither, or an object without the field, gives 0, which callers treat as no
     * id.
     */
    private static long parseMessageId(String data) {
        if (TextUtils.isEmpty(data)) {
            return 0;
        }
        try {
            String text = data.trim();
            if (text.startsWith("{")) {
                JSONObject object = JSON.parseObject(text);
                return object.getLongValue("messageId");
            }
            return Long.parseLong(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Returns null for an empty or unparsable body, and callers skip such rows.
     */
    private static RemindMessage parseRemind(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, RemindMessage.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A did can match either as it stands or after ShaUtils.decrypt. An empty did matches any
     * watch.
     */
    private static boolean isOfDevice(WeChatConversation conversation, String deviceId) {
        if (TextUtils.isEmpty(conversation.getDid())) {
            return true;
        }
        return TextUtils.equals(conversation.getDid(), deviceId)
                || TextUtils.equals(ShaUtils.decrypt(conversation.getDid()), deviceId);
    }

    /**
     * The count reported for a conversation is the unread count of this item, tagged with the
     * watch asked for.
     */
    private static WeChatCount toCount(WeChatConversation conversation, String deviceId) {
        WeChatCount count = new WeChatCount();
        count.conversationId = conversation.getId();
        count.deviceId = deviceId;
        count.type = conversation.getMsgType();
        count.count = conversation.getUnreadCount();
        return count;
    }

    /**
     * The item is changed in place before it is written. It takes the stored row's delete mark,
     * deleteTime and topTime, because those exist only locally. The read mark keeps the higher of
     * the two values.
     */
    private void saveConversation(WeChatConversation item, String deviceId) {
        item.setDeviceId(deviceId);
        WeChatConversation stored = getConversationDao().getConversation(item.getId());
        if (stored != null) {
            item.setDelete(stored.isDelete());
            item.setDeleteTime(stored.getDeleteTime());
            item.setTopTime(stored.getTopTime());
            item.setLastReadMessageId(Math.max(stored.getLastReadMessageId(), item.getLastReadMessageId()));
        }
        getConversationDao().insertConversation(item);
    }

    /**
     * A null list keeps the stored members, while an empty list removes them all. Members are
     * replaced as a whole, not merged.
     */
    private void saveUsers(String conversationId, List<WeChatUser> users) {
        if (users == null) {
            return;
        }
        // Old members are removed first, so members who left the conversation disappear.
        getConversationUserDao().deleteWithConversation(conversationId);
        List<WeChatConversationUser> rows = new ArrayList<>();
        for (WeChatUser user : users) {
            if (user == null || user.getId() == null) {
                continue;
            }
            WeChatConversationUser row = new WeChatConversationUser();
            row.conversationId = conversationId;
            row.userId = user.getId();
            row.name = user.getName();
            row.avatar = user.getAvatar();
            row.type = user.getType();
            row.active = user.isActive();
            rows.add(row);
        }
        getConversationUserDao().insertUsers(rows);
    }

    private void saveReminders(String conversationId, List<RemindMessage> reminders) {
        if (reminders == null) {
            return;
        }
        for (RemindMessage remind : reminders) {
            if (remind == null) {
                continue;
            }
            WeChatMessage message = new WeChatMessage();
            message.conversationId = conversationId;
            long id;
            try {
                // A numeric reminder id becomes the message key. Otherwise msgTime is used: an id
                // "1234" gives 1234, and a non-numeric id with msgTime 1700 gives 1700.
                id = Long.parseLong(remind.id);
            } catch (NumberFormatException e) {
                id = remind.msgTime;
            }
            message.messageId = id;
            // Both ids are equal, so getMessage can find the row by either one.
            message.localMsgId = id;
            message.senderId = "";
            message.senderType = SENDER_TYPE_SYSTEM;
            // sendTime is the reminder's time, so paging by sender_timestamp orders reminders by
            // when they happened.
            message.sendTime = remind.msgTime;
            message.messageType = remind.msgType;
            message.content = JSON.toJSONString(remind);
            // Reminders are stored as READ; their unread state lives in the conversation's count.
            // insertMessage replaces a conflicting row, so a reminder fetched again overwrites its
            // earlier copy.
            message.messageStatus = WeChatMessageStatus.READ.toString();
            getMessageDao().insertMessage(message);
        }
    }

    /**
     * Stores a downloaded message (keyed by its id when it has no local id); a new one is told to
     * the chat page as added.
     */
    private void saveReceived(WeChatMessage message, String conversationId) {
        if (message.conversationId == null) {
            message.conversationId = conversationId;
        }
        if (message.senderId == null) {
            message.senderId = "";
        }
        // A downloaded message without a local id is keyed by its server id: messageId 77 with
        // localMsgId 0 is looked up and stored as 77.
        if (message.localMsgId == 0) {
            message.localMsgId = message.messageId;
        }
        WeChatMessage stored = getMessageDao().getMessage(message.conversationId, message.localMsgId);
        // The same local id from a different sender is not treated as the same message and goes on
        // to the insert.
        if (stored != null && TextUtils.equals(stored.senderId, message.senderId)) {
            // a message sent from here comes back with its server id: keep the local status and body
            if (stored.messageId != message.messageId) {
                stored.messageId = message.messageId;
                getMessageDao().updateMessage(stored);
            }
            return;
        }
        // Messages arriving without a status count as unread.
        if (message.messageStatus == null) {
            message.messageStatus = WeChatMessageStatus.UNREAD.toString();
        }
        // IGNORE keeps any row that is already there, so a download never overwrites a stored
        // message.
        getMessageDao().insertMessageIgnore(message);
    }

    /**
     * Defaults are written into messageData itself, so the later finishSend write carries them
     * too.
     */
    private void saveSent(WeChatMessageData messageData) {
        if (messageData.senderId == null) {
            messageData.senderId = "";
        }
        if (messageData.messageStatus == null) {
            messageData.messageStatus = WeChatMessageStatus.SEND.toString();
        }
        getMessageDao().insertMessage(toMessage(messageData));
    }

    /**
     * The status is set on the shared object before the queued write, so the stored row and the
     * posted MessageEvent agree.
     */
    private void finishSend(WeChatMessageData messageData, WeChatMessageStatus status) {
        messageData.messageStatus = status.toString();
        io(() -> {
            getMessageDao().insertMessage(toMessage(messageData));
            EventBus.getDefault().post(new WeChatEvent.MessageEvent(messageData));
        });
    }

    /**
     * Builds a fresh row from the stored columns only. The parsed body and sender of a
     * WeChatMessageData are left out.
     */
    private static WeChatMessage toMessage(WeChatMessage source) {
        WeChatMessage message = new WeChatMessage();
        message.conversationId = source.conversationId;
        message.messageId = source.messageId;
        message.localMsgId = source.localMsgId;
        message.senderId = source.senderId;
        message.senderType = source.senderType;
        message.sendTime = source.sendTime;
        message.messageType = source.messageType;
        message.content = source.content;
        message.messageStatus = source.messageStatus;
        message.isDelete = source.isDelete;
        return message;
    }

    /**
     * A body that fails to parse leaves messageContent null. chatUser is the first member whose id
     * equals senderId, or null if none does or there is no list.
     */
    private static WeChatMessageData toMessageData(WeChatMessage source, List<WeChatUser> users) {
        WeChatMessageData data = new WeChatMessageData();
        data.conversationId = source.conversationId;
        data.messageId = source.messageId;
        data.localMsgId = source.localMsgId;
        data.senderId = source.senderId;
        data.senderType = source.senderType;
        data.sendTime = source.sendTime;
        data.messageType = source.messageType;
        data.content = source.content;
        data.messageStatus = source.messageStatus;
        data.isDelete = source.isDelete;
        try {
            data.messageContent = WeChatMessageContent.fromJson(source.content);
        } catch (RuntimeException e) {
            data.messageContent = null;
        }
        if (users != null) {
            for (WeChatUser user : users) {
                if (TextUtils.equals(user.getId(), source.senderId)) {
                    data.chatUser = user;
                    break;
                }
            }
        }
        return data;
    }

    /**
     * Copies the stored columns field by field. The members, last message and reminder are filled
     * in by the caller.
     */
    private static WeChatConversationData toConversationData(WeChatConversation source) {
        WeChatConversationData data = new WeChatConversationData();
        data.setId(source.getId());
        data.setName(source.getName());
        data.setHeader(source.getHeader());
        data.setUnreadCount(source.getUnreadCount());
        data.setGroup(source.isGroup());
        data.setChat(source.isChat());
        data.setDid(source.getDid());
        data.setDelete(source.isDelete());
        data.setTopTime(source.getTopTime());
        data.setDeleteTime(source.getDeleteTime());
        data.setMsgType(source.getMsgType());
        data.setDeviceId(source.getDeviceId());
        data.setLastReadMessageId(source.getLastReadMessageId());
        return data;
    }
}
