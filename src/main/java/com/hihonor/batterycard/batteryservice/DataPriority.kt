package com.hihonor.batterycard.batteryservice

/**
 * Declared out of numeric order. The ranks are prefab 0, database 1, network 2.
 */
object DataPriority {
    /**
     * Static client default data.
     */
    const val TYPE_PREFAB = 0

    /**
     * Backstage server data.
     */
    const val TYPE_NETWORK = 2

    /**
     * Local data.
     */
    const val TYPE_DATABASE = 1
}
