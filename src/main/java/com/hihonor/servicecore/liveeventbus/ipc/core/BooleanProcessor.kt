/*
 * Reads the boolean under "leb_ipc_value" from a Bundle; a missing key yields false.
 */
package com.hihonor.servicecore.liveeventbus.ipc.core

import android.os.Bundle

/**
 * A class of BooleanProcessor
 */
internal class BooleanProcessor : Processor {
    override fun readValue(bundle: Bundle): Any {
        return bundle.getBoolean("leb_ipc_value")
    }
}
