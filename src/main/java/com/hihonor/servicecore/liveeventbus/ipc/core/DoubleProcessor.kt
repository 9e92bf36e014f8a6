/*
 * Reads the double under "leb_ipc_value" from a Bundle; a missing key yields 0.0.
 */
package com.hihonor.servicecore.liveeventbus.ipc.core

import android.os.Bundle

/**
 * A class of DoubleProcessor
 */
internal class DoubleProcessor : Processor {
    override fun readValue(bundle: Bundle): Any {
        return bundle.getDouble("leb_ipc_value")
    }
}
