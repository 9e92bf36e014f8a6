/*
 * Marked deprecated; holds only a log tag and no behaviour.
 */
package com.hihonor.hm.common.report;

/** Description: AnalyticsReport
 */
@Deprecated
public class AnalyticsReport {

    private static final String TAG = "AnalyticsReport";
}
