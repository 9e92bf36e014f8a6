/*
 * A lazily created, synchronized singleton that reports the SDK version string.
 */
package com.minotia.player

class XCAVSDK {
    companion object {
        val INSTANCE: XCAVSDK by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { XCAVSDK() }
    }
    fun ver(): String = "v1.0.5_251230"


}
