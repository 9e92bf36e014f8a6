/*
 * Carries the descriptive record of one report set: its identifier, its code, two report names,
 * and who created and last changed it and when. Every field is a String, so the dates are kept
 * exactly as received and are never parsed or checked here; callers that compare or sort by date
 * have to parse them first. Nothing is validated or defaulted, so unset fields stay null.
 */
package com.hihonor.crowdtestsdk.bases;

public class ReportSetItem {
    public String creationDate;

    public String reportSetId;

    public String lastUpdateDate;

    public String lastUpdateUserCN;

    public String reportCode;

    public String createUserCN;

    /**
     * reportNameCh and reportNameEn are stored independently and neither is derived from the
     * other, so one can be null while the other is set.
     */
    public String reportNameCh;

    public String reportNameEn;

    public String getCreateUserCN() {
        return createUserCN;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getLastUpdateUserCN() {
        return lastUpdateUserCN;
    }

    public String getReportCode() {
        return reportCode;
    }

    public String getReportNameCh() {
        return reportNameCh;
    }

    public String getReportNameEn() {
        return reportNameEn;
    }

    public String getReportSetId() {
        return reportSetId;
    }

    public void setCreateUserCN(String createUserCN) {
        this.createUserCN = createUserCN;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public void setLastUpdateUserCN(String lastUpdateUserCN) {
        this.lastUpdateUserCN = lastUpdateUserCN;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public void setReportNameCh(String reportNameCh) {
        this.reportNameCh = reportNameCh;
    }

    public void setReportNameEn(String reportNameEn) {
        this.reportNameEn = reportNameEn;
    }

    public void setReportSetId(String reportSetId) {
        this.reportSetId = reportSetId;
    }
}
