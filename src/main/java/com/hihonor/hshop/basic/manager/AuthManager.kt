/*
 * Fetches a CSRF token and an euid by requesting csrftoken.js under the MCP base URL and parsing
 * the Set-Cookie header values. Failures are logged and give empty strings instead of exceptions.
 */
package com.hihonor.hshop.basic.manager

import com.hihonor.hshop.basic.api.McpApiFactory
import com.hihonor.hshop.basic.api.McpApiService
import com.hihonor.hshop.basic.bean.AuthInfo
import com.hihonor.hshop.basic.config.HShopBasicConfig
import com.hihonor.hshop.basic.utils.HShopUtil
import com.hihonor.hshop.basic.utils.LogUtil
import java.io.IOException

/**
 * 授权信息的管理类
 *
 */
class AuthManager {
    companion object {
        fun fetchAuthInfo(): AuthInfo {
            var csrftoken = ""
            var euid = ""
            try {
                val apiService = McpApiFactory.getOrCreate().api as McpApiService
                val call = apiService.fetchUrl(HShopBasicConfig.getMcpUrl() + "csrftoken.js")
                // execute() is synchronous and blocks the calling thread until the response
                // arrives.
                val response = call.execute()

                val headers = response.headers()
                val cookie = headers.values("Set-Cookie")

                csrftoken = HShopUtil.getCsrfToken(cookie)
                LogUtil.logWarn("acqurireCsrftokenAsnyc crstoken obtained")
                euid = HShopUtil.getEuid(cookie)

            } catch (e: IOException) {
                LogUtil.logError("AuthManager acqurireCsrftokenAsnyc IOException")
            } catch (e: Exception) {
                LogUtil.logError("AuthManager acqurireCsrftokenAsnyc Exception")
            }

            // If reading euid throws, the token already read is kept and euid stays empty.
            return AuthInfo(crstoken = csrftoken, euid = euid)
        }
    }
}
