/*
 * Holds network settings as nullable strings (SSID, IP address, netmask, gateway, two DNS servers,
 * MAC) plus a non-null Int qos, and toString prints every field.
 */
package com.xc.august.ipc.bean

class XCNetWorkInfo(
    var ssid:String?,
    var qos:Int,
    var ipaddr:String?,
    var netmask:String?,
    var gateway:String?,
    var dns1:String?,
    var dns2:String?,
    var mac:String?
) {
    override fun toString(): String {
        return "XCNetWorkInfo(ssid=$ssid, qos=$qos, ipaddr=$ipaddr, netmask=$netmask, gateway=$gateway, dns1=$dns1, dns2=$dns2, mac=$mac)"
    }
}
