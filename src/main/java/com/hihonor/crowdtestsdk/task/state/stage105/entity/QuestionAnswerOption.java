package com.hihonor.crowdtestsdk.task.state.stage105.entity;

import com.google.gson.annotations.Expose;

/**
 * The type Question answer option.
 *
 */
public class QuestionAnswerOption {
    /**
     * The only exposed field, so an answer option serializes to just its id, e.g.
     * {"selectMultiId":"a1"}.
     */
    @Expose
    public String selectMultiId;

    /**
     * Get Select Multi Id
     *
     * @return Select Multi Id select multi id
     */
    public String getSelectMultiId() {
        return selectMultiId;
    }

    /**
     * Set Select Multi Id
     *
     * @param selectMultiId Select Multi Id
     */
    public void setSelectMultiId(String selectMultiId) {
        this.selectMultiId = selectMultiId;
    }

    /**
     * toString
     *
     * @return entity toString
     */
    @Override
    public String toString() {
        return "QuestionAnswerOption{" + "selectMultiId=" + selectMultiId + '}';
    }
}
