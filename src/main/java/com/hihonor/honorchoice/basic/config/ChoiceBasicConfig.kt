/*
 * Sets up the shared HShopBasicConfig for this module and creates the one AtLoginManager that
 * other classes reach through the companion. init must run before anything reads atLoginManager,
 * because the lateinit field throws until then. Most setters pass their value on to
 * HShopBasicConfig and return the companion so calls can be chained. setFlutter returns nothing,
 * so it can only end a chain.
 */
package com.hihonor.honorchoice.basic.config

import android.content.Context
import com.hihonor.honorchoice.basic.interceptor.VerificationInterceptor
import com.hihonor.honorchoice.basic.manager.AtLoginManager
import com.hihonor.honorchoice.basic.utils.EnvUtils
import com.hihonor.hshop.basic.config.HShopBasicConfig
import io.reactivex.rxjava3.plugins.RxJavaPlugins

class ChoiceBasicConfig {
    companion object {
        /**
         * Holds the last value given to setDc, and keeps its initial value until setDc is called.
         */
        var dataCenter: String = "9"
        lateinit var atLoginManager: AtLoginManager

        fun init(applicationContext: Context, isDebug: Boolean, isOnline: Boolean): Companion {
            HShopBasicConfig
                .init(applicationContext, isDebug, isOnline)
                .configure("15", "350", "zh-CN",
                    "CNQX")
                .addInterceptor(VerificationInterceptor())
            EnvUtils.applyEnvironment(applicationContext, isOnline)
            // Building the manager registers it on the default EventBus, so login and logout
            // events are only handled once init has run.
            atLoginManager = AtLoginManager()
            return this
        }

        fun setAppId(appId: String): Companion {
            HShopBasicConfig.setAppId(appId)
            return this
        }

        fun setCid(cid: String): Companion {
            HShopBasicConfig.withCid(cid)
            return this
        }

        fun setDc(dc: String): Companion {
            dataCenter = dc
            HShopBasicConfig.withDc(dc)
            // The global RxJava error handler is installed only when the new dc makes isDcNine
            // false and the build is not debug; otherwise this call leaves the handler as it was.
            if (!HShopBasicConfig.isDcNine() && !HShopBasicConfig.isDebug()) {
                // 未被处理的RxJava异常只记录日志
                RxJavaPlugins.setErrorHandler(RxErrorLogger)
            }
            return this
        }

        fun setAppVersionName(appVersionName: String): Companion {
            HShopBasicConfig.setAppVersionName(appVersionName)
            return this
        }

        fun setFlutter(isFlutter: Boolean) {
            HShopBasicConfig.setFlutter(isFlutter)
        }

        fun setAccountType(accountType: String?): Companion {
            HShopBasicConfig.setAccountType(accountType)
            return this
        }
    }
}
