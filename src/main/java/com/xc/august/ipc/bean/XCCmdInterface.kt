/*
 * Callback that maps one XCCustom to another; its return type does not allow null.
 */
package com.xc.august.ipc.bean

interface XCCmdInterface {
    fun cmdCallback(xcCustom: XCCustom): XCCustom
}
