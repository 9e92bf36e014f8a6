/*
 * Contract for Wi-Fi related reporting, keyed by WiFiReportKey: one method adds a data map, and
 * three report success, failure with a code and message, or an entrance.
 */
package com.hihonor.hwddmp.ddmpdfx;

import android.content.Context;

import java.util.LinkedHashMap;

public interface DataReport {

    void addReportData(WiFiReportKey infoType, LinkedHashMap<String, String> hashMap);

    public void reportSuccess(WiFiReportKey infoType, Context context);

    public void reportFailed(WiFiReportKey infoType, Context context, int exceptionInfo,
            String errorInfo);

    public void reportEntrance(WiFiReportKey infoType, Context context, String entranceModuleInfo,
            String entranceModuleAbilityInfo);

}
