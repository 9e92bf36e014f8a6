/*
 * Callback that receives a uid and an iotgwaddr, either of which may be null.
 */
package com.xc.august.ipc.bean

interface UserIotgwStopInterface {
    fun stopCallback(uid: String?, iotgwaddr: String?)
}
