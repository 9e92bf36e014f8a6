/*
 * Central dispatcher for push messages, with types 1 to 4 mapped to executors and listener lists.
 * dispatchMessage looks up the executor for a message's type and calls handle. getExecutor creates
 * each executor on first request and caches it in a static map, so later messages of that type
 * reuse the same instance and its fields. Listener lists are also kept per type in a static map
 * and created lazily by getListeners. Among the four executors, only the type 4 one calls
 * notifyListeners.
 */
package com.hihonor.magichome.messaging.push.manager.message;

import com.hihonor.magichome.messaging.push.data.transmission.PushMessage;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Push 消息管理器
 * 消息类型：1 停止服务，2 设备状态改变，3 推荐场景列表，4 场景执行结果
 */

public class PushMessageManager {


    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    public static volatile PushMessageManager instance;

    //消息类型 -> IMsgExecutor
    // 执行器列表，每次收到消息后，会从中取出指定的执行器去执行
    public static final Map<Integer, IMsgExecutor> executors = new HashMap<>();

    //消息类型 -> PushMessageArriveListener
    // 监听器列表，监听Push消息，收到后转发，或进行其他业务处理
    public static final Map<Integer, List<PushMessageArriveListener>> listenersByType = new HashMap<>();

    //日志tag
    public static String tag = PushMessageManager.class.getSimpleName();

    public static PushMessageManager getInstance() {
        if (instance == null) {
            synchronized (PushMessageManager.class) {
                if (instance == null) {
                    instance = new PushMessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * 根据消息类型获取消息执行器，并调用handle处理
     */
    public void dispatchMessage(PushMessage message) {
        LogUtil.info(tag, "handleTransmissionMessage,message = " + message);
        if (message == null) {
            LogUtil.debug(tag, "handleTransmissionMessage,message = null");
            return;
        }
        // For a type outside 1 to 4, getExecutor returns null, so the message is logged and then
        // dropped.
        IMsgExecutor executor = getExecutor(message.getType());
        if (executor != null) {
            executor.handle(message);
        }
    }

    /**
     * 处理停止服务消息
     */
    public void triggerStopService() {
        // Runs the type 1 stop-service executor with an empty message. That executor reads its
        // inputs from HomeDataCacher, not from the message.
        IMsgExecutor executor = getExecutor(1);
        if (executor != null) {
            executor.handle(new PushMessage());
        }
    }

    /**
     * 获取消息类型对应的执行器，如果已经存在则直接返回，否则创建并放入执行器列表中
     */
    public IMsgExecutor getExecutor(int type) {
        // A cached executor is returned as is, so a second type 3 message reaches the same
        // RecommendSceneListMsgExecutor and sees its current dialog field.
        IMsgExecutor executor = executors.get(type);
        if (executor == null) {
            if (type == 1) {
                executor = new StopServiceMsgExecutor();
            } else if (type == 2) {
                executor = new DeviceStateChangeMsgExecutor();
            } else if (type == 3) {
                executor = new RecommendSceneListMsgExecutor();
            } else if (type == 4) {
                executor = new ExecuteSceneDeviceResultMsgExecutor();
            } else {
                LogUtil.debug(tag, "type is not right");
            }
            if (executor != null) {
                executors.put(type, executor);
            }
        }
        return executor;
    }


    /**
     * 添加监听
     */
    public void addListener(PushMessageArriveListener listener, int type) {
        List<PushMessageArriveListener> listeners = getListeners(type);
        // For an invalid type, getListeners returns null, so the listener is silently not
        // registered. Repeated calls add duplicates, and each copy is notified.
        if (listeners != null) {
            listeners.add(listener);
        }
    }


    /**
     * 获取消息监听器列表
     */
    public final List<PushMessageArriveListener> getListeners(int type) {
        // Invalid types get null rather than an empty list, so no map entry is ever created for
        // them. Valid types always get a live, mutable list.
        if (!isValidType(type)) {
            return null;
        }
        List<PushMessageArriveListener> listeners = listenersByType.get(type);
        if (listeners == null) {
            listeners = new ArrayList<>();
            listenersByType.put(type, listeners);
        }
        return listeners;
    }

    //通知收到Push消息
    public void notifyListeners(PushMessage message) {
        if (message == null) {
            LogUtil.warn(tag, "notifyListener message is null");
            return;
        }
        List<PushMessageArriveListener> listeners = getListeners(message.getType());
        if (listeners != null) {
            // The loop walks the live list, so a listener must not add or remove listeners of the
            // same type from inside onMessageArrive.
            for (PushMessageArriveListener listener : listeners) {
                listener.onMessageArrive(message);
            }
        } else {
            LogUtil.warn(tag, "notifyListener listeners is null");
        }
    }

    public void removeListener(PushMessageArriveListener listener, int type) {
        List<PushMessageArriveListener> listeners = getListeners(type);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Types 1 to 4 match the four executors built in getExecutor. Both must change together when
     * adding a type.
     */
    public final boolean isValidType(int type) {
        return type == 1 || type == 2 || type == 3 || type == 4;
    }

    //Push消息监听器
    public interface PushMessageArriveListener {

        public void onMessageArrive(PushMessage message);
    }

}
