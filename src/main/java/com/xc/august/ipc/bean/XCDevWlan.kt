/*
 * Data class pairing an ssid with a pwd, with generated equality.
 */
package com.xc.august.ipc.bean

data class XCDevWlan(val ssid: String,
                   val pwd: String,
) {
}
