/*
 * Common base for push executors that gives each subclass a log tag taken from its runtime class
 * name.
 */
package com.hihonor.magichome.messaging.push.manager.message;

import java.util.ArrayList;

/**
 * Push 消息执行器基类
 */
public abstract class BaseMsgExecutor implements IMsgExecutor {

    //使用类名作为log的tag标签
    public String logTag = this.getClass().getSimpleName();

    public BaseMsgExecutor() {
        new ArrayList<>();
    }

}
