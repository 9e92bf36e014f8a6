/*
 * Event naming a page by integer id for observers to close, delivered on the main thread because
 * handledOnMain is set.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 需要关闭的界面事件
 */
public class FinishPageEvent extends BaseEvent {
    /**
     * 页面Id
     */
    public int pageId;

    /**
     * 初始化
     *
     * @param pageId 页面id
     */
    public FinishPageEvent(int pageId) {
        type = "EVENT_TYPE_FINISH_PAGE";
        handledOnMain = true;
        this.pageId = pageId;
    }
}
