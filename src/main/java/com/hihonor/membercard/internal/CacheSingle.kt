/*
 * Keeps process-wide login state in one McCache instance and exposes read-through views of
 * McSingle.config for equity counts, login type and source. handleLoginStatus maps status codes
 * onto that cache, either storing a login or clearing it.
 */
package com.hihonor.membercard.internal

import android.text.TextUtils
import com.hihonor.membercard.McSingle
import com.hihonor.membercard.datasource.cache.McCache
import com.hihonor.membercard.utils.McLogUtils
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object CacheSingle {

    @JvmStatic
    var isReload: Boolean = false

    @JvmStatic
    val cache: McCache = McCache()

    /**
     * Reads McSingle.config on every call, so a config change shows up at once with nothing cached
     * here.
     */
    @JvmStatic
    fun getPoints(): Int {
        return McSingle.config.mediumEquityNum
    }

    @JvmStatic
    fun getCoupons(): Int {
        return McSingle.config.largeEquityNum
    }

    @JvmStatic
    fun getMemberGrade(): Int {
        return McSingle.config.smallEquityNum
    }

    /**
     * The login type is 1 or 2, never both, so at most one of isMemberLogin and isMallLogin is
     * true.
     */
    @JvmStatic
    val isMemberLogin: Boolean
        get() = McSingle.config.getLoginType() == 1

    @JvmStatic
    val isMallLogin: Boolean
        get() = McSingle.config.getLoginType() == 2

    @JvmStatic
    val isFromMyHonor: Boolean
        get() = TextUtils.equals(McSingle.config.getFromSource(), "MYHONOR")

    /**
     * With the default empty userId and at, even a keep status clears the cache:
     * handleLoginStatus(37001) wipes the login. Java callers get the shorter overloads through
     * JvmOverloads.
     */
    @JvmOverloads
    fun handleLoginStatus(
        status: Int,
        userId: String? = "",
        at: String? = ""
    ) {
        // Any status other than the four listed leaves the cache untouched.
        when (status) {
            // statuses that carry login data to keep
            37001, 37004 -> {
                if (userId.isNullOrEmpty() || at.isNullOrEmpty()) {
                    cache.clearCache()
                } else {
                    cache.login(userId, at)
                    McLogUtils.logTagged(TAG, "login success", null)
                }
            }
            // statuses that drop the cached login
            37002, 37003 -> {
                cache.clearCache()
            }
        }
    }

    private const val TAG = "CacheSingle"
}
