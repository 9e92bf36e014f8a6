/*
 * Questionnaire stage view: setQuestions turns each Question into a choice, rating or input child
 * view according to its type and adds it to the content layout. check and isEdited then walk those
 * children, and getResult serializes the answers stored on the Question objects into JSON.
 * setQuestions must run before getResult, because getResult iterates mQuestions and reads the
 * answers the child views wrote into those shared Question instances. A question of unrecognised
 * type gets no child view but still produces an answer entry carrying only its id.
 */
package com.hihonor.crowdtestsdk.task.state.stage105;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.result.CheckEntity;
import com.hihonor.crowdtestsdk.task.entity.result.StageResultEntity;
import com.hihonor.crowdtestsdk.task.state.stage105.QuestionTaskConstant.QuestionSelectType;
import com.hihonor.crowdtestsdk.task.state.stage105.QuestionTaskConstant.QuestionType;
import com.hihonor.crowdtestsdk.task.state.stage105.entity.Question;
import com.hihonor.crowdtestsdk.task.state.stage105.entity.QuestionAnswer;
import com.hihonor.crowdtestsdk.task.state.stage105.entity.QuestionAnswerOption;
import com.hihonor.crowdtestsdk.task.state.stage105.entity.QuestionCheck;
import com.hihonor.crowdtestsdk.task.state.stage105.entity.QuestionOption;
import com.hihonor.crowdtestsdk.task.state.stage105.entity.QuestionResult;
import com.hihonor.crowdtestsdk.task.util.GsonUtil;
import com.hihonor.crowdtestsdk.task.widget.BaseStageView;
import com.hihonor.crowdtestsdk.utils.PhoneInfo;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireAnswerView extends BaseStageView {
    public List<Question> mQuestions;

    public QuestionnaireAnswerView(Context context) {
        this(context, null);
    }

    public QuestionnaireAnswerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionnaireAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    @Override
    public CheckEntity check(List<TaskContentEntity> taskContentList) {
        CheckEntity checkEntity = new CheckEntity();
        // A null list returns a new CheckEntity with neither check nor tip set, so the caller sees
        // CheckEntity's defaults.
        if (taskContentList == null) {
            return checkEntity;
        }
        if (contentLayout == null) {
            checkEntity.setCheck(true);
        }
        boolean checkResult = true;
        int childCount = contentLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Each child of contentLayout is cast to QuestionBaseView, so only question views may
            // be added there.
            QuestionBaseView childView = (QuestionBaseView) contentLayout.getChildAt(i);
            // Check
            QuestionCheck questionCheck = childView.check();
            // unfinished
            if (!questionCheck.isFinished()) {
                // get tip
                checkEntity.setTip(questionCheck.getTip());
                checkResult = false;
                // Checking stops at the first unfinished question in display order, so only that
                // question's tip is reported; if questions 2 and 4 are both empty and required,
                // the tip names question 2.
                break;
            }
        }
        checkEntity.setCheck(checkResult);
        return checkEntity;
    }

    @Override
    public StageResultEntity getResult() {
        QuestionResult result = new QuestionResult();
        List<QuestionAnswer> answerList = new ArrayList<>();
        for (Question question : mQuestions) {
            QuestionAnswer itemAnswer = new QuestionAnswer();
            itemAnswer.setQuestionMultiId(question.getQuestionMultiId());
            String questionType = question.getQuestionType();
            // Types are matched case-insensitively here, unlike the case-sensitive lookups in
            // QuestionTaskConstant.
            if (QuestionType.RADIOBUTTON.equalsIgnoreCase(questionType)
                    || QuestionType.CHECKBOX.equalsIgnoreCase(questionType)) {
                List<QuestionAnswerOption> selectResultList = new ArrayList<>();
                List<QuestionOption> selects = question.getSelects();
                if (selects != null) {
                    for (QuestionOption select : selects) {
                        if (select.isChoice()) {
                            String selectType = select.getSelectType();
                            if (QuestionSelectType.OPTION_INPUT.equalsIgnoreCase(selectType)) {
                                // If several chosen options have the OPTION_INPUT type, the last
                                // one's text overwrites the earlier ones in otherResult.
                                itemAnswer.setOtherResult(select.getOther());
                            }
                            // Each chosen option is listed by its selectMultiId, including an
                            // OPTION_INPUT one whose text also went to otherResult.
                            QuestionAnswerOption selectResult = new QuestionAnswerOption();
                            selectResult.setSelectMultiId(select.getSelectMultiId());
                            selectResultList.add(selectResult);
                        }
                    }
                }
                // A choice question with no selects, or with none chosen, still sends an empty
                // selection list.
                itemAnswer.setSelectResult(selectResultList);
            } else if (QuestionType.RATING.equalsIgnoreCase(questionType)) {
                // The score is sent as stored, which can be the below-range value that
                // QuestionRatingView treats as unrated.
                itemAnswer.setScore(question.getScore());
            } else if (QuestionType.INPUT.equalsIgnoreCase(questionType)) {
                itemAnswer.setComments(question.getComments());
            }
            answerList.add(itemAnswer);
        }
        result.setAnswers(answerList);
        // Each result is tagged with the device serial number and full version from PhoneInfo.
        result.setUserSnNo(PhoneInfo.getSeriesNumber());
        result.setVersion(PhoneInfo.getDeviceFullVersion());
        StageResultEntity resultEntity = new StageResultEntity();
        // stageData is dereferenced here, so it must already be set before getResult is called.
        resultEntity.setStageTaskOrder(stageData.getStageTaskOrder());
        resultEntity.setStageTaskType(stageData.getStageTaskType());
        // The answers travel as a JSON string inside StageResultEntity, not as nested objects.
        resultEntity.setResult(GsonUtil.toJson(result));
        return resultEntity;
    }

    public void setQuestions(List<Question> questionList) {
        // The list is stored before the null check, so a null list clears mQuestions. Children
        // added by earlier calls are never removed here.
        mQuestions = questionList;
        if (questionList == null) {
            return;
        }
        for (Question question : questionList) {
            if (question == null) {
                continue;
            }
            String questionType = question.getQuestionType();
            QuestionBaseView questionBaseView = null;
            if (QuestionType.RADIOBUTTON.equalsIgnoreCase(questionType)
                    || QuestionType.CHECKBOX.equalsIgnoreCase(questionType)) {
                // Radio and checkbox questions share QuestionChoiceView.
                questionBaseView = new QuestionChoiceView(mContext);
            } else if (QuestionType.RATING.equalsIgnoreCase(questionType)) {
                questionBaseView = new QuestionRatingView(mContext);
            } else if (QuestionType.INPUT.equalsIgnoreCase(questionType)) {
                questionBaseView = new QuestionInputView(mContext);
            }
            if (questionBaseView == null) {
                // Skipped types mean the child count can be lower than the size of mQuestions, so
                // child indexes do not line up with question indexes.
                continue;
            }
            // Handing the child this same Question instance lets its input land where getResult
            // later reads it.
            questionBaseView.setQuestion(question);
            addContentLayout(questionBaseView);
        }
    }

    @Override
    public boolean isEdited() {
        // With no content layout there is nothing answered, so the page is reported as unedited.
        if (contentLayout == null) {
            return false;
        }
        int childCount = contentLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // 获取子View
            QuestionBaseView childView = (QuestionBaseView) contentLayout.getChildAt(i);
            // Check
            QuestionCheck check = childView.check();
            // a required question that has been answered
            if (check.isRequired() && check.isFinished()) {
                return true;
            }
        }
        return false;
    }
}
