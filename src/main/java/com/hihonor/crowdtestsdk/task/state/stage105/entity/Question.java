package com.hihonor.crowdtestsdk.task.state.stage105.entity;

import java.util.List;

/**
 * The type Question.
 *
 */
public class Question {
    /**
     * Public fields and get/set pairs hold the same state, so writing either one changes what the
     * other reads back.
     */
    public String questionMultiId;

    /**
     * Plain int with no bounds check; an unset value reads back as zero.
     */
    public int sOrder;

    /**
     * Stored as an int rather than a boolean, so callers decide which values count as required;
     * zero is the default when unset.
     */
    public int isRequire;

    public String questionType;

    /**
     * Nothing here checks this against the size of selects; zero is the default when unset.
     */
    public int mostSelectNum;

    public String questionName;

    /**
     * May be null when the source JSON has no selects array; callers should check before
     * iterating.
     */
    public List<QuestionOption> selects;

    /**
     * scoreBegin and scoreEnd are kept as given, with no check that begin is at most end.
     */
    public int scoreBegin;

    public int scoreEnd;

    public int score;

    public String comments;

    /**
     * get Comments
     *
     * @return Comments comments
     */
    public String getComments() {
        return comments;
    }

    /**
     * get Is Require
     *
     * @return Is Require is require
     */
    public int getIsRequire() {
        return isRequire;
    }

    /**
     * get Most Select Num
     *
     * @return Most Select Num most select num
     */
    public int getMostSelectNum() {
        return mostSelectNum;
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
     * get Question Name
     *
     * @return Question Name question name
     */
    public String getQuestionName() {
        return questionName;
    }

    /**
     * get Question Type
     *
     * @return Question Type question type
     */
    public String getQuestionType() {
        return questionType;
    }

    /**
     * get Score
     *
     * @return Score score
     */
    public int getScore() {
        return score;
    }

    /**
     * get Score Begin
     *
     * @return Score Begin score begin
     */
    public int getScoreBegin() {
        return scoreBegin;
    }

    /**
     * get Score End
     *
     * @return Score End score end
     */
    public int getScoreEnd() {
        return scoreEnd;
    }

    /**
     * get Selects
     *
     * @return Selects selects
     */
    public List<QuestionOption> getSelects() {
        return selects;
    }

    /**
     * getsOrder
     *
     * @return sOrder s order
     */
    public int getsOrder() {
        return sOrder;
    }

    /**
     * set Comments
     *
     * @param comments Comments
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * set Is Require
     *
     * @param isRequire Is Require
     */
    public void setIsRequire(int isRequire) {
        this.isRequire = isRequire;
    }

    /**
     * set Most Select Num
     *
     * @param mostSelectNum Most Select Num
     */
    public void setMostSelectNum(int mostSelectNum) {
        this.mostSelectNum = mostSelectNum;
    }

    /**
     * set Question Multi Id
     *
     * @param questionMultiId Question Multi Id
     */
    public void setQuestionMultiId(String questionMultiId) {
        this.questionMultiId = questionMultiId;
    }

    /**
     * set Question Name
     *
     * @param questionName question Name
     */
    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    /**
     * set Question Type
     *
     * @param questionType question Type
     */
    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    /**
     * set Score
     *
     * @param score Score
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * set Score Begin
     *
     * @param scoreBegin Score Begin
     */
    public void setScoreBegin(int scoreBegin) {
        this.scoreBegin = scoreBegin;
    }

    /**
     * set Score End
     *
     * @param scoreEnd Score End
     */
    public void setScoreEnd(int scoreEnd) {
        this.scoreEnd = scoreEnd;
    }

    /**
     * set Selects
     *
     * @param selects Selects
     */
    public void setSelects(List<QuestionOption> selects) {
        this.selects = selects;
    }

    /**
     * setsOrder
     *
     * @param sOrder s Order
     */
    public void setsOrder(int sOrder) {
        this.sOrder = sOrder;
    }

    /**
     * toString
     *
     * @return entity toString
     */
    @Override
    public String toString() {
        // Prints the id under the label "questionId", so log searches must use that key rather
        // than the field name.
        return "Question{" + "questionId=" + questionMultiId + ", sOrder=" + sOrder + ", isRequire=" + isRequire
            + ", questionType='" + questionType + '\'' + ", mostSelectNum=" + mostSelectNum + ", questionName='"
            + questionName + '\'' + ", selects=" + selects + ", scoreBegin=" + scoreBegin + ", scoreEnd=" + scoreEnd
            + ", score=" + score + ", comments='" + comments + '\'' + '}';
    }
}
