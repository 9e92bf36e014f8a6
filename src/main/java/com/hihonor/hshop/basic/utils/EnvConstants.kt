/*
 * Holds process-wide mutable endpoint strings that EnvUtils.configureEnvironment fills from string
 * resources; reading any lateinit URL before that call throws
 * UninitializedPropertyAccessException.
 */
package com.hihonor.hshop.basic.utils

object EnvConstants {
    /**
     * Defaults to true but only records the environment; it sets none of the URLs below.
     */
    var isOnline = true

    lateinit var batchReportUrl: String
    lateinit var wapUrl: String
    lateinit var mwUrl: String
    lateinit var qxWapUrl: String
    lateinit var qxWapHihonorUrl: String
    lateinit var qxMwUrl: String
    lateinit var orderUrl: String
    lateinit var qxReturnUrl: String
    lateinit var wapHomeUrl: String
    lateinit var qxCartUrl: String
    lateinit var qxAddressUrl: String
    lateinit var qxPrivacyManagerUrl: String
    lateinit var qxReCommendServiceUrl: String
    lateinit var vmallReCommendServiceUrl: String
    lateinit var qxCouponsUrl: String

}
