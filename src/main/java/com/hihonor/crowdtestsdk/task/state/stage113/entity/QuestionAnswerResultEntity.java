package com.hihonor.crowdtestsdk.task.state.stage113.entity;

/**
 * Result of a question-and-answer stage, serialized as {"answer":"..."}.
 */
public class QuestionAnswerResultEntity {
    public String answer;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
