/*
 * Carries one file's directory, id, name, suffix, creation seconds, total size and raw body bytes,
 * all mutable.
 */
package com.xc.august.ipc.bean

import java.util.Arrays

class FileAddReq(
    var dir_path: String,
    var file_id: Long,
    var file_name: String,
    var file_suffix: String,
    var create_timesec: Long,
    var total_size: Int,
    var file_body: ByteArray
) {
    /**
     * Arrays.toString prints each byte value of the body rather than the array's identity, so a
     * large body gives long text.
     */
    override fun toString(): String {
        return "FileAddReq(dir_path='$dir_path', file_id=$file_id, file_name='$file_name', file_suffix='$file_suffix', create_timesec=$create_timesec, total_size=$total_size, file_body=${Arrays.toString(file_body)})"
    }
}
