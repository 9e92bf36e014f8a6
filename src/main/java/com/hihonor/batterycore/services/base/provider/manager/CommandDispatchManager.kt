/*
 * Routes a provider command name to an ICommandExecutor and runs it, and lets card event listeners
 * be attached to or removed from those same executors. Names map to executor classes in a fixed
 * table. An executor is built by reflection the first time its name is used and is then cached, so
 * dispatch and listener registration for one name reach the same instance. The shared manager is
 * reached through the companion.
 */
package com.hihonor.batterycore.services.base.provider.manager

import android.os.Bundle

import com.hihonor.batterycore.services.api.listener.IEventListener
import com.hihonor.batterycore.services.base.provider.ICommandExecutor
import com.hihonor.batterycore.services.base.provider.model.CertifyResult
import com.hihonor.batterycore.services.base.provider.utils.toBundle
import com.hihonor.batterycore.services.biz.ExposureCommandExecutor
import com.hihonor.batterycore.services.utils.L

/**
 * @Description: 命令调用管理
 * 该类负责分发与管理Provider Command
 */
class CommandDispatchManager private constructor() {

    /**
     * executor命令执行器暂存
     */
    private val executorCache by lazy { HashMap<String, ICommandExecutor>()}

    /**
     * 业务命令命令执行器映射
     */
    private val executorClassMapper by lazy {
        // Only doExposeEvent is mapped, to ExposureCommandExecutor; any other name finds no class.
        HashMap<String, Class<out ICommandExecutor>>().apply {
            put("doExposeEvent", ExposureCommandExecutor::class.java)

        }
    }

    /**
     * 通过命令名称寻找指定执行器
     * @param method 命令
     */
    private fun findAndCreateCPExecutor(method: String): ICommandExecutor? {
        L.i("$TAG->findAPICommander->method:$method")

        // Creation happens only on a cache miss, and a name with no mapped class adds nothing to
        // the cache, so for such a name the lookup repeats on each call and returns null.
        if (!executorCache.containsKey(method)) {
            executorClassMapper[method]?.let { clazz ->
                clazz.newInstance()?.let {
                    executorCache[method] = it
                }
            }
        }
        return executorCache[method]
    }

    /**
     * 命令分发处理
     * @param method 命令
     * @param params 参数
     */
    fun dispatchCPExecutor(method: String, params: String?): Bundle {
        L.i("$TAG->dispatchCPExecutor->start->method:$method,params:$params")

        // An unknown method ends here with code 106 and no executor runs.
        val executor = findAndCreateCPExecutor(method) ?: run {
            return CertifyResult(106, null).toBundle()
        }

        val response = executor.doExecuteMethod(params)

        L.i("$TAG->dispatchCPExecutor->end->response:$response")

        // Code 0 is returned once the executor returns normally; an exception it throws passes on
        // to the caller.
        return CertifyResult(0).toBundle()
    }

    /**
     * 注册卡片事件监听器
     *
     * @param executorKey 指令key
     * @param id 业务id
     * @param listener 卡片事件监听器
     */
    fun registerCardEventListener(executorKey: String, id: String, listener: IEventListener) {
        val executor = findAndCreateCPExecutor(executorKey)
        L.i("$TAG->registerCardEventListener->executorKey: $executorKey, id: $id")
        // A null executor from an unmapped key makes registration do nothing.
        if (executor !is ICommandExecutor) {
            return
        }
        executor.registerCardEventListener(id, listener)
    }

    /**
     * 注销卡片事件监听器
     *
     * @param executorKey 指令key
     * @param id 业务id
     */
    fun unRegisterCardEventListener(executorKey: String, id: String) {
        val executor = findAndCreateCPExecutor(executorKey)
        L.i("$TAG->unRegisterCardEventListener->executorKey: $executorKey, id: $id")
        // Same as registration: an unmapped key leaves nothing to remove.
        if (executor !is ICommandExecutor) {
            return
        }
        executor.unRegisterCardEventListener(id)
    }

    companion object {

        private val manager by lazy { CommandDispatchManager() }

        private const val TAG = "CPServiceManager"

        /**
         * 命令分发管理实例
         */
        val instance: CommandDispatchManager
            get() = manager
    }
}
