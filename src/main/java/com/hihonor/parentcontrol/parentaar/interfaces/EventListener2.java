package com.hihonor.parentcontrol.parentaar.interfaces;

import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.DataPairEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.TimeAllowEvent;

/**
 * Receives change events for one userId and imId pair: either grouped time-mode, app-list and
 * card-clear events, or a single pushed event id.
 */
public interface EventListener2 {
    /**
     * 时间模式变更通知接口
     *
     * @param trimEvent 时间模式变更通知事件
     * @param addEvent 添加应用列表事件
     * @param removeEvent 移除应用列表事件
     * @param clearEvent 清除满分卡事件
     * @param userId userId
     * @param imId imId
     */
    void onEvent(TimeAllowEvent trimEvent, AppListEvent addEvent, AppListEvent removeEvent,
                 DataPairEvent clearEvent, String userId, String imId);

    /**
     * 推送事件
     *
     * @param eventId  事件Id
     * @param userId   userId
     * @param imId     imId
     */
    void onEvent(int eventId, String userId, String imId);
}
