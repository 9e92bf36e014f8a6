package com.hihonor.crowdtestsdk.bases;

/**
 * Current work-flow state of an issue, as the issue detail request reports it.
 */
public class IssueStatusFlow {
    public String status;

    public String assignee;

    public boolean isCurrentFlow;

    public String dtsQuesId;

    public String dtsQuesStatus;

    public String updateTime;

    public String vip;

    public String dtsCurrentHandler;
}
