package com.hihonor.honorchoice.basic.entity

/**
 * 推荐fragment展示事件
 */
class RecommendFragmentShowEvent(var isShow: Boolean)
