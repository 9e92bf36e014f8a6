/*
 * Keeps the member-card session in memory: locale, user profile, login flags and a private Cache
 * of the mc token and card info. The Cache is saved as JSON under one McStore entry. login()
 * reloads that entry for the current config and user. saveMemberLogin() and saveCardInfo() write
 * new server data. The URL getters fall back to values stored in McStore when memory is empty.
 */
package com.hihonor.membercard.datasource.cache

import android.text.TextUtils
import androidx.annotation.Keep
import com.hihonor.membercard.McConfig
import com.hihonor.membercard.McSingle
import com.hihonor.membercard.datasource.response.McResponse
import com.hihonor.membercard.internal.CacheSingle
import com.hihonor.membercard.internal.McStore
import com.hihonor.membercard.internal.WhiteListSingle
import com.hihonor.membercard.utils.GsonUtil
import com.hihonor.membercard.utils.McLogUtils
import com.hihonor.membercard.utils.StringUtil
import com.hihonor.membercard.utils.ToolsUtil
import com.hihonor.membercard.viewmodel.MemberModel
import java.util.concurrent.CopyOnWriteArraySet

class McCache {
    companion object {
        private const val EXPIRE_CACHE_TIME = 1 * 60 * 60 * 1000 * 12L // 12h
        private const val MEMBER_CARD_INFO_MEMORY_TIME_EXPIRE = 30 * 1000 / 2  // 15s
        private const val CARD_INFO_EXPIRE_TIME = 30 * 60 * 1000 // 30min
        private const val MEMBER_CARD_INFO_KEY = "mc_member_card_info"
    }

    private val cache = Cache()
    private var country: String = "CN"
    private var siteCode: String = "zh_CN_X"
    private var lang: String = "zh-cn"
    private var timeZone: String = "+8"

    private var userId: String = ""
    private var accessToken: String = ""
    private var userPhone: String = ""
    private var userAvatar: String = ""
    private var nickName: String = ""
    private var rightLink: String = ""
    private var gradeLevelLink: String = ""
    private var loggedIn = false
    private var noReloadList: Set<String>? = null

    private class Cache(
        @Keep var key: String = "",
        @Keep var timeMills: Long = 0L,
        @Keep var mcToken: String = "",
        @Keep var cardInfo: McResponse.CardInfo? = null
    ) {
        private fun timeSince(timeMills: Long): Long {
            return System.currentTimeMillis() - timeMills
        }

        /**
         * Fresh only when the age is within expireTime and cardInfo reports success; a null
         * cardInfo always counts as expired, whatever its age.
         */
        fun isExpired(expireTime: Int = CARD_INFO_EXPIRE_TIME): Boolean {
            if (timeSince(timeMills) <= expireTime && cardInfo?.isSuccess() == true) {
                return false
            }
            return true
        }

        /**
         * Clears memory only, and leaves key and timeMills unchanged; the stored copy stays until
         * persist() runs.
         */
        fun reset() {
            mcToken = ""
            cardInfo = null
        }

        private fun persist() {
            McStore.putSafeInfo(MEMBER_CARD_INFO_KEY, GsonUtil.toJson6(this))
        }

        fun update(cardInfo: McResponse.CardInfo) {
            this.timeMills = System.currentTimeMillis()
            this.cardInfo = cardInfo
            persist()
        }

        /**
         * For example, country CN and id u1 give "mc-CN-<serviceUnit>-<cardType>-<env>-u1-key", so
         * a change in config or user makes the stored record unusable.
         */
        private fun buildKey(id: String): String {
            val config: McConfig = McSingle.getConfig()
            return "mc" + "-" + config.country +
                    "-" + config.serviceUnit +
                    "-" + config.cardType +
                    "-" + config.env +
                    "-" + id + "-" + "key"
        }

        /**
         * The key is always rebuilt; if nothing is stored, the current fields stay as they are.
         */
        fun load(id: String) {
            this.key = buildKey(id)
            val temp = GsonUtil.fromJson6(
                McStore.getSafeInfo(MEMBER_CARD_INFO_KEY, ""),
                Cache::class.java
            )

            temp?.let {
                val ct = timeSince(it.timeMills)
                // The stored record is reused only for the same key and when it is under 12h old;
                // its timeMills is restored too, so later expiry checks use the original fetch
                // time.
                if (TextUtils.equals(key, it.key) && ct < EXPIRE_CACHE_TIME) {
                    this.mcToken = it.mcToken
                    this.timeMills = it.timeMills
                    this.cardInfo = it.cardInfo
                } else {
                    reset()
                }
            }

        }

        /**
         * Unlike reset(), this writes the emptied state, so the next load() cannot bring back the
         * old token.
         */
        fun clear() {
            reset()
            persist()
        }

        /**
         * The JVM name keeps this persisting method from clashing with the generated setter of the
         * mcToken property.
         */
        @JvmName("persistMcToken")
        fun setMcToken(token: String) {
            this.mcToken = token
            persist()
        }
    }

    fun setLocale(args: Map<String, String>) {
        // An empty map keeps the previous locale; a key missing from a non-empty map falls back to
        // its default.
        if (args.isNotEmpty()) {
            this.country = args["country"] ?: "CN"
            this.lang = args["lang"] ?: "zh-cn"
            this.siteCode = args["siteCode"] ?: "zh_CN_X"
            this.timeZone = args["timeZone"] ?: "+8"
        }
        // The cached token and card are dropped in memory only, so a later load() can restore them
        // from storage.
        cache.reset()
    }

    fun setUserInfo(nickName: String?, phone: String?, userAvatar: String?) {
        this.nickName = nickName ?: ""
        this.userPhone = phone ?: ""
        this.userAvatar = userAvatar ?: ""
    }

