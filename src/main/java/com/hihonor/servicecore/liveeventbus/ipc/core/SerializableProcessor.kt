/*
 * Reads the Serializable under "leb_ipc_value" from a Bundle; the cast fails when the value is
 * absent or null.
 */
package com.hihonor.servicecore.liveeventbus.ipc.core

import android.os.Bundle

import java.io.Serializable

internal class SerializableProcessor : Processor {
    override fun readValue(bundle: Bundle): Any {
        return bundle.getSerializable("leb_ipc_value") as Serializable
    }
}
