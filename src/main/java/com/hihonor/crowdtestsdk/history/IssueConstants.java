/*
 * Holds shared integer flags for draft state and a loader id, plus string ids for the local sent
 * and draft issue lists.
 */
package com.hihonor.crowdtestsdk.history;

public class IssueConstants {
    public static final int VALUE_IS_DRAFT = 0;
    public static final int VALUE_IS_NOT_DRAFT = 1;
    public static final int LOG_LIST_LOADER_ID = 1;
    public static final String STR_LOCAL_ISSUE_SENDED_LIST_ID = "0000";
    public static final String STR_LOCAL_ISSUE_DRAFT_LIST_ID = "0001";
}
