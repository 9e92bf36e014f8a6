package com.hihonor.batterycore.services.base.provider

import com.hihonor.batterycore.services.api.listener.IEventListener

/**
 * @Description: 命令执行器
 */
interface ICommandExecutor {

    /**
     * 事件调用方法
     */
    fun doExecuteMethod(params: String?)

    /**
     * 注册卡片事件监听器
     */
    fun registerCardEventListener(id: String, listener: IEventListener)

    /**
     * 注销卡片事件监听器
     */
    fun unRegisterCardEventListener(id: String)

}
