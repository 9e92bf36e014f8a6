/*
 * Records one problem entry's number, numeric status, description and project; fields are filled
 * directly, and toString gives a slash-joined summary.
 */
package com.hihonor.crowdtestsdk.bases;

public class TbdtsStatus {
    public String tbdtsQuesNo;
    public int status;
    public String description;
    public String projectId;
    public String projectName;

    public int getStatus() {
        return status;
    }

    public String getTbdtsQuesNo() {
        return tbdtsQuesNo;
    }

    @Override
    public String toString() {
        return tbdtsQuesNo + "/" + status + "/" + description + "/" + projectId + "/" + projectName + "/";
    }
}
