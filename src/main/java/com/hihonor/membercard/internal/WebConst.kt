/*
 * Holds the default allow-list of three hosts, exposed to Java as a static field.
 */
package com.hihonor.membercard.internal

import kotlin.jvm.JvmField

object WebConst {

    /**
     * 白名单
     */
    @JvmField
    val DEFAULT_WHITE_LIST: Array<String> = arrayOf("portal.example", "brand.example", "brand-cn.example")
}
