/*
 * Routes incoming plugin messages to per-device listeners. The first getInstance call builds the
 * singleton, whose constructor subscribes to DevicePluginMsgReceiver's stream on the single
 * scheduler. A message is passed to a device's listener when its content contains that device id
 * and its notifyID equals one of the device's registered notice ids. Registrations live in two
 * static maps keyed by device id, written by startReceiveMessage and stopReceiveMessage.
 */
package com.hihonor.magichome.devicemanager;

import android.text.TextUtils;

import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责处理插件消息的接收与分发，添加/移除设备消息监听器
 */
public class DevicePluginMsgManager {

    private static final String TAG = "DevicePluginMsgManager";

    /**
     * Both maps hold one entry per device id; registering the same id again replaces its list and
     * its listener.
     */
    public static final Map<String, List<String>> noticeIdsByDevId = new HashMap<>();

    public static final Map<String, DevicePluginMsgManager.NoticeListener> listenersByDevId = new HashMap<>();

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile DevicePluginMsgManager instance;

    public DevicePluginMsgManager() {
        DevicePluginMsgReceiver.inst().getObservable()
                .subscribeOn(Schedulers.single())
                .subscribe(this::onMessageReceived, DevicePluginMsgManager::logReceiveError);
    }

    public static DevicePluginMsgManager getInstance() {
        if (instance == null) {
            synchronized (DevicePluginMsgManager.class) {
                if (instance == null) {
                    instance = new DevicePluginMsgManager();
                }
            }
        }

        return instance;
    }

    public final void onMessageReceived(MsgModel msg) throws Throwable {
        dispatchMessage(msg);
    }

    public static void logReceiveError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "deviceLog_msg onNotify: throwable ", throwable);
    }

    /**
     * Device ids are matched as substrings of the content, so id "12" also matches content holding
     * "123". A notice list with duplicates equal to notifyID calls the listener once per
     * duplicate.
     */
    public final void dispatchMessage(MsgModel msg) {
        LogUtil.logDebug(TAG, "deviceLog_msg onNotify msg: " + msg);

        String rawContent = msg.content;
        if (TextUtils.isEmpty(rawContent)) {
            LogUtil.logWarn(TAG, "deviceLog_msg notifyMsg: null content");
            return;
        }

        for (Map.Entry<String, DevicePluginMsgManager.NoticeListener> entry : listenersByDevId.entrySet()) {
            String devId = entry.getKey();
            if (devId == null) {
                continue;
            }

            DevicePluginMsgManager.NoticeListener listener = entry.getValue();
            if (rawContent.contains(devId)) {
                List<String> noticeIds = noticeIdsByDevId.get(devId);
                if (noticeIds == null) {
                    continue;
                }

                for (String noticeId : noticeIds) {
                    if (TextUtils.equals(noticeId, msg.notifyID)) {
                        listener.onNotify(msg);
                    }
                }
            }
        }
    }

    /**
     * 监听设备消息
     *
     * @param devId     设备ID
     * @param noticeIds 消息ID列表
     * @param listener  监听器
     */
    public void startReceiveMessage(String devId, List<String> noticeIds, DevicePluginMsgManager.NoticeListener listener) {
        // An empty devId, a null listener or an empty notice list is logged and ignored, leaving
        // any earlier registration in place.
        if (TextUtils.isEmpty(devId)) {
            LogUtil.logWarn(TAG, "deviceLog_msg startReceiveMessage: null devId");
            return;
        }

        if (listener == null) {
            LogUtil.logWarn(TAG, "deviceLog_msg startReceiveMessage: null listener");
            return;
        }

        if (noticeIds == null || noticeIds.size() <= 0) {
            LogUtil.logWarn(TAG, "deviceLog_msg startReceiveMessage: null notifyId");
            return;
        }

        noticeIdsByDevId.put(devId, noticeIds);
        listenersByDevId.put(devId, listener);
    }

    /**
     * 取消设备消息监听
     *
     * @param devId 设备ID
     */
    public void stopReceiveMessage(String devId) {
        if (TextUtils.isEmpty(devId)) {
            LogUtil.logWarn(TAG, "deviceLog_msg stopReceiveMessage: null devId");
            return;
        }

        noticeIdsByDevId.remove(devId);
        listenersByDevId.remove(devId);
    }

    public interface NoticeListener {
        void onNotify(MsgModel msgModel);
    }
}
