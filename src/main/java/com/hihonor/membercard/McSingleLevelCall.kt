/*
 * Forwards a level change to a lambda and then clears McSingle's level callback, so it fires only
 * once.
 */
package com.hihonor.membercard

import com.hihonor.membercard.callback.McLevelCall

class McSingleLevelCall : McLevelCall {
    lateinit var callback: (Int) -> Unit

    override fun onLevelChanged(level: Int) {
        callback(level)
        McSingle.setLevelCall(null)
    }
}
