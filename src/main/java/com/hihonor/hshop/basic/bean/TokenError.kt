/*
 * Pairs an info string with a String resultCode; both are required.
 */
package com.hihonor.hshop.basic.bean

class TokenError(
    var info: String,
    var resultCode: String
)
