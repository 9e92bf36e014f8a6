/*
 * Builder that collects ApiReporter instances in the order they are added and passes itself to
 * CustomReportApiImpl on build.
 */
package com.hihonor.batterycore.services.base.core.builder

import com.hihonor.batterycore.services.base.core.ICustomReportApi
import com.hihonor.batterycore.services.base.core.impl.CustomReportApiImpl
import com.hihonor.batterycore.services.base.core.model.ApiReporter

class CustomReportConfig {
    class Builder {

        /**
         * Allocated on first access, and duplicate reporters are not filtered out.
         */
        internal val reporterList: MutableList<ApiReporter<*>> by lazy { ArrayList() }

        fun addCustomReporter(reporter: ApiReporter<*>): Builder {
            reporterList.add(reporter)
            return this
        }

        fun build(): ICustomReportApi {
            return CustomReportApiImpl(this)
        }
    }
}
