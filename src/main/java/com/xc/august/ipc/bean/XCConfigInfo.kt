/*
 * Holds device settings as nullable fields, so any one of them may be absent. Wi-Fi details sit in
 * the nested WifiBean.
 */
package com.xc.august.ipc.bean

class XCConfigInfo(
    var wifi: WifiBean?,
    var flip: Int?,
    var led_mode: Int?,
    var ircut_mode: Int?,
    var power_freq: Int?,
    var volume: Int?,
    var duration: Int?,
    var secret_mode: Int?
) {
    override fun toString(): String {
        return "XCConfigInfo(wifi=$wifi, flip=$flip, led_mode=$led_mode, ircut_mode=$ircut_mode, power_freq=$power_freq, volume=$volume, duration=$duration)"
    }

    /**
     * Nested holder for the Wi-Fi values qos, ssid and support, each of which is nullable.
     */
    class WifiBean(
        var qos: Int?,
        var ssid: String?,
        var support: Int?
    ) {
        /**
         * Its text shows only qos.
         */
        override fun toString(): String {
            return "WifiBean(qos=$qos)"
        }
    }
}
