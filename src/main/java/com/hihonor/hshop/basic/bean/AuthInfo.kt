/*
 * Pairs a crstoken with an euid; both are required non-null strings.
 */
package com.hihonor.hshop.basic.bean

class AuthInfo(
    var crstoken: String,
    var euid: String
)
