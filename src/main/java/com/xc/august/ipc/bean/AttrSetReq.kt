/*
 * Mutable request holding one attr value for the file_ids under dir_path.
 */
package com.xc.august.ipc.bean

class AttrSetReq(var dir_path: String, var file_ids: LongArray, var attr: Int)
