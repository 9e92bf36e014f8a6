/*
 * Response that adds an euid to BaseMcpResp; toString prints only euid.
 */
package com.hihonor.hshop.basic.bean

class AtLoginResp : BaseMcpResp() {
    var euid: String? = null

    override fun toString(): String {
        return "AtLoginResp(euid=$euid)"
    }
}
