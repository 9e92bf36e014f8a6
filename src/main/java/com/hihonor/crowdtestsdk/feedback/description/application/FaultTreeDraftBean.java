/*
 * Holds the saved state of a fault tree feedback: the chosen application, the answers, the
 * questions, the checked fault entries and the fault codes. Setters store the given lists by
 * reference without copying them, so later changes to a caller's list show through this bean.
 */
package com.hihonor.crowdtestsdk.feedback.description.application;

import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuestionBase;

import java.util.List;

/**
 * Description: saved state of a fault tree feedback.
 */
public class FaultTreeDraftBean {
    public AppInfoBase appInfoBase;

    public List<String> answerList;

    public List<QuestionBase> quesList;

    /**
     * Holds Integer values. Nothing in this class ties their positions or meaning to quesList or
     * faultCodeList.
     */
    public List<Integer> faultCheckedList;

    public List<String> faultCodeList;

    public AppInfoBase getAppInfoBase() {
        return appInfoBase;
    }

    public List<String> getAnswerList() {
        return answerList;
    }

    public void setAppInfoBase(AppInfoBase appInfoBase) {
        this.appInfoBase = appInfoBase;
    }

    public void setAnswerList(List<String> answerList) {
        this.answerList = answerList;
    }

    public List<QuestionBase> getQuesList() {
        return quesList;
    }

    public void setQuesList(List<QuestionBase> quesList) {
        this.quesList = quesList;
    }

    public List<Integer> getFaultCheckedList() {
        return faultCheckedList;
    }

    public void setFaultCheckedList(List<Integer> faultCheckedList) {
        this.faultCheckedList = faultCheckedList;
    }

    public List<String> getFaultCodeList() {
        return faultCodeList;
    }

    public void setFaultCodeList(List<String> faultCodeList) {
        this.faultCodeList = faultCodeList;
    }
}
