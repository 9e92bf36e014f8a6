/*
 * Summaries for one home: a system summary, per-device summaries and a scene summary.
 */
package com.hihonor.magichome.msgcenter.domain.bean;

import java.util.List;

public class UserSummaryComponent {
    public String homeId;
    public UserSummary systemSummary;
    public List<UserDeviceSummary> deviceSummaries;

    public UserSummary sceneSummary;
}
