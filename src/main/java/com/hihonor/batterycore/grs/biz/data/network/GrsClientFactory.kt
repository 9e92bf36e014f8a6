/*
 * Keeps one GrsClient per GrsBaseInfo in a process-wide concurrent map and creates a client the
 * first time its key is requested. clearData expires and clears every cached client but leaves
 * them in the map, so later lookups return the same instances.
 */
package com.hihonor.batterycore.grs.biz.data.network

import android.content.Context
import com.hihonor.framework.network.grs.GrsBaseInfo
import com.hihonor.framework.network.grs.GrsClient
import java.util.concurrent.ConcurrentHashMap

internal object GrsClientFactory {
    /**
     * Initial capacity is 4; entries are matched by GrsBaseInfo equality and nothing here removes
     * them.
     */
    private val grsClientCache = ConcurrentHashMap<GrsBaseInfo, GrsClient>(4)

    fun clearData() {
        grsClientCache.forEach {
            it.value.forceExpire()
            it.value.clearSp()
        }
    }

    fun getGrsClient(context: Context, grsBaseInfo: GrsBaseInfo): GrsClient {
        // On a miss, a client is built with the caller's context and stored, so later callers with
        // an equal key get that same client.
        var client = grsClientCache[grsBaseInfo]
        if (client == null) {
            client = GrsClient(context, grsBaseInfo)
            grsClientCache[grsBaseInfo] = client
        }
        return client
    }
}
