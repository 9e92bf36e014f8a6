/*
 * Runs each reporter registered on the builder in list order on the calling thread; an empty list
 * only logs a size of zero.
 */
package com.hihonor.batterycore.services.base.core.impl

import com.hihonor.batterycore.services.base.core.ICustomReportApi
import com.hihonor.batterycore.services.base.core.builder.CustomReportConfig
import com.hihonor.batterycore.services.utils.L

class CustomReportApiImpl(private val builder: CustomReportConfig.Builder) : ICustomReportApi{

    companion object {
        const val TAG = "CustomReportApiImpl"
    }

    override fun doCustomReport() {
        L.i("$TAG->report-start->reportList size:${builder.reporterList.size}")
        // An exception from one reporter ends the loop, so later reporters do not run.
        builder.reporterList.forEach {reporter->
            reporter.doReportEvent()
        }
    }
}
