package com.hihonor.magichome.SimpleEventBus.base;

/**
 * 事件类型配置类
 */
public class EventTypeConfig {

}
