/*
 * Gives the title and question of a question-and-answer stage, both set through plain setters and
 * null until then.
 */
package com.hihonor.crowdtestsdk.task.state.stage113.entity;

/**
 * Title and question of a question-and-answer stage.
 */
public class QuestionAnswerParamEntity {
    public String title;

    public String question;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
