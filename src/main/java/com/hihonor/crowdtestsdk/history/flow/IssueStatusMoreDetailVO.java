/*
 * Plain data holder for the issue detail response. IssueStatusMoreDetailGetRunnable fills it with
 * Gson, which matches JSON keys to these field names, and IssueStatusMoreDetailUnit.setData reads
 * it. The fields are public and also have getters and setters, so both ways of access reach the
 * same state. Of the shown callers, setData reads only brief, analysDeveloper, baseVersion and
 * guiDangVersion.
 */
package com.hihonor.crowdtestsdk.history.flow;

/**
 * IssueStatusMoreDetailVO
 *
 */

public class IssueStatusMoreDetailVO {
    public String dtsQuesId; //问题主键
    public String ssecnonow; //当前环节
    public String currentHandler; //当前处理人
    public String brief; //问题标题
    public String analysDeveloper; //原因分析
    public String analysOrsuggest; //修改建议
    /**
     * Both version fields share this comment; setData shows guiDangVersion first and baseVersion
     * after the slash.
     */
    public String baseVersion; //归档版本
    public String guiDangVersion; //归档版本

    public String getAnalysDeveloper() {
        return analysDeveloper;
    }

    public String getAnalysOrsuggest() {
        return analysOrsuggest;
    }

    public String getBaseVersion() {
        return baseVersion;
    }

    public String getBrief() {
        return brief;
    }

    public String getCurrentHandler() {
        return currentHandler;
    }

    public String getDtsQuesId() {
        return dtsQuesId;
    }

    public String getGuiDangVersion() {
        return guiDangVersion;
    }

    public String getSsecnonow() {
        return ssecnonow;
    }

    public void setAnalysDeveloper(String analysDeveloper) {
        this.analysDeveloper = analysDeveloper;
    }

    public void setAnalysOrsuggest(String analysOrsuggest) {
        this.analysOrsuggest = analysOrsuggest;
    }

    public void setBaseVersion(String baseVersion) {
        this.baseVersion = baseVersion;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setCurrentHandler(String currentHandler) {
        this.currentHandler = currentHandler;
    }

    public void setDtsQuesId(String dtsQuesId) {
        this.dtsQuesId = dtsQuesId;
    }

    public void setGuiDangVersion(String guiDangVersion) {
        this.guiDangVersion = guiDangVersion;
    }

    public void setSsecnonow(String ssecnonow) {
        this.ssecnonow = ssecnonow;
    }

    /**
     * Lists all eight fields, with a null field printed as 'null' inside its quotes.
     */
    @Override
    public String toString() {
        return "IssueStatusMoreDetailVO{" +
                "dtsQuesId='" + dtsQuesId + '\'' +
                ", ssecnonow='" + ssecnonow + '\'' +
                ", currentHandler='" + currentHandler + '\'' +
                ", brief='" + brief + '\'' +
                ", analysDeveloper='" + analysDeveloper + '\'' +
                ", analysOrsuggest='" + analysOrsuggest + '\'' +
                ", baseVersion='" + baseVersion + '\'' +
                ", guiDangVersion='" + guiDangVersion + '\'' +
                '}';
    }
}
