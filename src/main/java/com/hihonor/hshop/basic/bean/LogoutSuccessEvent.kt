package com.hihonor.hshop.basic.bean

/**
 * 账号退出登录成功的通知事件
 */
class LogoutSuccessEvent
