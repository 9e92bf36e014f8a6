/*
 * Mutable cart count result; defaults are 0, 0, false and "no msg".
 */
package com.hihonor.hshop.basic.bean

class HShopUserCartCount {
    var code: Int = 0
    var count: Int = 0
    var success: Boolean = false
    var errorMsg: String = "no msg"
}
