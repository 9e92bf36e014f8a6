/*
 * The abstract contract of one question. List, detail and work-flow code can read and write any
 * question the same way, without knowing the concrete class. Each member is a getter or setter of
 * a String, so dates, status codes and ids are kept unparsed and callers do any conversion.
 */
package com.hihonor.crowdtestsdk.bases;

/**
 * A question (issue) of a beta project as the issue list and the work-flow requests handle it,
 * whether it came from the issue list (IssueItem) or the question detail (BetaQuestionItem).
 */
public abstract class IQuestionItem {
    public abstract String getTbdtsQuesNo();

    public abstract void setTbdtsQuesNo(String tbdtsQuesNo);

    public abstract String getDetail();

    public abstract void setDetail(String detail);

    public abstract String getProjectName();

    public abstract void setProjectName(String projectName);

    public abstract String getBrief();

    public abstract void setBrief(String brief);

    public abstract String getCreatedDate();

    public abstract void setCreatedDate(String createdDate);

    public abstract String getUserDealUltimateness();

    public abstract void setUserDealUltimateness(String userDealUltimateness);

    /**
     * Status values are the server's codes that QuesStatus tests. "5" and "1" count as waiting for
     * the user, "10" as closed, and an empty value as still being synchronised.
     */
    public abstract String getQuesStatus();

    public abstract void setQuesStatus(String quesStatus);

    /**
     * When the question status is closed, that status overrides the flow status.
     */
    public abstract String getFlowStatus();

    public abstract void setFlowStatus(String flowStatus);

    public abstract String getImeiNo();

    public abstract void setImeiNo(String imeiNo);

    public abstract String getVersionName();

    public abstract void setVersionName(String versionName);

    public abstract String getNewQuesType();

    public abstract void setNewQuesType(String newQuesType);

    public abstract String getQuesImeiNo();

    public abstract void setQuesImeiNo(String quesImeiNo);

    public abstract String getProjectId();

    public abstract void setProjectId(String projectId);

    /**
     * Only a getter is declared. How the appearance date gets into an item is left to each
     * subclass.
     */
    public abstract String getAppearDate();

    public abstract String getRecure();

    public abstract void setRecure(String recure);

    public abstract String getProblemScene();

    public abstract void setProblemScene(String problemScene);
}
