package com.hihonor.hshop.basic.bean

/**
 * 登陆成功事件
 * @property at String at鉴权信息
 * @property from Int? 登陆事件来源。0：默认
 */
class LoginSuccessEvent @JvmOverloads constructor(
    var at: String,
    var from: Int? = 0,
)
