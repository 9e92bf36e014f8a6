/*
 * Builds alias strings from a shared prefix, a group name and an algorithm suffix, so each of four
 * groups gets one ECC and one RSA alias.
 */
package com.hihonor.servicecore.token.contract

internal const val PREFIX = "alias"

internal const val ECC = "ecc"

internal const val RSA = "rsa"

/**
 * The templates join at compile time, so this constant is "alias_intelligent_honor_ecc".
 */
const val HUKS_ALIAS_IN_DATA_ECC = "${PREFIX}_intelligent_honor_$ECC"
const val HUKS_ALIAS_IN_DATA_RSA = "${PREFIX}_intelligent_honor_$RSA"
const val HUKS_ALIAS_SG_DATA_ECC = "${PREFIX}_service_gallery_honor_$ECC"
const val HUKS_ALIAS_SG_DATA_RSA = "${PREFIX}_service_gallery_honor_$RSA"
const val HUKS_ALIAS_HS_DATA_ECC = "${PREFIX}_hos_honor_$ECC"
const val HUKS_ALIAS_HS_DATA_RSA = "${PREFIX}_hos_honor_$RSA"
const val HUKS_ALIAS_SS_DATA_ECC = "${PREFIX}_smart_service_honor_$ECC"
const val HUKS_ALIAS_SS_DATA_RSA = "${PREFIX}_smart_service_honor_$RSA"
