/*
 * Registers an SPP listener for one Bluetooth address by sending a request bundle through the
 * inherited enqueue call, then relays each callback response to the caller's listener. newInstance
 * always returns the single instance held by the nested holder object, which is created on first
 * access; the private constructor leaves no other way in. Every request is tagged with the
 * audio_spp channel plus the function name.
 */
package com.hihonor.batterycard.batteryservice.spp

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils

import com.hihonor.batterycard.batteryservice.globalContext
import com.hihonor.capability.Callback
import com.hihonor.capability.kit.LogUtil
import com.hihonor.capability.spp.SppManager
import com.hihonor.capability.spp.SppManagerImpl
import com.hihonor.capability.spp.sppimpl.BluetoothSppListener

/**
 * 说明：注册数据监听
 */
class HiBoardSppManager private constructor() : SppManagerImpl(globalContext) {

    override fun registerSppListener(tag: String, mac: String, isAlive: Boolean, bluetoothSppListener: BluetoothSppListener) {
        // Empty mac or tag returns before anything is queued, and the listener gets no callback.
        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(tag)) {
            LogUtil.info(
                TAG,
                "registerSppListener mac or tag or bluetoothSppListener is null",
            )
            return
        }
        val bundle: Bundle = createRequestBundle("registerSppListener")
        bundle.putString("tag", tag)
        bundle.putString("mac", mac)
        bundle.putBoolean("isActive", isAlive)
        enqueue(
            bundle,
            object : Callback.Stub() {
                override fun onResponse(data: Bundle?) {
                    if (isSuccess(data)) {
                        val listener = data?.getString("Listener")
                        // The response's Listener field picks the listener method to call; any
                        // other value is just logged as success.
                        if ("onReceiveData" == listener) {
                            bluetoothSppListener.onReceiveData(
                                data!!.getString("mac"),
                                data.getByteArray("data"),
                            )
                        }
                        if ("onStateChange" == listener) {
                            bluetoothSppListener.onStateChange(data!!.getString("mac"), data.getInt("state"))
                        }
                        LogUtil.info(TAG, "success")
                    } else {
                        LogUtil.info(TAG, "failed")
                        // On failure the listener gets state 1001 for the mac that was requested.
                        bluetoothSppListener.onStateChange(mac, 1001)
                    }
                }
            },
        )
    }

    @SuppressLint("StaticFieldLeak")
    object MagichomeSppManagerCreator {
        /**
         * This instance keeps the global context for the life of the process, hence the lint
         * suppression.
         */
        val rc = HiBoardSppManager()
    }

    companion object {
        private const val TAG = "SppManagerService"

        fun newInstance(): SppManager {
            return MagichomeSppManagerCreator.rc
        }
    }

    private fun createRequestBundle(functionName: String): Bundle {
        return createRequestBundle("audio_spp", functionName)
    }
}
