/*
 * Binds a report executor to its payload so mixed-type reporters can share one list.
 */
package com.hihonor.batterycore.services.base.core.model

import com.hihonor.batterycore.services.base.core.ICustomReportExecutorApi

data class ApiReporter<T>(val api: ICustomReportExecutorApi<T>, val data: T){
    fun doReportEvent() {
        api.doReportCustomEvent(data)
    }
}
