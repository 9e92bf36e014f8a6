/*
 * Picks the endpoint set for either the online or the test environment and writes it into
 * EnvConstants, reading every value from string resources through the given Context. It must run
 * before any code reads an EnvConstants URL. Calling it again overwrites every field, so the last
 * call wins. The two recommend-service URLs come from the same resources in both environments, and
 * wapHomeUrl is derived last from whichever qxWapUrl was chosen.
 */
package com.hihonor.hshop.basic.utils

import android.content.Context
import com.hihonor.hshop.basic.R

object EnvUtils {
    fun configureEnvironment(context: Context, isOnline: Boolean) {
        // Stored first so that the branch below and any later reader of EnvConstants.isOnline
        // agree on the environment.
        EnvConstants.isOnline = isOnline
        if (EnvConstants.isOnline) {
            EnvConstants.batchReportUrl = context.getString(R.string.mall_basic_batchReportUrl_online)

            EnvConstants.wapUrl = context.getString(R.string.mall_basic_wap_url_online)

            EnvConstants.mwUrl = context.getString(R.string.mall_basic_mw_url_online)

            EnvConstants.qxWapUrl = context.getString(R.string.mall_basic_qx_wap_url_online)

            EnvConstants.qxWapHihonorUrl =
                context.getString(R.string.mall_basic_qx_wap_url_online_hihonor)

            EnvConstants.qxMwUrl = context.getString(R.string.mall_basic_qx_mw_url_online)

            EnvConstants.orderUrl = context.getString(R.string.mall_basic_qx_order_online)

            // 退货
            EnvConstants.qxReturnUrl = context.getString(R.string.mall_basic_qx_return_online)

            EnvConstants.qxCartUrl = context.getString(R.string.mall_basic_qx_cart_online)

            EnvConstants.qxAddressUrl = context.getString(R.string.mall_basic_qx_address_online)

            EnvConstants.qxCouponsUrl = context.getString(R.string.mall_basic_qx_coupons_online)

            EnvConstants.qxPrivacyManagerUrl =
                context.getString(R.string.mall_basic_qx_privacy_manager)
        } else {
            EnvConstants.batchReportUrl = context.getString(R.string.mall_basic_batchReportUrl_test)

            EnvConstants.wapUrl = context.getString(R.string.mall_basic_wap_url_test)

            EnvConstants.mwUrl = context.getString(R.string.mall_basic_mw_url_test)

            EnvConstants.qxWapUrl = context.getString(R.string.mall_basic_qx_wap_url_test)

            EnvConstants.qxWapHihonorUrl =
                context.getString(R.string.mall_basic_qx_wap_url_test_hihonor)

            EnvConstants.qxMwUrl = context.getString(R.string.mall_basic_qx_mw_url_test)

            EnvConstants.orderUrl = context.getString(R.string.mall_basic_qx_order_test)

            // 退货
            EnvConstants.qxReturnUrl = context.getString(R.string.mall_basic_qx_return_online)

            EnvConstants.qxCartUrl = context.getString(R.string.mall_basic_qx_cart_test)

            EnvConstants.qxAddressUrl = context.getString(R.string.mall_basic_qx_address_test)

            EnvConstants.qxCouponsUrl = context.getString(R.string.mall_basic_qx_coupons_test)

            EnvConstants.qxPrivacyManagerUrl =
                context.getString(R.string.mall_basic_qx_privacy_manage_test)
        }

        // Set outside the branch because these two resources have no online or test variant, so
        // both environments get the same value.
        EnvConstants.qxReCommendServiceUrl =
            context.getString(R.string.mall_basic_qx_recommend_service_url)

        EnvConstants.vmallReCommendServiceUrl =
            context.getString(R.string.mall_basic_vmall_recommend_service_url)

        // Must follow the branch because it reads the qxWapUrl just assigned; for example, if
        // qxWapUrl is the string "wap", wapHomeUrl becomes "wap?".
        EnvConstants.wapHomeUrl = EnvConstants.qxWapUrl + "?"
    }
}
