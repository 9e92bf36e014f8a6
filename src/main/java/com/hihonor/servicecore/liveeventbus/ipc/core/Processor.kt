package com.hihonor.servicecore.liveeventbus.ipc.core

import android.os.Bundle

/**
 * A interface of Processor
 */
internal interface Processor {
    /**
     * read Value
     *
     * @param bundle the bundle
     * @return The value of object
     */
    fun readValue(bundle: Bundle): Any
}
