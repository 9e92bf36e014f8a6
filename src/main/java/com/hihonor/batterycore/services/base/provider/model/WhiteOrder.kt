/*
 * Pairs a package name with its list of allowed signature strings.
 */
package com.hihonor.batterycore.services.base.provider.model

data class WhiteOrder constructor(
    val pkgName: String,
    val signList: List<String>?
)
