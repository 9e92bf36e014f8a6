/*
 * Holds a parse_type code with nullable u64, string, byte and u64-list values.
 */
package com.xc.august.ipc.bean

class XCValueinfo(
    var parse_type: Int,
    var val_u64: Long?,
    var val_str: String?,
    var val_byte: ByteArray?,
    var val_u64s: List<Long>?
)
