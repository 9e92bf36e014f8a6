/*
 * Callback handed a did with integer channel and rate values.
 */
package com.xc.august.ipc.bean

interface XCFirmwareRateInterface {
    fun rateCallback(did: String,channel: Int, rate: Int)
}
