/*
 * Holds -1 as the default type code.
 */
package com.hihonor.batterycard.batteryservice

object CommonType {
    const val TYPE_DEFAULT_CODE = -1
}
