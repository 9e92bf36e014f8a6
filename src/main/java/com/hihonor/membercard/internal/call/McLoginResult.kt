/*
 * Callback that receives a login status as an integer code.
 */
package com.hihonor.membercard.internal.call

/**
 * 登录状态回调
 */
interface McLoginResult {
    fun onLoginStatus(status:Int)
}
