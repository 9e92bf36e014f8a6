package com.hihonor.servicecore.liveeventbus.ipc.consts

/**
 * A Object of IPC Const
 */
internal object IpcConst {

}
