/*
 * Holds the member-card SDK's global state: the active configuration, the level callback, a
 * logged-in flag and a cached version string. init must run first; it swaps in the caller's config
 * and pushes its parts into the logging, HTTP client, navigation, cache, whitelist, loader and
 * trace helpers. Login status flows from notifyLoginSuccess or notifyLogout through dispatchStatus
 * onto the ArchExecutor executor. There the cache is updated before LoginResult's weakly held
 * listeners are told. Level changes reach a single McLevelCall, which setLevelCall may fire at
 * once from cached card info.
 */
package com.hihonor.membercard

import android.app.Application
import android.text.TextUtils
import com.hihonor.membercard.callback.McLevelCall
import com.hihonor.membercard.callback.McSingleCallback
import com.hihonor.membercard.internal.CacheSingle
import com.hihonor.membercard.internal.WhiteListSingle
import com.hihonor.membercard.internal.call.McLoginResult
import com.hihonor.membercard.loader.McLoader
import com.hihonor.membercard.navigate.McNavigate
import com.hihonor.membercard.okhttp.McClient
import com.hihonor.membercard.trace.McTraces
import com.hihonor.membercard.utils.McLogUtils
import com.hihonor.membercard.utils.StringUtil
import com.hihonor.membercard.viewmodel.MemberModel
import com.hihonor.mh.arch.core.executor.ArchExecutor
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object McSingle : McSingleCallback {

    private const val TAG = "MemberCard"

    /**
     * Until init replaces it, isSdkEnabled is false, so login does nothing and setLevelCall only
     * stores its argument.
     */
    internal var config: McConfig = McConfig.Builder().setEnableSdk(false).build()

    private var levelCall: McLevelCall? = null

    /**
     * Changed only by login and setLoggedIn; the login status dispatch path never touches it.
     */
    private var loggedIn = false

    /**
     * Empty until the first getVersion call fills it; after that the stored value is reused.
     */
    private var version: String = ""

    @JvmStatic
    fun getConfig(): McConfig = config

    @JvmStatic
    fun getApplication(): Application = config.context!!

    @JvmStatic
    fun getInstance(): McSingle = this

    @JvmStatic
    fun init(mcConfig: McConfig) {
        config = mcConfig
        McLogUtils.setEnabled(config.enableLog)
        McLogUtils.setInterceptor(config.logInterceptor)
        McClient.setInterceptors(config.interceptors)
        McClient.setDispatcher(config.dispatcher)
        McNavigate.replaceInterceptors(config.navigates)
        val env = getEnv()
        val serviceUnit = config.serviceUnit
        val cardType = config.cardType
        McLogUtils.logSafeFormatted(
            TAG,
            "MemberCard init start,enableSdk: ${isSdkEnabled()}, env: $env," +
                    " unit: $serviceUnit, type: $cardType"
        )
        // The check only logs; the setup steps below run even when a required value is missing.
        if (StringUtil.isEmpty(serviceUnit) || StringUtil.isEmpty(env) || config.context == null || config.loginCall == null) {
            McLogUtils.logTagged(TAG, "memberCard sdk init error", null)
        }
        CacheSingle.cache.setLocale(config.configInfo)
        WhiteListSingle.addWhiteLists(config.webWhiteList, config.jsWhiteList)
        McLoader.load()
        McTraces.initChannel(config.traceChannel)
        McLogUtils.logSafeFormatted(TAG, "MemberCard init end")
    }

    fun isSdkEnabled() = config.enableSdk

    @JvmStatic
    fun login() {
        if (isSdkEnabled()) {
            // The flag is set before onLogin is called, whatever the outcome of that call.
            loggedIn = true
            config.loginCall?.onLogin()
        }
    }

    @JvmStatic
    fun refreshToken() = config.loginCall?.refreshToken() ?: false

    fun handleLoginStatus(status: Int, userId: String?, at: String?) {
        // The cache is updated first, then the registered listeners are told the status.
        CacheSingle.handleLoginStatus(status, userId, at)
        LoginResult.dispatchStatus(status)
    }

    fun saveUserInfo(nickName: String?, userPhone: String?, userAvatar: String?) {
        CacheSingle.cache.setUserInfo(nickName, userPhone, userAvatar)
    }

    fun getCacheState() = CacheSingle.cache.getGradeLevelInt()

    fun getEnv() = config.env

    fun getVersion(): String {
        if (TextUtils.isEmpty(version)) {
            // Upper-cased version without "-SNAPSHOT", cut at the first '-'
            val name = "1.2.1.403".uppercase().replace("-SNAPSHOT", "")
            version = name
                .split("-".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
                .getOrElse(0) { name }
        }
        return version
    }

    fun getVersionCode(): Int = try {
        getVersion().replace(".", "").toInt()
    } catch (e: Exception) {
        McLogUtils.logFormattedDetail(TAG, e)
        1
    }

    /**
     * An exact, case-sensitive match against the configured env.
     */
    fun isPro() = "pro" == getEnv()

    fun isLoggedIn() = loggedIn

    object LoginResult {
        /**
         * Weak references let listeners be collected without removeListener, so callers must keep
         * their own strong reference. CopyOnWriteArrayList iterates over a snapshot, so removing
         * entries inside the loops below is allowed.
         */
        private val listeners: MutableList<WeakReference<McLoginResult>> = CopyOnWriteArrayList()

        @JvmStatic
        fun addListener(result: McLoginResult) {
            removeGarbageRefs()
            for (ref in listeners) {
                // The equality check stops the same listener from being registered twice.
                if (ref.get() == result) {
                    return
                }
            }
            listeners.add(WeakReference(result))
        }

        @JvmStatic
        fun removeListener(result: McLoginResult) {
            removeGarbageRefs()
            // At most one entry is removed, which is enough because addListener rejects
            // duplicates.
            for (ref in listeners) {
                if (ref.get() == result) {
                    listeners.remove(ref)
                    break
                }
            }
        }

        /**
         * Drops entries whose listener has been collected; add, remove and dispatch all run this
         * first.
         */
        fun removeGarbageRefs() {
            for (ref in listeners) {
                if (ref.get() == null) {
                    listeners.remove(ref)
                    McLogUtils.logFormatted(TAG, "LoginResult garbage")
                }
            }
        }

        fun dispatchStatus(status: Int) {
            removeGarbageRefs()
            for (ref in listeners) {
                ref.get()?.onLoginStatus(status)
            }
        }
    }

    fun notifyLevel() {
        levelCall?.onLevelChanged(getCacheState())
    }

    /**
     * Work runs on the ArchExecutor executor, so this returns before the cache or the listeners
     * see the status.
     */
    fun dispatchStatus(status: Int, userId: String? = "", at: String? = "") {
        ArchExecutor.getExecutor().execute {
            handleLoginStatus(status, userId, at)
        }
    }

    /**
     * Sends status 37001 with the user id and token; notifyLogout sends 37002 with empty strings.
     */
    fun notifyLoginSuccess(userId: String?, accessToken: String?) {
        dispatchStatus(37001, userId, accessToken)
    }

    fun notifyLogout() {
        dispatchStatus(37002)
    }

    fun setLevelCall(call: McLevelCall?) {
        levelCall = call
        // With cached card info, the new callback gets the cached grade at once; otherwise
        // MemberModel.cacheCardResult is called with null.
        if (null != call && isSdkEnabled()) {
            val loginResult = CacheSingle.cache.getCardInfo()
            if (loginResult != null) {
                notifyLevel()
            } else {
                MemberModel.cacheCardResult(null)
            }
        }
    }

    fun setLoggedIn(value: Boolean) {
        loggedIn = value
    }

    fun updateUserInfo(nickName: String?, userPhone: String?, userAvatar: String?) {
        // Saving is queued on the executor, so the cache changes only after this returns.
        ArchExecutor.getExecutor().execute {
            saveUserInfo(nickName, userPhone, userAvatar)
        }
    }
}
