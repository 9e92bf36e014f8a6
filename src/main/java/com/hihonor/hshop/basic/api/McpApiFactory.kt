package com.hihonor.hshop.basic.api

import com.hihonor.hshop.basic.config.HShopBasicConfig
import com.hihonor.hshop.net.base.BaseApiFactory

/**
 * mcp 工厂类
 */
class McpApiFactory : BaseApiFactory<McpApiService>(
    HShopBasicConfig.getMcpUrl(), McpApiService::class.java) {

    /**
     * The MCP URL is read only when the instance is built; setting instance to null makes the next
     * getOrCreate build one with the current URL.
     */
    companion object {
        @Volatile
        var instance: McpApiFactory? = null

        fun getOrCreate(): McpApiFactory {
            if (instance == null) {
                synchronized(McpApiFactory::class.java) {
                    if (instance == null) {
                        instance = McpApiFactory()
                    }
                }
            }

            return instance!!
        }
    }
}
