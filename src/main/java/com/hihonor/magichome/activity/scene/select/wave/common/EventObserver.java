package com.hihonor.magichome.activity.scene.select.wave.common;

/**
 * 观察者
 */
public interface EventObserver {

    /**
     * 监听的事件类型
     *
     * @return 监听的事件类型
     */
    String[] getObserverEventType();
}
