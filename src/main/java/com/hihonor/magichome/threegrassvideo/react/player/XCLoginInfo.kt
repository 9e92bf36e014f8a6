/*
 * Holds five login strings; toString prints all five, each in single quotes, in constructor order.
 */
package com.hihonor.magichome.threegrassvideo.react.player

class XCLoginInfo(
    val accessToken: String,
    val clientID: String,
    val clientSecKey: String,
    val apigw: String,
    val aesKey: String,
) {
    override fun toString(): String {
        return "XCLoginInfo('$accessToken', '$clientID', '$clientSecKey', '$apigw', '$aesKey')"
    }
}
