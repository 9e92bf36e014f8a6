/*
 * Battery-module logger: a BaseLog whose tag is log_battery_services.
 */
package com.hihonor.batterycore.services.utils

import com.hihonor.magichomecore.utils.BaseLog

/**
 * 电池模块日志类
 */
object L : BaseLog() {
    override fun getTag(): String {
        return "log_battery_services"
    }
}
