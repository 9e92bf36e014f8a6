/*
 * Carries a result code and optional message; code 0 means success.
 */
package com.hihonor.batterycore.services.base.provider.model

data class CertifyResult constructor(
    val code: Int,
    val message: String? = null
) {
    fun isSuccess() = code == 0
}
