/*
 * Supplies log_grs as the BaseLog tag for GRS utility logging.
 */
package com.hihonor.batterycore.grs.utils

import com.hihonor.magichomecore.utils.BaseLog

object L : BaseLog() {
    override fun getTag(): String {
        return "log_grs"
    }
}
