package com.hihonor.crowdtestsdk.bases;

/**
 * Upload state of one issue's log file: the issue number, the file and the percent sent.
 */
public class UploadItem {
    public String quesNo;

    public String filePath;

    public int percent;

    public UploadItem(String quesNo, String filePath, int percent) {
        this.quesNo = quesNo;
        this.filePath = filePath;
        this.percent = percent;
    }
}
