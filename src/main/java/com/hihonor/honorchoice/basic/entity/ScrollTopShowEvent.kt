package com.hihonor.honorchoice.basic.entity

/**
 * 主页置顶事件
 */
class ScrollTopShowEvent(var isShowHomeTop: Boolean)
