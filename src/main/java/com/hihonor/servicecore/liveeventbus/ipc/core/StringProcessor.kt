/*
 * Reads the String under "leb_ipc_value" from a Bundle, throwing NullPointerException when absent
 * or null.
 */
package com.hihonor.servicecore.liveeventbus.ipc.core

import android.os.Bundle

/**
 * A class of StringProcessor
 */
internal class StringProcessor : Processor {
    override fun readValue(bundle: Bundle): Any {
        return bundle.getString("leb_ipc_value")!!
    }
}
