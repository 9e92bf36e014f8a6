/*
 * Function object that creates a new Ipc on each call.
 */
package com.xc.august.ipc

internal object IpcCompanionInstance2: () -> Ipc {
    override fun invoke() = Ipc()
}
