/*
 * Event contract: an event id plus custom key-value data to report.
 */
package com.hihonor.hm.common.report;

import java.util.Map;

public interface IReportEvent {

    Map<String, ?> getCustomData();

    String getEventId();

}
