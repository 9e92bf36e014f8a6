/*
 * Declares one call that triggers custom reporting, taking no input and returning nothing.
 */
package com.hihonor.batterycore.services.base.core

interface ICustomReportApi {
    fun doCustomReport()
}
