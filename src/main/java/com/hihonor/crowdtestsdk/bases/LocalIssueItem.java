/*
 * Plain mutable record of a locally stored issue; every field is public and there are no methods,
 * so callers read and write the fields directly.
 */
package com.hihonor.crowdtestsdk.bases;

public class LocalIssueItem {
    public String historyStatus;
    public String tbdtsNo;
    public String path;
    public String typeName;
    public String description;
    public String sendingStatus;
    public int id;
    public boolean isDraft;
    public int type;
    public long date;
    public int sendType;
    public int logInvalidStatus;
    public String state;
    public int createType;
}
