/*
 * Question model for a multiple-choice question: the constructor sets quesType to "Multiple", and
 * showQuestion and doQuestion are overridden as no-ops.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.datas.selection.multichoice;

import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuestionBase;

/**
 * 多选题<br>
 */
public class MultiChoiceQues extends QuestionBase {
    /**
     * 构造函数
     */
    public MultiChoiceQues() {
        quesType = "Multiple";
    }

    @Override
    public void showQuestion() {
        // do nothing
    }

    @Override
    public void doQuestion() {
        // do nothing
    }
}
