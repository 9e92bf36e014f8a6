package com.hihonor.batterycard.batteryservice

/**
 * 0 means no resource, since Android never gives 0 as a resource id.
 */
object ResType {
    /**
     * Resource type is empty
     */
    const val TYPE_RES_NULL = 0
}
