package com.hihonor.crowdtestsdk.task.state.stage113.entity;

/**
 * Extra attributes of a question-and-answer stage: the question to show.
 */
public class QuestionAnswerFilterEntity {
    public String question;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
