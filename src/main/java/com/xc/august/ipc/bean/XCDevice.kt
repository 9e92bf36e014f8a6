/*
 * Serializable data class holding a did with its address, netmask, port, version, mode and skill
 * fields, where the last three properties have defaults.
 */
package com.xc.august.ipc.bean

import java.io.Serializable

data class XCDevice(var did: String,
                    var ipaddr: String,
                    var netmask: String,
                    var lis_port: Int,
                    var sdk_ver: String,
                    var mode: Int,
                    var iot_device: Boolean,
                    var lsign: String,
                    var skill: String,
                    val skill_cmds: List<CmdInfo>? = null,
                    val last_time: Long = 0,
                    val proto_bin: String? = null,
):Serializable {
    fun getProto_bin_bytes(): ByteArray?{
        // With no proto_bin the getter returns null without calling Encrypt.base64Decode, so
        // callers must handle a null result.
        if (proto_bin != null){
            return Encrypt.base64Decode(proto_bin)
        }else{
            return null
        }
    }
}
