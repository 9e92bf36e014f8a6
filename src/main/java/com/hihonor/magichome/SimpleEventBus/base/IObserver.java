package com.hihonor.magichome.SimpleEventBus.base;

/**
 * 事件观察者接口
 */
public interface IObserver<T extends BaseEvent> {
    /**
     * 观察的事件发生时回调本方法
     */
    void watchedEventOccur(T event);
}
