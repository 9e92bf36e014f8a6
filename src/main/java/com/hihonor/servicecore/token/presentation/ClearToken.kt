/*
 * Empties the in-memory token cache and both preference files named by this token's key names, all
 * under the cache's lock.
 */
package com.hihonor.servicecore.token.presentation

import com.hihonor.servicecore.utils.SPUtils
import com.hihonor.servicecore.utils.config.serviceCoreGlobalContext

internal fun JwtToken.clearToken() {
    synchronized(tokenCache) {
        tokenCache.clear()
        SPUtils.clearFile(serviceCoreGlobalContext, tokenKeyName)
        SPUtils.clearFile(serviceCoreGlobalContext, randomKeyName)
    }
}
