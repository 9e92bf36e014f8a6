/*
 * Reads the Parcelable under "leb_ipc_value" from a Bundle, throwing NullPointerException when it
 * is absent or null.
 */
package com.hihonor.servicecore.liveeventbus.ipc.core

import android.os.Bundle
import android.os.Parcelable

/**
 * A class of ParcelableProcessor
 */
internal class ParcelableProcessor : Processor {
    override fun readValue(bundle: Bundle): Any {
        return bundle.getParcelable<Parcelable>("leb_ipc_value")!!
    }
}
