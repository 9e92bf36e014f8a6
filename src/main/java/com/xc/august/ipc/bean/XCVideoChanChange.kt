/*
 * Data holder for an optional list of render integers, which defaults to null.
 */
package com.xc.august.ipc.bean

data class XCVideoChanChange(
    var render:List<Int>? = null
)
