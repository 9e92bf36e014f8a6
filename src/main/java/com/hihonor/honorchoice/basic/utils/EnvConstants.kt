/*
 * Holds environment-specific base URLs as lateinit properties that EnvUtils.applyEnvironment
 * fills; reading any of them before that throws UninitializedPropertyAccessException.
 */
package com.hihonor.honorchoice.basic.utils

/**
 * description：qx配置域名
 */
object EnvConstants {

    /**
     * 好物详情
     */
    lateinit var goodsDetailsUrl: String

    /**
     * 图片
     */
    lateinit var picUrl: String

    /**
     * 订单列表
     */
    lateinit var orderUrl: String

    /**
     * 退货
     */
    lateinit var returnUrl: String

    /**
     * 首页
     */
    lateinit var wapHomeUrl: String

    lateinit var wapHomeUrlHiHonor: String
}
