/*
 * Holds integer, string and encoded byte arguments; getBytes turns the stored arg_bytes string
 * into bytes through Encrypt.base64Decode.
 */
package com.xc.august.ipc.bean

import java.util.Arrays

class XCCustom {
    var arg_int32: IntArray? = null
    var arg_string: Array<String>?=null
    var arg_bytes: String? = null
    fun getBytes(): ByteArray{
        return Encrypt.base64Decode(arg_bytes)
    }

    override fun toString(): String {
        return "XCCustom(arg_int32=${Arrays.toString(arg_int32)}, arg_string=${Arrays.toString(arg_string)}, arg_bytes=$arg_bytes)"
    }

}
