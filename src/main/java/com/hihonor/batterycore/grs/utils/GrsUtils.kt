/*
 * Caches the GrsApp issue country code in memory; GrsApp is asked again on every call while the
 * cached value still equals UNKNOWN.
 */
package com.hihonor.batterycore.grs.utils

import android.content.Context
import com.hihonor.framework.network.grs.GrsApp

object GrsUtils {

    private var grsCountryCode: String = "UNKNOWN"

    fun getGrsCountryCode(context: Context): String {
        if (grsCountryCode.equals("UNKNOWN")) {
            grsCountryCode = GrsApp.getInstance().getIssueCountryCode(context)
        }
        return grsCountryCode
    }
}
