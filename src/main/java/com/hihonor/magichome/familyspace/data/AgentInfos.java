/*
 * Plain bean describing one entry: ids, a name, example questions, a RiskInfo and three text
 * fields. Every field is package-private with a matching getter and setter. The getters hand back
 * the stored references, so a caller that edits the list returned by getExampleQuestion changes
 * this object too.
 */
package com.hihonor.magichome.familyspace.data;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AgentInfos {
    String templatedId;
    String serviceId;
    String name;
    /**
     * Has no initializer, so it stays null until set or filled in.
     */
    List<String> exampleQuestion;
    RiskInfo riskInfo;
    String copyWrite;
    String brief;
    String icon;

    public String getTemplatedId() {
        return templatedId;
    }

    public void setTemplatedId(String templatedId) {
        this.templatedId = templatedId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, not a copy, or null if it was never set.
     */
    public List<String> getExampleQuestion() {
        return exampleQuestion;
    }

    public void setExampleQuestion(List<String> exampleQuestion) {
        this.exampleQuestion = exampleQuestion;
    }

    public RiskInfo getRiskInfo() {
        return riskInfo;
    }

    public void setRiskInfo(RiskInfo riskInfo) {
        this.riskInfo = riskInfo;
    }

    public String getCopyWrite() {
        return copyWrite;
    }

    public void setCopyWrite(String copyWrite) {
        this.copyWrite = copyWrite;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
