/*
 * Holds the current home notice for the UI and turns incoming message-center notifications into
 * HomeNoticeInfo values. After registerListener, each notification reaches handleNotify and then
 * postNotice. postNotice wraps the MsgModel in a MessageEntity, builds an MQTTMsgInfo and stores
 * its string form as the content, and posts the result to noticeInfo. A click goes through
 * onMessageClick, which reports analytics when a HABean is given and then asks the message-center
 * status service to mark the message read. reportShow sends the display event.
 */
package com.hihonor.magichome.home.homepage.homenotice.main;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.home.homepage.homenotice.base.HABean;
import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeInfo;
import com.hihonor.magichome.home.homepage.homenotice.receiver.HomeNoticeMsgReceiver;
import com.hihonor.magichome.messaging.MQTT.MQTTMsgInfo;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.IMsgStatusService;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.msgcenter_api.bean.MessageEntity;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.util.LinkedHashMap;

public class HomeNoticeViewModel extends ViewModel {
    private static final String TAG = "HomeNoticeViewModel";

    /**
     * 暂存的消息数据
     */
    public final MutableLiveData<HomeNoticeInfo> noticeInfo = new MutableLiveData<>();

    /**
     * 点击消息：上报点击事件并标记消息已读
     */
    public void onMessageClick(String msgId, HABean haBean) {
        // The message ID is masked before it is logged.
        LogUtil.logInfo(TAG, "click msgId value is " + SecurityUtil.maskContact(msgId));
        if (haBean != null) {
            LogUtil.logInfo(TAG, "eventTag value is " + haBean.getEventTag());
            HAUtil.reportViewClickWithName(haBean.getEventTag(), haBean.getEventDesc(), haBean.getOperName());
        }
        // This runs even when haBean is null, so a click with no analytics data still marks the
        // message read.
        markMsgRead(msgId);
    }

    /**
     * Returns the same LiveData instance that is exposed as the public field.
     */
    public MutableLiveData<HomeNoticeInfo> getNoticeInfo() {
        return noticeInfo;
    }

    /**
     * The caller's msgId becomes the notice key, while the entity's message ID comes from
     * msgModel.msgId. msgModel.notifyID must be non-null because equals is called on it.
     */
    public void postNotice(String msgId, MsgModel msgModel) {
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setMessageId(msgModel.msgId);
        // Only "BIZ_SNAP_CHILD" gets message type 5; any other notifyID, for example "DEV_EVT",
        // gets type 1.
        if (msgModel.notifyID.equals("BIZ_SNAP_CHILD")) {
            messageEntity.setMessageType(5);
        } else {
            messageEntity.setMessageType(1);
        }
        messageEntity.setNotifyID(msgModel.notifyID);
        MQTTMsgInfo mqttMsgInfo = new MQTTMsgInfo();
        mqttMsgInfo.setNotifyID(msgModel.notifyID);
        mqttMsgInfo.setNotifyType(msgModel.notifyType);
        mqttMsgInfo.setMsgId(msgModel.msgId);
        mqttMsgInfo.setContent(msgModel.content);
        messageEntity.setMessageContent(mqttMsgInfo.toString());
        HomeNoticeInfo server = new HomeNoticeInfo(messageEntity);
        server.setContent(msgModel.content);
        server.setNoticeKey(msgId);
        // postValue lets this run off the main thread. If several values are posted before the
        // main thread dispatches, observers see only the last one.
        noticeInfo.postValue(server);
    }

    /**
     * The argument order (model, id) is the one the listener set in registerListener uses. The
     * arguments are swapped when postNotice is called.
     */
    public final void handleNotify(MsgModel msgModel, String msgId) {
        LogUtil.logInfo(TAG, "notifyID/content value is " + msgModel.notifyID);
        postNotice(msgId, msgModel);
    }

    /**
     * The message-center service is looked up by route on every call. If the service or its status
     * service is missing, the method returns without doing anything. The subscription result is
     * not observed.
     */
    public final void markMsgRead(String msgId) {
        IMsgCenterService msgCenterService = (IMsgCenterService) ServiceImplManager.inst()
                .getService("/service/msg/center");
        if (msgCenterService == null) {
            return;
        }
        IMsgStatusService statusService = msgCenterService.getStatusService();
        if (statusService == null) {
            return;
        }
        statusService.checkMsgRead(msgId).subscribe();
    }

    public void registerListener() {
        // After this call, notifications from the receiver singleton are routed to handleNotify on
        // this instance.
        HomeNoticeMsgReceiver.inst().setNoticeListener(this::handleNotify);
    }

    /**
     * haBean must be non-null here, unlike in onMessageClick. The LinkedHashMap keeps the five
     * keys in insertion order.
     */
    public void reportShow(HABean haBean) {
        LogUtil.logInfo(TAG, "show eventTag value is " + haBean.getEventTag());
        LinkedHashMap<String, String> itemMap = new LinkedHashMap<>();
        itemMap.put("eventTag", haBean.getEventTag());
        itemMap.put("eventDesc", haBean.getEventDesc());
        itemMap.put("operName", haBean.getOperName());
        itemMap.put("devId", haBean.getDevId());
        itemMap.put("operResult", haBean.getOperResult());
        HAUtil.reportEvent880012101(itemMap);
    }
}
