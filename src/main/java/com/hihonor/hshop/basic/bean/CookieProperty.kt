/*
 * Key/value pair where both may be null; value defaults to null when omitted.
 */
package com.hihonor.hshop.basic.bean

class CookieProperty(
    var key: String?,
    var value: String? = null
)
