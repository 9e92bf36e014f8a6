/*
 * Forwards every call to a replaceable loader, `DefaultLoader` by default. The getters return
 * configured values only after `load` has run on the current loader.
 */
package com.hihonor.membercard.loader

/*
 * 数据加载器管理类
 */
object McLoader : McLoad {
    /**
     * Swapping the loader redirects later reads; the new loader still needs its own `load` call.
     */
    var loader: McLoad = DefaultLoader()

    override fun load() {
        loader.load()
    }

    fun getBaseUrl()  = getString("BASE_URL")
    fun getBaiduUrl() = getString("BAI_DU_URL")
    fun getMcUrl() = getString("MC_URL")



    override fun getString(key:String): String {
        return loader.getString(key)
    }
}
