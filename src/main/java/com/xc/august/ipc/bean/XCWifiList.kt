/*
 * Wraps a support code and an optional list of XCWifi entries; iot_device is set after
 * construction and is not part of toString.
 */
package com.xc.august.ipc.bean

import java.io.Serializable

class XCWifiList(
    val support: Int,
    val wifis: List<XCWifi>? = null
) {
    var iot_device: XCDevice? = null

    override fun toString(): String {
        return "XCWifiList(support=$support, wifis=$wifis)"
    }

    class XCWifi(
        val ssid: String,
        val qos: Int,
        val encrypt: String
    ) : Serializable {
        /**
         * Prints ssid and qos only; encrypt is left out.
         */
        override fun toString(): String {
            return "XCWifi(ssid='$ssid', qos=$qos)"
        }
    }
}
