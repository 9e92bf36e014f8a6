/*
 * Holds object-storage connection settings read by Gson, where each SerializedName gives the
 * snake_case JSON key a property reads, such as access_keyid for accessKeyId.
 */
package com.xc.august.ipc

import com.google.gson.annotations.SerializedName

data class OssConfig(
    @SerializedName(value = "endpoint")
    val endPoint: String,
    @SerializedName("access_keyid")
    val accessKeyId: String,
    @SerializedName("access_keysecret")
    val accessKeySecret: String,
    @SerializedName("security_token")
    val securityToken: String,
    @SerializedName("bucket")
    val bucket: String,
    @SerializedName("dec_key")
    val decKey: String,
    @SerializedName("provider_type")
    val providerType: Int
)
