/*
 * Callback contract: the implementer receives an XCPush through pushCallback.
 */
package com.xc.august.ipc.bean

/**
 * 推送回调
 */

interface XCPushInterface {
    fun pushCallback(push: XCPush)
}
