/*
 * Reads the long under "leb_ipc_value" from a Bundle; a missing key yields 0L.
 */
package com.hihonor.servicecore.liveeventbus.ipc.core

import android.os.Bundle

/**
 * A class of LongProcessor
 */
internal class LongProcessor : Processor {
    override fun readValue(bundle: Bundle): Any {
        return bundle.getLong("leb_ipc_value")
    }
}
