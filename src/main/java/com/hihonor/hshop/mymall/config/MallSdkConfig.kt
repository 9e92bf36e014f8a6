/*
 * Companion methods push the shop settings into HShopBasicConfig, EnvUtils and AccessCloudManager.
 * configure, setCid and setDataCenter return the companion so calls can be chained. setAccessCloud
 * and setJoinUserExperience return nothing and so end a chain.
 */
package com.hihonor.hshop.mymall.config

import android.content.Context

import com.hihonor.hshop.basic.config.HShopBasicConfig
import com.hihonor.hshop.basic.utils.EnvUtils
import com.hihonor.hshop.basic.utils.accesscloud.AccessCloudManager

class MallSdkConfig {
    companion object {
        fun configure(applicationContext: Context, isDebug: Boolean, isOnline: Boolean): Companion {
            HShopBasicConfig.withOnline(isOnline)
            EnvUtils.configureEnvironment(applicationContext, isOnline)
            return this

        }

        fun setCid(cid: String): Companion {
            HShopBasicConfig.withCid(cid)
            return this
        }

        fun setDataCenter(dc: String): Companion {
            HShopBasicConfig.withDc(dc)
            return this
        }

        fun setAccessCloud(open: Boolean) {
            AccessCloudManager.setEnabled(open)
        }

        /**
         * Outside the user experience plan the shop keeps no device id or tracking cookie.
         */
        fun setJoinUserExperience(join: Boolean) {
            // The stored flag is the inverse of join, so joining passes false and not joining
            // passes true.
            HShopBasicConfig.setFlagEnabled(!join)
        }
    }
}
