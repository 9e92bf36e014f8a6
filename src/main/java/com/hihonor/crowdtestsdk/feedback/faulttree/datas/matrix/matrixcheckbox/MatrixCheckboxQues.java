/*
 * Question model for a multiple-choice matrix: the constructor sets quesType to "MatrixMultiple",
 * and showQuestion and doQuestion are overridden as no-ops.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.datas.matrix.matrixcheckbox;

import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuestionBase;

/**
 * 多选题矩阵<br>
 */
public class MatrixCheckboxQues extends QuestionBase {
    public MatrixCheckboxQues() {
        quesType = "MatrixMultiple";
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
