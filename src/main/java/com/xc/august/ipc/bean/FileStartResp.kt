/*
 * Holds a result code, a total size and a file hash as read-only values.
 */
package com.xc.august.ipc.bean

class FileStartResp(
    val code: Int,
    val total_size: Long,
    val file_hash: String
)
