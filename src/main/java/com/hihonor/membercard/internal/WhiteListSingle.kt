/*
 * Keeps the list of allowed web addresses and answers whether a URL may be loaded. At first use,
 * `init` reads the stored web-view list and token list from McStore and appends them to the
 * built-in defaults. `saveWhiteList` both appends and persists new lists. `startFilter` queues a
 * callback for a URL, then `notifyFilters` checks every queued URL against the current list,
 * reports each result and empties the queue, so each registration gets one answer. All lists are
 * concurrent collections, so checks can run while entries are being appended.
 */
package com.hihonor.membercard.internal

import com.hihonor.membercard.utils.McLogUtils
import com.hihonor.membercard.utils.StringUtil
import com.hihonor.secure.android.common.webview.UriUtil
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal object WhiteListSingle {
    private const val TAG = "WhiteList"

    /**
     * Pending checks: URL to the callbacks waiting for that URL's result. Emptied by
     * `notifyFilters` after each successful pass.
     */
    private val filterMap: ConcurrentHashMap<String, MutableList<IWhiteListFilter>> =
        ConcurrentHashMap()

    //default
    private val whiteList: MutableList<String> =
        CopyOnWriteArrayList(WebConst.DEFAULT_WHITE_LIST)

    /**
     * Entries from the token list only; each one is also appended to `whiteList`.
     */
    private val jsTokens: MutableList<String> = CopyOnWriteArrayList()

    /**
     * Runs on first access to the object, so stored entries are merged before the first check.
     */
    init {
        val webViewListJson = McStore.getSafeInfo("mc_webview_white_list")
        val jsTokenListJson = McStore.getSafeInfo("mc_token_white_list")
        loadWhiteList(webViewListJson, jsTokenListJson)
    }

    /**
     * url地址是否在白名单之内
     */
    @JvmStatic
    fun isInWhiteList(url: String?): Boolean = try {
        if (url == null) {
            false
        } else {
            var retValue = false
            // A token entry matches only if the URL starts with it literally and `UriUtil.e(url,
            // item)` also returns true.
            for (item in jsTokens) {
                if (url.startsWith(item) && UriUtil.e(url, item)) {
                    retValue = true
                    break
                }
            }
            if (retValue) {
                true
            } else {
                // With no token match, the result comes from `UriUtil.e` against the
                // `WebConst.DEFAULT_WHITE_LIST` entries.
                UriUtil.e(url, *WebConst.DEFAULT_WHITE_LIST)
            }
        }
    } catch (e: Throwable) {
        // Any throwable is logged and treated as not allowed.
        McLogUtils.logDetail(e)
        false
    }

    /**
     * 移除白名单检测结果回调
     */
    @JvmStatic
    fun removeFilter(url: String?, callBack: IWhiteListFilter?) {
        if (url == null || callBack == null) {
            return
        }
        // Does nothing when the URL has no pending callbacks. A list left empty stays in the map
        // until the next `notifyFilters` clears it.
        filterMap.takeIf { it.containsKey(url) }?.let { it[url]?.remove(callBack) }
    }

    /**
     * 添加白名单检测结果回调
     */
    @JvmStatic
    fun startFilter(url: String?, callBack: IWhiteListFilter?) {
        McLogUtils.logFormatted("startFilter url:%s", url)
        if (url == null || callBack == null) {
            return
        }
        // Creates the URL's callback list on first use; the `contains` check below keeps the same
        // callback from being queued twice.
        if (!filterMap.containsKey(url)) {
            filterMap[url] = CopyOnWriteArrayList()
        }
        filterMap[url]?.let {
            if (!it.contains(callBack)) {
                it.add(callBack)
            }
        }
        // Resolves the new request, and any other pending ones, right away against the current
        // list.
        notifyFilters()
    }

    /**
     * Appends to the in-memory lists and replaces nothing, so loading the same input twice leaves
     * duplicates.
     */
    fun loadWhiteList(webViewListJson: String?, jsTokenListJson: String?) {
        val webViewList: List<String> = parseWhiteList(webViewListJson)
        val jsTokenList: List<String> = parseWhiteList(jsTokenListJson)
        addWhiteLists(webViewList, jsTokenList)
    }

    /**
     * 追加白名单
     */
    fun addWhiteLists(webViewList: Collection<String>?, jsTokenList: Collection<String>?) {
        if (!webViewList.isNullOrEmpty()) {
            whiteList.addAll(webViewList)
        }
        if (!jsTokenList.isNullOrEmpty()) {
            jsTokens.addAll(jsTokenList)
            whiteList.addAll(jsTokenList)
        }
    }

    /**
     * 白名单解析工具
     */
    fun parseWhiteList(whiteList: String?): List<String> {
        val isBlank = StringUtil.isEmpty(whiteList as CharSequence?)
        if (isBlank) {
            return listOf()
        }
        // Strips every bracket and space, then splits on commas. Quotes are not removed: `"a"`
        // stays quoted.
        val result = whiteList!!.replace("[", "")
            .replace("]", "").replace(" ", "")
        val list = result.split(Regex(","))
        return if (list.isNullOrEmpty()) {
            listOf()
        } else {
            // Drops trailing empty pieces but keeps inner ones. `"[a.com, b.com,]"` becomes
            // `a.com,b.com,`, which splits to `[a.com, b.com, ""]`. The last non-empty index is 1,
            // so the result is `[a.com, b.com]`. `"a,,b"` keeps its middle `""`. If every piece is
            // empty, the index is -1 and the list is empty.
            val index = list.indexOfLast {
                it.isNotEmpty()
            }
            list.subList(0, index + 1)
        }
    }

    /**
     * 保存白名单
     * @param jsTokenListJson js权限，会自动追加到白名单
     */
    fun saveWhiteList(webViewListJson: String?, jsTokenListJson: String?) {
        // Memory is updated first. The raw strings are then stored unparsed, so the next `init`
        // parses them again.
        loadWhiteList(webViewListJson, jsTokenListJson)
        McStore.putSafeInfo("mc_webview_white_list", webViewListJson)
        McStore.putSafeInfo("mc_token_white_list", jsTokenListJson)
    }

    /**
     * 获取当前白名单数组
     */
    @JvmStatic
    fun getWhiteListArray(): Array<String> {
        // Returns a copy, so callers can't change the list through it.
        return whiteList.toTypedArray()
    }

    /**
     * 通知过滤的url访问结果
     */
    fun notifyFilters() {
        try {
            // One snapshot serves every pending URL in this pass.
            val array = getWhiteListArray()
            for (item in filterMap) {
                val isInWhiteList = UriUtil.e(item.key, *array)
                for (callback in item.value) {
                    callback.onCheckResult(isInWhiteList)
                }
            }
            // Only reached if no exception occurred. After a throw, the pending entries stay
            // queued for the next call.
            filterMap.clear()
        } catch (e: Throwable) {
            McLogUtils.logDetail(e)
        }
    }

    interface IWhiteListFilter {
        fun onCheckResult(isUrlHostInWhitelist: Boolean)
    }
}
