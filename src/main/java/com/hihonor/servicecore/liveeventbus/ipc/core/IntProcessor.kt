/*
 * Reads the int under "leb_ipc_value" from a Bundle; a missing key yields 0.
 */
package com.hihonor.servicecore.liveeventbus.ipc.core

import android.os.Bundle

/**
 * A class of intProcessor
 */
internal class IntProcessor : Processor {
    override fun readValue(bundle: Bundle): Any {
        return bundle.getInt("leb_ipc_value")
    }
}
