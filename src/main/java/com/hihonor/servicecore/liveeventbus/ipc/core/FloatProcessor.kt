/*
 * Reads the float under "leb_ipc_value" from a Bundle; a missing key yields 0.0f.
 */
package com.hihonor.servicecore.liveeventbus.ipc.core

import android.os.Bundle

/**
 * A class of FloatProcessor
 */
internal class FloatProcessor : Processor {
    override fun readValue(bundle: Bundle): Any {
        return bundle.getFloat("leb_ipc_value")
    }
}
