package com.hihonor.crowdtestsdk.task.state.stage105.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The type Question answer.
 *
 */
public class QuestionAnswer {
    @Expose
    public String questionMultiId;

    @Expose
    public List<QuestionAnswerOption> selectResult;

    @Expose
    public String otherResult;

    /**
     * Defaults to zero when unset, so zero cannot be told apart from no score.
     */
    @Expose
    public int score;

    @Expose
    public String comments;

    /**
     * Get Comments
     *
     * @return Comments comments
     */
    public String getComments() {
        return comments;
    }

    /**
     * Get Other Result
     *
     * @return Other Result other result
     */
    public String getOtherResult() {
        return otherResult;
    }

    /**
     * Get Question Multi Id
     *
     * @return Question Multi Id question multi id
     */
    public String getQuestionMultiId() {
        return questionMultiId;
    }

    /**
     * Get Score
     *
     * @return Score score
     */
    public int getScore() {
        return score;
    }

    /**
     * Get Select Result
     *
     * @return Select Result select result
     */
    public List<QuestionAnswerOption> getSelectResult() {
        return selectResult;
    }

    /**
     * Set Comments
     *
     * @param comments Comments
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Set Other Result
     *
     * @param otherResult Other Result
     */
    public void setOtherResult(String otherResult) {
        this.otherResult = otherResult;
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
     * Set Score
     *
     * @param score Score
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Set Select Result
     *
     * @param selectResult Select Result
     */
    public void setSelectResult(List<QuestionAnswerOption> selectResult) {
        this.selectResult = selectResult;
    }

    /**
     * toString
     *
     * @return entity toString
     */
    @Override
    public String toString() {
        return "QuestionAnswer{" + "questionMultiId=" + questionMultiId + ", selectResult=" + selectResult
            + ", otherResult='" + otherResult + '\'' + ", score=" + score + ", comments='" + comments + '\'' + '}';
    }
}
