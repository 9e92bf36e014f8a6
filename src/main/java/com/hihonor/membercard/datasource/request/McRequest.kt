/*
 * Groups the request payloads as immutable data classes; every field is marked @Keep, so its name
 * survives code shrinking when the payload is serialized.
 */
package com.hihonor.membercard.datasource.request

import androidx.annotation.Keep

object McRequest {

    data class CardInfo(@Keep val mcToken: String)
    data class LoginStatus(
        @Keep val euid: String,
        @Keep val portal: String,
        @Keep val lang: String,
        @Keep val country: String
    )

    data class MemberLogin(@Keep val accessToken: String)
    data class MallLogin(
        @Keep val accessToken: String,
        @Keep val lang: String,
        @Keep val country: String,
        @Keep val uid: String
    )

    data class AssetInfo(@Keep val assetType: String, @Keep val mcToken: String)
}
