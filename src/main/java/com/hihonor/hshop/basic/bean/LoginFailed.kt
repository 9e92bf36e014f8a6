package com.hihonor.hshop.basic.bean

/**
 * 登陆失败事件
 * @property from Int? 登陆事件来源。0：默认
 */
class LoginFailed @JvmOverloads constructor(
    var from: Int? = 0
)
