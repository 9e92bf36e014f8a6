/*
 * Callback that receives the member's level as an Int.
 */
package com.hihonor.membercard.callback

interface McLevelCall {
    fun onLevelChanged(level: Int)
}
