/*
 * Fills EnvConstants for the online or test environment from string resources, then, in either
 * case, derives the home URLs from the hshop EnvConstants, which must already hold their values.
 */
package com.hihonor.honorchoice.basic.utils

import android.content.Context
import com.hihonor.honorchoice.R
import com.hihonor.hshop.basic.utils.EnvConstants as HShopEnvConstants

object EnvUtils {

    /**
     * 环境配置
     *
     * @param context 上下文
     * @param isOnline 是否为线上环境
     */
    fun applyEnvironment(context: Context, isOnline: Boolean) {
        (if (isOnline) {
            EnvConstants.run {
                goodsDetailsUrl = context.getString(R.string.choice_basic_goods_detail_online)
                picUrl = context.getString(R.string.choice_basic_pic_url_online)
                orderUrl = context.getString(R.string.choice_basic_order_online)
                returnUrl = context.getString(R.string.choice_basic_return_online)
            }
        } else {
            EnvConstants.run {
                goodsDetailsUrl = context.getString(R.string.choice_basic_goods_detail_test)
                picUrl = context.getString(R.string.choice_basic_pic_url)
                orderUrl = context.getString(R.string.choice_basic_order_test)
                returnUrl = context.getString(R.string.choice_basic_return_test)
            }
        }).also {
            EnvConstants.run {
                // A trailing "?" is appended, so a base X becomes X? and is ready for a query
                // string.
                wapHomeUrl = HShopEnvConstants.qxWapUrl + "?"
                wapHomeUrlHiHonor = HShopEnvConstants.qxWapHihonorUrl
            }
        }
    }
}
