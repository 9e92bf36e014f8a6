/*
 * Loads a whitelist into a companion-held array shared by all instances and hands it to one
 * registered Callback. fetchWhiteList reuses a non-empty cached list. Otherwise it queries
 * McpApiService asynchronously, splits the reply on ";", appends HShopBasicConfig.getTags() and
 * notifies. Call setCallback before fetchWhiteList, because the notice goes to whichever callback
 * is set at that moment and is dropped when none is.
 */
package com.hihonor.hshop.basic.utils

import com.hihonor.hshop.basic.api.McpApiFactory
import com.hihonor.hshop.basic.api.McpApiService
import com.hihonor.hshop.basic.bean.QueryWhiteListResp
import com.hihonor.hshop.basic.config.HShopBasicConfig
import retrofit2.Call
import retrofit2.Response

/**
* @description 白名单管理
*/
class WhiteListManager{
    /** 数据接收器  */
    interface Callback {
        /**
         * 接收数据
         */
        fun onWhiteListLoaded(mWhiteList: Array<String>?)
    }


    private var callback: Callback? = null

    fun fetchWhiteList() {
        // A cached non-empty list returns at once, with no request and no second merge of the
        // tags.
        if (whiteList != null && whiteList!!.isNotEmpty()) {
            notifyCallback()
            return
        }

        // 检查MCP URL配置
        if (!HShopBasicConfig.hasMcpUrl()) {
            // Without an MCP URL nothing is fetched and the callback is never called.
            return
        }
        val apiService = McpApiFactory.getOrCreate().api as McpApiService

        val call = apiService.queryGlobalWhiteList()

        call.enqueue(object :
            retrofit2.Callback<QueryWhiteListResp?> {

            override fun onResponse(
                call: Call<QueryWhiteListResp?>,
                response: Response<QueryWhiteListResp?>
            ) {
                val body = response.body()
                // A missing body or a blank field leaves whiteList as it was. "a;b" gives
                // ["a","b"], and "a;;b" keeps an empty "" entry.
                if (body != null  && StringUtilEx.isNotBlank(body.queryGlobalWhiteListInfo)) {
                    val result: String = body.queryGlobalWhiteListInfo
                    whiteList = result.split(";").toTypedArray()
                }

                // 合并本地白名单
                loadLocalWhiteList()
                // 通知回调
                notifyCallback()
            }


            override fun onFailure(
                call: Call<QueryWhiteListResp?>,
                t: Throwable
            ) {
                // On failure the local tags are still merged and the callback still fires, with
                // the tags alone or an empty array.
                loadLocalWhiteList()
                notifyCallback()
            }
        })
    }




    private fun loadLocalWhiteList() {
        if (CollectionUtilEx.isNotEmpty(HShopBasicConfig.getTags())) {
            if (whiteList != null) {
                val businessWhiteList: Array<String> = HShopBasicConfig.getTags()!!
                // Appends the tags to the current list without removing duplicates.
                whiteList = whiteList!! + businessWhiteList
            } else {
                // With no list yet, the config's own array is used directly.
                whiteList = HShopBasicConfig.getTags()
            }
        }
    }

    private fun notifyCallback() {
        if (callback != null) {
            // A null or empty list is reported as an empty array, so the receiver never gets null
            // from this method.
            if (whiteList != null && whiteList!!.isNotEmpty()) {
                callback!!.onWhiteListLoaded(whiteList)
            } else {
                callback!!.onWhiteListLoaded(arrayOf())
            }
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    companion object {
        /**
         * This is static state shared by every instance. setWhiteList replaces it, which also
         * changes the cache check in fetchWhiteList.
         */
        private var whiteList: Array<String>? = null

        /**
         * 获取白名单列表
         *
         * @return 白名单列表数组
         */
        fun getWhiteList(): Array<String>? {
            return whiteList
        }

        /**
         * 设置白名单
         *
         * @param whiteList 白名单列表
         */
        fun setWhiteList(whiteList: Array<String>?) {
            WhiteListManager.whiteList = whiteList
        }
    }
}
