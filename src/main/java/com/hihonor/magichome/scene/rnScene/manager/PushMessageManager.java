/*
 * Routes push messages to listeners registered per message type, through a lazily created
 * singleton. Listeners live in a static map from type to list; getListeners accepts only types 1
 * to 5 and creates an empty list the first time a valid type is asked for. notifyListeners calls
 * each listener for the message's type in registration order, while addListener and removeListener
 * ignore invalid types.
 */
package com.hihonor.magichome.scene.rnScene.manager;

import com.hihonor.magichome.scene.sceneList.model.PushMessage;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PushMessage通知管理类
 */
public class PushMessageManager {
    public static volatile PushMessageManager instance;

    /**
     * The volatile field publishes the finished instance to other threads, and the second null
     * check inside the lock stops two threads from both creating one.
     */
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

    public static final Map<Integer, List<PushMessageArriveListener>> listenersByType = new HashMap<>();
    public static String TAG = PushMessageManager.class.getSimpleName();

    public interface PushMessageArriveListener {
        void onMessageArrive(PushMessage message);
    }

    public final List<PushMessageArriveListener> getListeners(int type) {
        if(!isValidType(type)) {
            return null;
        }
        List<PushMessageArriveListener> listeners = listenersByType.get(type);
        if(listeners == null) {
            listeners = new ArrayList<>();
            listenersByType.put(type, listeners);
        }
        return listeners;
    }

    public final boolean isValidType(int type) {
        return type == 1
                || type == 2
                || type == 3
                || type == 4
                || type == 5;
    }

    public void notifyListeners(PushMessage message) {
        if(message == null) {
            LogUtil.logError(TAG, "notifyListener message is null");
            return;
        }
        // Example: a message of type 7 fails isValidType, so getListeners returns null and the
        // error below is logged; a valid type with no listeners gets an empty list and nothing is
        // called.
        List<PushMessageArriveListener> listeners = getListeners(message.getType());
        if(listeners != null) {
            for (PushMessageArriveListener listener : listeners) {
                listener.onMessageArrive(message);
            }
        }else {
            LogUtil.logError(TAG, "notifyListener listeners is null");
        }
    }

    /**
     * 增加通知监听Message
     */
    public void addListener(PushMessageArriveListener listener, int type) {
        List<PushMessageArriveListener> listeners = getListeners(type);
        if(listeners != null) {
            // The list accepts duplicates, so a listener added twice is called twice for each
            // message.
            listeners.add(listener);
        }
    }

    /**
     * 移除通知监听Message
     */
    public void removeListener(PushMessageArriveListener listener, int type) {
        List<PushMessageArriveListener> listeners = getListeners(type);
        if(listeners != null) {
            listeners.remove(listener);
        }
    }
}
