package com.hihonor.hshop.basic.bean

/**
 * 退出成功事件
 */
class LogoutSuccessEvent
