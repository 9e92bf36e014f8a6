/*
 * Function object that takes Unit and returns without doing anything.
 */
package com.xc.august.ipc

internal object IpcHistoryPauseAsy2: (Unit) -> Unit {
    override fun invoke(v: Unit) {
    }
}
