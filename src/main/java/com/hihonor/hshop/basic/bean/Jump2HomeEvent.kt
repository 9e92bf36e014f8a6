package com.hihonor.hshop.basic.bean

/**
 * 跳转首页界面通知事件
 * @property from 事件来源，默认为1
 */
class Jump2HomeEvent(
    var from: Int = 1,
)
