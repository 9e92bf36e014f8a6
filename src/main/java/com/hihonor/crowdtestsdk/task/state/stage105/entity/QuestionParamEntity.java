package com.hihonor.crowdtestsdk.task.state.stage105.entity;

import java.util.List;

/**
 * Title and questions of a questionnaire stage; both stay null until set.
 */
public class QuestionParamEntity {
    public String title;

    public List<Question> questions;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }
}
