/*
 * Gives the home SDK one companion-object entry point that configures the shared
 * ChoiceBasicConfig, HShopBasicConfig, AccessCloudManager and CookieUtil state. init hands the
 * context and the debug and online flags to ChoiceBasicConfig, then adds a SpecialInterceptor to
 * HShopBasicConfig. init and most setters return the companion, so calls chain, for example
 * init(ctx, false, true).setAppId(id).setCid(cid). setAccessCloudEnabled, setJoinUserExperience
 * and setCookie return nothing, so they end a chain.
 */
package cn.dorbebex.qinxuan.honorchoice.home.config

import android.content.Context

import cn.dorbebex.qinxuan.interceptor.SpecialInterceptor

import com.hihonor.honorchoice.basic.config.ChoiceBasicConfig
import com.hihonor.hshop.basic.config.HShopBasicConfig
import com.hihonor.hshop.basic.utils.CookieUtil
import com.hihonor.hshop.basic.utils.accesscloud.AccessCloudManager

class ChoiceHomeSdkConfig {

    companion object {

        private var configValue = 0

        fun getConfigValue(): Int {
            return configValue
        }

        fun init(applicationContext: Context, isDebug: Boolean, isOnline: Boolean): Companion {
            ChoiceBasicConfig.init(applicationContext, isDebug, isOnline)
            // Runs after ChoiceBasicConfig.init, so the interceptor is added once the base config
            // already holds the context and flags.
            HShopBasicConfig.addInterceptor(SpecialInterceptor())

            return this
        }

        fun setAccountType(accountType: String?): Companion {
            ChoiceBasicConfig.setAccountType(accountType)
            return this
        }

        fun setAppId(appId: String): Companion {
            ChoiceBasicConfig.setAppId(appId)
            return this
        }

        fun setAppVersionName(appVersionName: String): Companion {
            ChoiceBasicConfig.setAppVersionName(appVersionName)
            return this
        }

        fun setCid(cid: String): Companion {
            ChoiceBasicConfig.setCid(cid)
            return this
        }

        fun setDc(dc: String): Companion {
            ChoiceBasicConfig.setDc(dc)
            return this
        }

        fun setFlutter(isFlutter: Boolean): Companion {
            ChoiceBasicConfig.setFlutter(isFlutter)
            return this
        }

        fun setAccessCloudEnabled(open: Boolean, ) {
            AccessCloudManager.setEnabled(open)
        }

        /**
         * Outside the user experience plan the shop keeps no device id or tracking cookie.
         */
        fun setJoinUserExperience(join: Boolean) {
            // The flag is the inverse of join: joining the plan passes false, and leaving it
            // passes true.
            HShopBasicConfig.setFlagEnabled(!join)
        }

        /**
         * Keeps the shop's login cookie; null, as after a logout, clears the saved cookies.
         */
        fun setCookie(cookie: String?) {
            if (cookie == null) {
                CookieUtil.clearCookies()
            } else {
                // Any non-null string replaces the stored cookie value directly; only null takes
                // the clearing branch.
                CookieUtil.cookieValue = cookie
            }
        }


    }

}
