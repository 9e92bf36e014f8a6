/*
 * Main-thread event signalling the education plugin API is ready, paired with a static parameter
 * map shared by every instance. putParams fills the msgId, content and fromUserId keys,
 * putBindUserId adds bindUserId, getParam reads one back by key (null if absent) and clearParams
 * empties the map. Values persist between events until cleared.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 教育插件api初始化完成事件
 */
public class EducationApiInitializedEvent extends BaseEvent {
    public static String msgIdKey = "msgId";
    public static String contentKey = "content";
    public static String fromUserIdKey = "fromUserId";
    public static String bindUserIdKey = "bindUserId";
    public static Map<String, String> paramMap = new HashMap<>();

    /**
     * 初始化
     */
    public EducationApiInitializedEvent() {
        type = "event_type_education_plugin_inited";
        handledOnMain = true;
    }

    public static void clearParams() {
        paramMap.clear();
    }

    public static String getParam(String operation) {
        return paramMap.get(operation);
    }

    public static void putParams(String msgId, String content, String fromUserId) {
        paramMap.put(msgIdKey, msgId);
        paramMap.put(contentKey, content);
        paramMap.put(fromUserIdKey, fromUserId);
    }

    public static void putBindUserId(String bindUserId) {
        paramMap.put(bindUserIdKey, bindUserId);
    }

}
