/*
 * Decides whether the app behind the current provider call may issue commands. It checks that the
 * call has a package name, reads that package's signature and matches it against an allow-list
 * entry loaded from whiteList.json. The checks run in a fixed order and stop at the first failure,
 * each with its own code, and the single instance is created lazily through the companion.
 */
package com.hihonor.batterycore.services.base.provider.manager

import android.content.ContentProvider

import com.hihonor.batterycore.services.base.provider.model.CertifyResult
import com.hihonor.batterycore.services.base.provider.model.WhiteOrder
import com.hihonor.batterycore.services.base.provider.utils.WhiteOrderUtils
import com.hihonor.batterycore.services.utils.L

/**
 * @Description: 命令鉴权
 */
class CommandCertifyManager private constructor() {

    /**
     * Parsed on the first certification and then reused for every later call; keyed by package
     * name.
     */
    private val whiteCache: HashMap<String, WhiteOrder> by lazy { WhiteOrderUtils.getWhiteOrderTable(APP_WHITE_LIST) }


    /**
     * 检验provider权限
     */
    fun doCertifyCommand(provider: ContentProvider): CertifyResult {
        val packageName: String? = provider.callingPackage
        if (packageName.isNullOrBlank()) {
            L.e("$TAG->doCertifyCommand->package name is null")
            return CertifyResult(99, "package name is null")
        }

        val sign: String? = WhiteOrderUtils.getSignByPkg(provider.context, packageName)
        if (sign.isNullOrBlank()) {
            L.e("$TAG->doCertifyCommand->sign is null")
            return CertifyResult(98, "sign is null")
        }

        // A package with no entry looks up null, and that null is what the signature check
        // receives.
        if (!WhiteOrderUtils.checkSignByWhiteOrder(whiteCache[packageName], sign)) {
            L.e("$TAG->checkAndReturn->sign is not pass")
            return CertifyResult(1, "sign is not pass")
        }
        return CertifyResult(0)
    }

    companion object {

        private val manager by lazy { CommandCertifyManager() }

        private const val TAG = "CommandCertifyManager"

        /**
         * 应用白名单列表
         */
        private const val APP_WHITE_LIST = "whiteList.json"

        /**
         * 鉴定权限管理实例
         */
        val instance: CommandCertifyManager
            get() = manager
    }

}
