package com.hihonor.crowdtestsdk.task.state.stage105.entity;

/**
 * The type Question check.
 *
 */
public class QuestionCheck {
    /**
     * Plain holder for one question's validation state; nothing here keeps isFinished and
     * isRequired consistent.
     */
    public String questionMultiId;

    public boolean isRequired;

    /**
     * The boolean fields are named isX but their accessors are isFinished()/setFinished(), so
     * bean-style tools see the properties as "finished" and "required".
     */
    public boolean isFinished;

    public String tip;

    /**
     * Is Finished boolean.
     *
     * @return the boolean
     */
    public boolean isFinished() {
        return isFinished;
    }

    /**
     * Is Required
     *
     * @return Required required
     */
    public boolean isRequired() {
        return isRequired;
    }

    /**
     * get Question Multi Id
     *
     * @return Question Multi Id question multi id
     */
    public String getQuestionMultiId() {
        return questionMultiId;
    }

    /**
     * get Tip
     *
     * @return Tip tip
     */
    public String getTip() {
        return tip;
    }

    /**
     * Set Finished
     *
     * @param finished Finished
     */
    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    /**
     * Set Question Multi Id
     *
     * @param questionMultiId Question Multi Id
     */
    public void setQuestionMultiId(String questionMultiId) {
        this.questionMultiId = questionMultiId;
    }

    /**
     * Set Required
     *
     * @param required Required
     */
    public void setRequired(boolean required) {
        isRequired = required;
    }

    /**
     * Set Tip
     *
     * @param tip Tip
     */
    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * toString
     *
     * @return entity toString
     */
    @Override
    public String toString() {
        // Logs the id under the label "questionId" rather than the field name.
        return "QuestionCheck{" + "questionId=" + questionMultiId + ", isRequired=" + isRequired + ", isFinished="
            + isFinished + ", tip='" + tip + '\'' + '}';
    }
}
