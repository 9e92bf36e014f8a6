/*
 * Starts the IpcConfigHelper SDK with the settings saved by Config and then runs NAT detection.
 * startIpc returns true only when it performs the init itself. It returns false when the SDK is
 * already initialised, when building the addresses fails, or when init throws. Server addresses
 * are built from the glbsGw host on the first attempt and kept in this object for later calls.
 */
package com.hihonor.magichome.threegrassvideo.ipcUtil

import android.content.Context
import android.util.Log
import com.xc.august.ipc.IpcConfigHelper

object IpcUtils {
    private var addresses: Array<String> = arrayOf()

    fun startIpc(context: Context, cloudCachePath: String): Boolean {
        val instance: IpcConfigHelper.Companion = IpcConfigHelper.Companion
        val isInit = instance.INSTANCE.isInit()
        if (!isInit) {
            val configJson = Config.instance.getConfigJson(context)
            // Addresses are built only once, so later calls reuse them even if the saved host has
            // changed.
            if (addresses.isEmpty()) {
                try {
                    buildAddresses(configJson.glbsGw)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return false
                }
            }
            try {
                instance.INSTANCE.init(
                    configJson.clientId, configJson.clientSec, configJson.userId,
                    configJson.sign, addresses, configJson.iotgw,
                    cloudCachePath, true
                )
                Log.d(
                    "IpcUtils",
                    "clientId=" + configJson.clientId + ",clientSec=***" + ",userId=" + configJson.userId + ",addr " + addresses.contentToString()
                )
                // NAT detection runs only after a successful init.
                runNatDetect()
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    fun runNatDetect() {
        // Does nothing until the SDK reports that it is initialised.
        if (IpcConfigHelper.INSTANCE.isInit()) {
            IpcConfigHelper.INSTANCE.natDetect(
                "",
                "",
                ""
            )
        }
    }

    private fun buildAddresses(url: String) {
        val udp = mutableListOf<String>().apply {
            add("udp://$url:53")
            add("udp://$url:465")
            add("udp://$url:8000")
        }
        val tcp = mutableListOf<String>().apply {
            add("tcp://$url:53")
            add("tcp://$url:465")
            add("tcp://$url:8000")
        }
        addresses = arrayOf(udp[0], udp[1], udp[2], tcp[0], tcp[1], tcp[2])
    }
}
