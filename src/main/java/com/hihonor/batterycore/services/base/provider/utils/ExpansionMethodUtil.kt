package com.hihonor.batterycore.services.base.provider.utils

import android.os.Bundle
import com.hihonor.batterycore.services.base.provider.model.CertifyResult

/*
  Kotlin extension methods for writing response codes and messages into a Bundle
*/

fun Bundle.putCode(code: Int) = apply { putInt("code", code) }

/**
 * A null message leaves the "message" key absent instead of storing null.
 */
fun Bundle.putMessage(message: String?) = apply {
    message?.let { putString("message", message) }
}

fun Bundle.putResponse(code: Int, message: String? = null) = putCode(code).putMessage(message)

/**
 * The Bundle always carries "code"; "message" is present only when non-null.
 */
fun CertifyResult.toBundle(): Bundle {
    return Bundle().putResponse(code, message)
}
