package com.hihonor.membercard.datasource.response

/**
 * Status checks on a response code.
 */
interface RespStatus {
    fun isSuccess(): Boolean

    fun isFailError(): Boolean

    fun isTokenError(): Boolean

    fun isEscapeError(): Boolean
}
