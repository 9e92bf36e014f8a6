/*
 * Count result with a nullable String code; defaults are null, 0, false and "no msg".
 */
package com.hihonor.hshop.basic.bean

class MCPUserCouponCn {
    var code: String? = null
    var count: Int = 0
    var success: Boolean = false
    var errorMsg: String = "no msg"
}
