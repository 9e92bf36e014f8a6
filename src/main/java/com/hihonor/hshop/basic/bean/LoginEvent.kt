package com.hihonor.hshop.basic.bean

/**
 * 登陆事件
 * @property from Int 登陆事件来源。0：默认
 */
class LoginEvent(
    var from: Int = 0
)
