/*
 * A stage view that asks one question and takes a free-text answer. On construction it inflates a
 * layout with a question label and an answer field and adds it as the content of the base stage
 * view. check, getResult and isEdited all read the answer field's current text through
 * getResultAddress, so they depend on initView having found that field. The answer is checked for
 * emptiness and then serialized as JSON into the stage result.
 */
package com.hihonor.crowdtestsdk.task.state.stage113;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hihonor.beta.common.util.ObjectUtil;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.result.CheckEntity;
import com.hihonor.crowdtestsdk.task.entity.result.StageResultEntity;
import com.hihonor.crowdtestsdk.task.state.stage113.entity.QuestionAnswerResultEntity;
import com.hihonor.crowdtestsdk.task.util.GsonUtil;
import com.hihonor.crowdtestsdk.task.widget.BaseStageView;

import java.util.List;

/**
 * 问答
 */
public class QuestionAnswerView extends BaseStageView {
    /**
     * Both fields are set by initView from the inflated layout and are public.
     */
    public TextView questionTv;
    public EditText answerEt;

    public QuestionAnswerView(Context context) {
        this(context, null);
    }

    public QuestionAnswerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null root, so the layout parameters on its root element
        // are not applied to a parent here. The view is then passed to addContentLayout.
        View view = inflater.inflate(R.layout.layout_question_answer_view_ry, null);
        initView(view);
        addContentLayout(view);
    }

    private void initView(View view) {
        questionTv = view.findViewById(R.id.question_tv);
        answerEt = view.findViewById(R.id.answer_et);
    }

    /**
     * Despite the method name, this returns the answer field's text exactly as typed, without
     * trimming.
     */
    private String getResultAddress(){
        return answerEt.getText().toString();
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public CheckEntity check(List<TaskContentEntity> list) {
        CheckEntity checkEntity = new CheckEntity();
        // A null list returns a new CheckEntity with no tip set and the check flag not set.
        if (list == null) {
            return checkEntity;
        }

        String result = getResultAddress();

        // Both conditions read the same answer text. When it is empty, the tip comes from a string
        // resource and the check flag stays unset.
        if (ObjectUtil.isEmpty(answerEt.getText().toString()) || ObjectUtil.isEmpty(result)) {
            checkEntity.setTip(mContext.getString(R.string.task_please_fill_in_the_address));
            return checkEntity;
        }

        checkEntity.setCheck(true);
        return checkEntity;
    }

    public void setQuestion(String question) {
        questionTv.setText(question);
    }

    @Override
    public StageResultEntity getResult() {
        // Without stage data, no result is produced and null is returned.
        if (stageData == null) {
            return null;
        }

        StageResultEntity stageResultEntity = new StageResultEntity();
        stageResultEntity.setStageTaskOrder(stageData.getStageTaskOrder());
        stageResultEntity.setStageTaskType(stageData.getStageTaskType());

        QuestionAnswerResultEntity resultEntity = new QuestionAnswerResultEntity();
        resultEntity.setAnswer(getResultAddress());

        // The result carries the stage order and type copied from stageData, plus JSON of a
        // QuestionAnswerResultEntity holding the answer.
        stageResultEntity.setResult(GsonUtil.toJson(resultEntity));
        return stageResultEntity;
    }

    @Override
    public boolean isEdited() {
        // The stage counts as edited as soon as the answer text is not empty.
        return !ObjectUtil.isEmpty(getResultAddress());
    }
}
