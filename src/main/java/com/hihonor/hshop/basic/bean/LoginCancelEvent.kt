package com.hihonor.hshop.basic.bean

/**
 * 取消登陆事件
 */
class LoginCancelEvent