    fun clearCache() {
        McLogUtils.logFormatted("McCache", "clear cache")
        clearUserInfo()
        clearLogin()
    }

    fun clearLogin() {
        McLogUtils.logFormatted("McCache", "clear login")
        loggedIn = false
        accessToken = ""
        cache.clear()
    }

    fun clearUserInfo() {
        userPhone = ""
        userAvatar = ""
        nickName = ""
    }

    fun getAccessToken(): String {
        return accessToken
    }

    fun isLoggedIn(): Boolean {
        return loggedIn
    }

    /**
     * Uses the 15s window, which is stricter than the 30min default in getCardInfo(), so this can
     * report expiry while getCardInfo() still returns data.
     */
    fun isExpired(): Boolean {
        return cache.isExpired(MEMBER_CARD_INFO_MEMORY_TIME_EXPIRE)
    }

    fun getCardInfo(): McResponse.CardInfo? {
        return if (cache.isExpired()) null else cache.cardInfo
    }

    fun getCountry(): String {
        return country
    }

    /**
     * Reads cardInfo without any expiry check; returns "-1" when there is no card, and
     * getGradeLevelInt() returns -10 when the value is missing or not numeric.
     */
    fun getGradeLevel(): String {
        return cache.cardInfo?.gradeLevel ?: "-1"
    }

    fun getGradeLevelInt(): Int {
        return cache.cardInfo?.gradeLevel?.toIntOrNull() ?: -10
    }

    fun getGradeLevelUrl(): String {
        return if (TextUtils.isEmpty(gradeLevelLink)) {
            McStore.getSafeInfo("mc_grade_level_url", "")
        } else {
            gradeLevelLink
        }
    }

    fun getLang(): String {
        return lang
    }

    fun getMcToken(): String {
        return cache.mcToken
    }

    fun getNickName(): String {
        return nickName
    }

    /**
     * Parses the stored list lazily when the set is null or empty.
     */
    fun getNoReloadList(): Set<String>? {
        if (ToolsUtil.isEmptyCollection(noReloadList)) {
            parseNoReloadList(McStore.getSafeInfo("no_reload_list"))
        }
        return noReloadList
    }

    /**
     * Blank input leaves the current set unchanged. Spaces are removed and only trailing empty
     * parts are dropped, so "a, b,,c," becomes {a, b, "", c}. Duplicates collapse in the set.
     */
    fun parseNoReloadList(noReloadWhiteList: String): Set<String>? {
        if (!StringUtil.isEmpty(noReloadWhiteList)) {
            val noReloadWhiteListStr = noReloadWhiteList.replace(" ", "")
            val originalUrl = noReloadWhiteListStr.split(",".toRegex()).dropLastWhile {
                it.isEmpty()
            }.toTypedArray()
            noReloadList = CopyOnWriteArraySet(listOf(*originalUrl))
        }
        return noReloadList
    }

    fun getShopH5RedirectUrl(): String {
        return McStore.getSafeInfo("mcShopH5RedirectUrl")
    }

    fun getRightUrl(): String {
        return if (TextUtils.isEmpty(rightLink)) {
            McStore.getSafeInfo("mc_right_url", "")
        } else {
            rightLink
        }
    }

    fun getRuleUrl(): String {
        // A stale card's h5Url still wins, even when it is expired.
        return cache.cardInfo?.h5Url ?: McStore.getSafeInfo("mc_rule_url", "")
    }

    fun getSiteCode(): String {
        return siteCode
    }

    fun getTimeZone(): String {
        return timeZone
    }

    fun getUserAvatar(): String {
        return userAvatar
    }

    fun getUserId(): String {
        return userId
    }

    fun getUserPhone(): String {
        return userPhone
    }


    fun saveCardInfo(cardInfo: McResponse.CardInfo) {
        cache.update(cardInfo)
        // Saving h5Url lets getRuleUrl() return it after the cached card is gone.
        if (!TextUtils.isEmpty(cardInfo.h5Url)) {
            McStore.putSafeInfo("mc_rule_url", cardInfo.h5Url)
        }
    }

    fun login(userId: String?, accessToken: String?) {

        this.userId = userId ?: ""
        this.accessToken = accessToken ?: ""
        this.loggedIn = true

        // Must come after userId is set, because the cache key is built from it.
        cache.load(this.userId)

        // If another session is active (or the call comes from MyHonor), the SDK is enabled and
        // the reloaded card is expired or missing, the singleton is logged out and the cached card
        // result is dropped.
        if ((McSingle.getInstance().isLoggedIn() || CacheSingle.isFromMyHonor) &&
            McSingle.isSdkEnabled() && cache.isExpired()
        ) {
            McSingle.getInstance().setLoggedIn(false)
            MemberModel.cacheCardResult(null)
            McLogUtils.logFormatted("McCache", "mc cache expire")
        }

    }

    /**
     * Saves each value to McStore so the getters can still return it after memory is lost.
     */
    fun saveMemberLogin(loginResult: McResponse.MemberLogin) {
        cache.setMcToken(loginResult.mcToken)
        gradeLevelLink = loginResult.gradeLevelLink
        rightLink = loginResult.rightLink
        noReloadList = parseNoReloadList(loginResult.noReloadWhiteList)
        WhiteListSingle.saveWhiteList(loginResult.webviewWhiteList, loginResult.tokenWhiteList)
        McStore.putSafeInfo("mcShopH5RedirectUrl", loginResult.shopH5RedirectUrl)
        McStore.putSafeInfo("no_reload_list", loginResult.noReloadWhiteList)
        McStore.putSafeInfo("mc_right_url", rightLink)
        McStore.putSafeInfo("mc_grade_level_url", gradeLevelLink)
    }

}
