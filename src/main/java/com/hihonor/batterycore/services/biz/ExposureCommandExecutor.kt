/*
 * Keeps listeners by id and sends each executed command's params to every registered listener with
 * code 0. Registering an id that is already present replaces its listener.
 */
package com.hihonor.batterycore.services.biz

import com.hihonor.batterycore.services.api.listener.IEventListener
import com.hihonor.batterycore.services.base.provider.ICommandExecutor

class ExposureCommandExecutor : ICommandExecutor {
    private val bCommonListenerCache: HashMap<String, IEventListener> by lazy {
        HashMap()
    }
    override fun doExecuteMethod(params: String?) {
        for (entry in bCommonListenerCache.entries) {
            // The calls follow HashMap order, not registration order.
            entry.value.onCallback(0, params)
        }
    }

    override fun registerCardEventListener(id: String, listener: IEventListener) {
        bCommonListenerCache[id] = listener
    }

    override fun unRegisterCardEventListener(id: String) {
        bCommonListenerCache.remove(id)
    }
}
