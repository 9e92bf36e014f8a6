/*
 * Builds the conversation list shown for a watch from locally stored data, on a background thread.
 * Pinned conversations come first, newest first, followed by the chat and message entries merged
 * and sorted newest first. Optional unread counts are applied by id. Unless told the data already
 * came from the server, each load also triggers three server refreshes for the same device. The
 * other methods pass single actions straight to the repository.
 */
package com.dorbebex.kidswatch.app.business.wechat.viewmodels;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorbebex.kidswatch.app.business.wechat.data.WeChatConversation;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatConversationData;
import com.dorbebex.kidswatch.app.business.wechat.event.WeChatCount;
import com.dorbebex.kidswatch.app.business.wechat.models.WeChatConversationModel;
import com.dorbebex.kidswatch.app.business.wechat.repository.WeChatRepository;
import com.dorbebex.kidswatch.app.common.util.ThreadTool;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class WeChatConversationViewModel extends ViewModel {
    /**
     * Receives only non-empty lists; an empty result leaves the previous value in place.
     */
    private MutableLiveData<List<WeChatConversationData>> conversationLiveData = new MutableLiveData<>();
    /**
     * Last device id resolved by getConversationList; the background task reads this field when it
     * runs, not the local copy.
     */
    String finalDeviceId;

    public void getConversationList(String deviceId, boolean onServer) {
        // Passes a null map, so unread counts on the loaded items are left untouched.
        getConversationList(deviceId, onServer, null);
    }

    public void getConversationList(String deviceId, boolean onServer, Map<String, WeChatCount> map) {
        String finalDeviceId = deviceId;
        // An empty id falls back to the currently selected device, when one exists.
        if (TextUtils.isEmpty(deviceId)) {
            DeviceInfo currentDeviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
            if (currentDeviceInfo != null) {
                finalDeviceId = currentDeviceInfo.deviceId;
            }
        }

        // With no device at all, the method returns before loading anything and starts no server
        // refresh.
        if (TextUtils.isEmpty(finalDeviceId)) {
            return;
        }
        this.finalDeviceId = finalDeviceId;
        // postValue is used below because this work runs off the main thread.
        ThreadTool.getLightExecutor().execute(() -> {
            WeChatConversationModel weChatConversationModel = WeChatRepository.getInstance().getConversationListFromLocal(this.finalDeviceId);

            List<WeChatConversationData> topList = weChatConversationModel.topList;
            // Pinned items sorted by lastTime in descending order.
            List<WeChatConversationData> result = topList.stream().sorted(Comparator.comparing(WeChatConversationData::getLastTime).reversed()).collect(Collectors.toList());

            List<WeChatConversationData> chatList = weChatConversationModel.chatList;
            // Message entries are appended to the model's own chatList, so both kinds are sorted
            // together.
            chatList.addAll(weChatConversationModel.messageList);

            List<WeChatConversationData> list = chatList.stream().sorted(Comparator.comparing(WeChatConversationData::getLastTime).reversed()).collect(Collectors.toList());
            // Pinned items always stay ahead of the rest. For example, pinned [5, 9] becomes [9,
            // 5], and chats [7] plus messages [10] become [10, 7], giving [9, 5, 10, 7].
            result.addAll(list);

            if (result.size() > 0) {
                // Only the final row loses its divider.
                result.get(result.size() - 1).divider = false;
                if (map != null) {
                    result.forEach(weChatConversationData -> {
                        // Counts are matched by conversation id; items with no entry in the map
                        // keep their current count.
                        WeChatCount weChatCount = map.get(weChatConversationData.getId());
                        if (weChatCount != null) {
                            weChatConversationData.setUnreadCount(weChatCount.count);
                        }
                    });
                }
                conversationLiveData.postValue(result);
            }

            // With onServer false, the device's conversations, reminders and message summaries are
            // also requested from the server; with true, only local data is read.
            if (!onServer) {
                WeChatRepository.getInstance().getConversationListFromServer(this.finalDeviceId);
                WeChatRepository.getInstance().getRemindMsgFromServer(this.finalDeviceId);
                WeChatRepository.getInstance().getMessageSummaryListFromServer(this.finalDeviceId);
            }
        });
    }


    public void getLastMessageId() {
        WeChatRepository.getInstance().getLastMessageId();
    }

    public void deleteConversation(String id) {
        // Passes the id with the flag true; nothing is posted here.
        WeChatRepository.getInstance().markConversation(id, true);
    }

    public void toTop(WeChatConversation conversation) {
        WeChatRepository.getInstance().conversationToTop(conversation);
    }

    public void cancelTop(WeChatConversation conversation) {
        WeChatRepository.getInstance().cancelConversationToTop(conversation);
    }

    public MutableLiveData<List<WeChatConversationData>> onConversationData() {
        return conversationLiveData;
    }


}
