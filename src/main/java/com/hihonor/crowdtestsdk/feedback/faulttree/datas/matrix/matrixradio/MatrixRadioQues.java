/*
 * Question model for a single-choice matrix: the constructor sets quesType to "MatrixSingle", and
 * showQuestion and doQuestion are overridden as no-ops.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.datas.matrix.matrixradio;

import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuestionBase;

/**
 * 单选题矩阵<br>
 */
public class MatrixRadioQues extends QuestionBase {
    public MatrixRadioQues() {
        quesType = "MatrixSingle";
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
