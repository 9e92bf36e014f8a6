package com.hihonor.crowdtestsdk.task.state.stage105.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The type Questionnaire stage result entity.
 *
 */
public class QuestionResult {
    public int childTaskId;

    /**
     * May be null if never set; the list is stored as the given reference.
     */
    @Expose
    public List<QuestionAnswer> answers;

    @Expose
    public String userSnNo;

    @Expose
    public String version;

    /**
     * Get Answers
     *
     * @return Answers answers
     */
    public List<QuestionAnswer> getAnswers() {
        return answers;
    }

    /**
     * Get Child Task Id
     *
     * @return Child Task Id child task id
     */
    public int getChildTaskId() {
        return childTaskId;
    }

    /**
     * Get User Sn No
     *
     * @return User Sn No user sn no
     */
    public String getUserSnNo() {
        return userSnNo;
    }

    /**
     * Get Version
     *
     * @return Version version
     */
    public String getVersion() {
        return version;
    }

    /**
     * Set Answers
     *
     * @param answers Answers
     */
    public void setAnswers(List<QuestionAnswer> answers) {
        this.answers = answers;
    }

    /**
     * Set Child Task Id
     *
     * @param childTaskId Child Task Id
     */
    public void setChildTaskId(int childTaskId) {
        this.childTaskId = childTaskId;
    }

    /**
     * Set User Sn No
     *
     * @param userSnNo User Sn No
     */
    public void setUserSnNo(String userSnNo) {
        this.userSnNo = userSnNo;
    }

    /**
     * Set Version
     *
     * @param version Version
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * toString
     *
     * @return entity toString
     */
    @Override
    public String toString() {
        return "QuestionResult{" + "childTaskId=" + childTaskId + ", answers=" + answers + ", userSnNo='" + userSnNo
            + '\'' + ", version='" + version + '\'' + '}';
    }
}
