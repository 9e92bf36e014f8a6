/*
 * Asks the host for a location; the result arrives through the block callback, and needGeoInfo is
 * passed along with the request.
 */
package com.hihonor.membercard.callback

import android.content.Context
import com.hihonor.membercard.entity.McLocationResult

interface McLocationCall {
    fun requestLocation(context: Context, needGeoInfo: Boolean, block: (McLocationResult) -> Unit)

    companion object {
    }
}
