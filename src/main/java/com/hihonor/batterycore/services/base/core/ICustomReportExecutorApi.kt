/*
 * Generic reporter contract with a setup call and a per-event report call that takes data of type
 * T.
 */
package com.hihonor.batterycore.services.base.core

interface ICustomReportExecutorApi<T> {
    fun initApi()
    fun doReportCustomEvent(data: T)
}
