/*
 * Turns message-center payloads into typed MQTTMsgInfo objects and keeps one shared instance with
 * two unread-flag LiveData fields. parseMessageEntity reads the notifyID from an entity's JSON
 * content and passes the whole content to parseMsgInfo. parseMsgInfo picks a generic content class
 * for each notify id and deserializes with Gson, and parseMessageEntity then stamps the entity's
 * message id on the result. handleDevEvent changes a device-event message in place, turning its
 * first service's data into an object chosen by sid. No method keeps state between calls.
 */
package com.hihonor.magichome.messaging.MQTT;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.hihonor.magichome.home.homepage.homenotice.childnotice.ChildNotifyMsg;
import com.hihonor.magichome.msgcenter_api.bean.MessageEntity;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心for MQTT/IOT，用于消息到和解析业务逻辑转化
 *
 */

public class MQTTMsgManager {
    private static final String TAG = "MQTTMsgManager";

    // 是否有未读的设备消息、系统通知消息
    public final MutableLiveData<Boolean> hasDevMsg = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hasSysNotifyMsg = new MutableLiveData<>();

    public MQTTMsgManager() {
    }

    public MutableLiveData<Boolean> getHasDevMsg() {
        return hasDevMsg;
    }

    public MutableLiveData<Boolean> getHasSysNotifyMsg() {
        return hasSysNotifyMsg;
    }

    /**
     * The JVM initializes this holder once, on first use, so INSTANCE is created lazily and
     * getInstance returns the same object every time; the public constructor can still create
     * separate instances.
     */
    public static final class SingleTonHolder {
        public static final MQTTMsgManager INSTANCE = new MQTTMsgManager();

        public static MQTTMsgManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static final MQTTMsgManager getInstance() {
        // Delegates to the holder, so calling this is what first triggers creation of the shared
        // instance.
        return SingleTonHolder.getInstance();
    }

    /**
     * 解析消息内容
     *
     * @param notifyID 通知ID
     * @param content 消息体
     * @return 消息
     */
    public final MQTTMsgInfo parseMsgInfo(String notifyID, String content) {
        // A null id or null content returns null, the same result as an unknown id, so callers
        // cannot tell these cases apart from the return value.
        if (notifyID == null) {
            LogUtil.logDebug(TAG, "null notify ID");
            return null;
        }
        if (content == null) {
            LogUtil.logDebug(TAG, "null message content");
            return null;
        }
        LogUtil.logDebug(TAG, "notifyId=" + notifyID);
        // Ids are matched with equals, so case must be exact; for example DEV_SHR_ACCEPT selects
        // MQTTMsgInfo<DevShareAcceptMsg>, while dev_shr_accept falls through to the unknown
        // branch.
        if (notifyID.equals("HOME_MEM_ADD")
                || notifyID.equals("HOME_MEM_DEL")
                || notifyID.equals("HOME_DELETE")) {
            // Each branch passes a parameterized Type, taken from an anonymous
            // GsonUtil.MyTypeToken subclass, to fromJson so the generic content is built as that
            // branch's class; each call also creates a new Gson.
            Type type = new GsonUtil.MyTypeToken<MQTTMsgInfo<HomeShareMsg>>() {
            }.getType();
            return new Gson().fromJson(content, type);
        } else if (notifyID.equals("HOME_MEM_ADD_CONFIRM")
                || notifyID.equals("HOME_MEM_ADD_OWNER_CONFIRM")) {

            Type type = new GsonUtil.MyTypeToken<MQTTMsgInfo<HomeShareConfirmMsg>>() {
            }.getType();
            return new Gson().fromJson(content, type);
        } else if (notifyID.equals("HOME_DEV_SHR")
                || notifyID.equals("HOME_DEL_SHR")) {
            Type type = new GsonUtil.MyTypeToken<MQTTMsgInfo<DeviceShareMsg>>() {
            }.getType();
            return new Gson().fromJson(content, type);
        } else if (notifyID.equals("HOME_DEV_SHR_CONFIRM")
                || notifyID.equals("HOME_DEV_SHR_OWNER_CONFIRM")) {
            Type type = new GsonUtil.MyTypeToken<MQTTMsgInfo<DevShareConfirmMsg2>>() {

            }.getType();
            return new Gson().fromJson(content, type);
        } else if (notifyID.equals("DEV_DEL")) {
            Type type = new GsonUtil.MyTypeToken<MQTTMsgInfo<DevDelMsg>>() {
            }.getType();
            return new Gson().fromJson(content, type);
        } else if (notifyID.equals("HOME_DEV_SHR2")) {
            Type type = new GsonUtil.MyTypeToken<MQTTMsgInfo<WatchShareMsg>>() {
            }.getType();
            return new Gson().fromJson(content, type);
        } else if (notifyID.equals("BIZ_SNAP_CHILD")) {
            Type type = new GsonUtil.MyTypeToken<MQTTMsgInfo<ChildNotifyMsg>>() {
            }.getType();
            return new Gson().fromJson(content, type);
        } else if (notifyID.equals("smart_space_operate_message")) {
            Type type = new GsonUtil.MyTypeToken<MQTTMsgInfo<OperateMsg>>() {

            }.getType();
            return new Gson().fromJson(content, type);
        } else if (notifyID.equals("DEV_SHR_APPLY")) {
            Type type = new GsonUtil.MyTypeToken<MQTTMsgInfo<DevShareApplyMsg>>() {
            }.getType();
            return new Gson().fromJson(content, type);
        } else if (notifyID.equals("DEV_SHR_ACCEPT")) {
            Type type = new GsonUtil.MyTypeToken<MQTTMsgInfo<DevShareAcceptMsg>>() {
            }.getType();
            return new Gson().fromJson(content, type);
        } else if (notifyID.equals("DEV_SHR_REJECT")) {
            Type type = new GsonUtil.MyTypeToken<MQTTMsgInfo<DevShareRejectMsg>>() {
            }.getType();
            return new Gson().fromJson(content, type);
        } else {
            // Ids not listed above end here with null, including ids that MQTTNotificationReceiver
            // accepts, such as SCENE_RESULT.
            LogUtil.logDebug(TAG, "unknown mesage");
            return null;
        }
    }



