/*
 * Holds one shared HomeApiFactory, built lazily on the MCP URL from HShopBasicConfig; setInstance
 * can swap or clear it, and after clearing, the next getOrCreateInstance builds a fresh one.
 */
package cn.dorbebex.qinxuan.honorchoice.home.api

import com.hihonor.hshop.basic.config.HShopBasicConfig
import com.hihonor.hshop.net.base.BaseApiFactory

class HomeApiFactory :
    BaseApiFactory<HomeApiService>(HShopBasicConfig.getMcpUrl(), HomeApiService::class.java) {
    companion object {
        @Volatile
        private var instance: HomeApiFactory? = null
        fun getOrCreateInstance(): HomeApiFactory {
            if (getInstanceOrNull() == null) {
                synchronized(HomeApiFactory::class.java) {
                    // The second null check, taken under the lock, stops two threads that both saw
                    // null from each building a factory; @Volatile makes the write visible to the
                    // unlocked first check.
                    if (getInstanceOrNull() == null) {
                        setInstance(HomeApiFactory())
                    }
                }
            }
            return getInstanceOrNull()!!
        }
        fun getInstanceOrNull() = instance
        fun setInstance(factory: HomeApiFactory?) {
            this.instance = factory
        }
    }
}
