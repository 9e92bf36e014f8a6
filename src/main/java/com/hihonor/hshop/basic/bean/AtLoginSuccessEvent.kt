package com.hihonor.hshop.basic.bean

/**
 * at登陆事件
 * @property from Int? at登陆事件来源。0：默认
 */
class AtLoginSuccessEvent @JvmOverloads constructor(
    var from: Int? = 0,
)