    /**
     * 解析构造MQTT消息体
     *
     * @param msgEntity 消息实体
     * @return 消息体
     */
    public MQTTMsgInfo parseMessageEntity(MessageEntity msgEntity) {
        if (msgEntity == null) {
            LogUtil.logDebug(TAG, "null message entity");
            return null;
        }
        MQTTMsgInfo ret;
        String content = msgEntity.getMessageContent();
        if (TextUtils.isEmpty(content)) {
            LogUtil.logDebug(TAG, "null message content");
            return null;
        }
        try {
            // The content is parsed twice: org.json reads only notifyID here, then Gson reads the
            // whole string in parseMsgInfo; if the notifyID key is missing, getString throws
            // JSONException and the method returns null.
            JSONObject jsObj = new JSONObject(content);
            String notifyID = jsObj.getString("notifyID");
            ret = parseMsgInfo(notifyID, content);
            // msgId is set from the entity after Gson has run, so it overrides anything parsing
            // set; a null result skips this step.
            if (ret != null) {
                ret.setMsgId(msgEntity.getMessageId());
            }
            // For DEV_EVT, the result, null included, goes to handleDevEvent, which changes it in
            // place and returns nothing.
            if (notifyID.equals("DEV_EVT")) {
                handleDevEvent(ret);
            }
        } catch (JSONException e) {
            // Only JSONException is caught here; an unchecked Gson exception from parseMsgInfo
            // reaches the caller.
            LogUtil.logDebug(TAG, "failed to parse message");
            return null;
        }
        return ret;
    }

    /**
     * 处理Wi-Fi情景模式事件
     *
     * @param msgInfo 消息类型
     */
    public final void handleDevEvent(MQTTMsgInfo<DevEventMsg> msgInfo) {
        // The raw MQTTMsgInfo from parseMessageEntity is treated as carrying DevEventMsg content;
        // a null message or null content ends here with no change.
        if (msgInfo == null || msgInfo.getContent() == null) {
            LogUtil.logDebug(TAG, "invalid dev event");
            return;
        }

        DevEventMsg content = msgInfo.getContent();
        if (content == null) {
            LogUtil.logDebug(TAG, "null dev event");
            return;
        }
        // A null or empty list stops here; only the first service is converted below, and later
        // entries are left unchanged.
        List<DeviceServiceInfo> svrList = content.getServices();
        if (svrList == null || svrList.size() == 0) {
            LogUtil.logDebug(TAG, "null service list");
            return;
        }
        DeviceServiceInfo svc = content.getServices().get(0);
        // The data is wrapped in a JSONObject and turned back into a string so that Gson can map
        // it onto the class chosen by sid.
        JSONObject dataObject = new JSONObject(svc.getData());
        String dataJsonStr = dataObject.toString();
        String sid = svc.getSid();
        // A null or unrecognized sid leaves the service unchanged; for example, sid deviceAccess
        // sets DeviceAccessData, and the third match uses the shared GsonUtil instance instead of
        // a new Gson.
        if (sid != null) {
            if (sid.equals("wifimodeswitching")) {
                WiFiPowerData powerData = new Gson().fromJson(dataJsonStr, WiFiPowerData.class);
                svc.setWiFiPowerData(powerData);
            } else if (sid.equals("deviceAccess")) {
                DeviceAccessData accessData =
                        new Gson().fromJson(dataJsonStr, DeviceAccessData.class);
                svc.setDeviceAccessData(accessData);
            } else if (sid.equals("attacker")) {
                WifiAttacker attacker =
                        GsonUtil.getGson().fromJson(dataJsonStr, WifiAttacker.class);
                svc.setWifiAttacker(attacker);
            }
        }
    }
}
