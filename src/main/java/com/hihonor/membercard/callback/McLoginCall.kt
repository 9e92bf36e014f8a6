/*
 * The host supplies the login flow through onLogin; refreshToken returns false unless overridden.
 */
package com.hihonor.membercard.callback

interface McLoginCall {

    fun onLogin()

    fun refreshToken() = false

    companion object {
    }
}
