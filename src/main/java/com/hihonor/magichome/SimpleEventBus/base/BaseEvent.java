package com.hihonor.magichome.SimpleEventBus.base;

/**
 * 事件基类
 */
public abstract class BaseEvent {

    /**
     * 事件类型
     */
    protected String type;

    /**
     * 事件是否在主线程处理
     */
    protected boolean handledOnMain;
}
