/*
 * Builds the questionnaire stage's parameter entity from a task and adds a questionnaire view for
 * it to a container. init runs the steps in order. First, setQuestionParamEntity writes the task's
 * content as the title and its extra attributes, parsed as a JSON list of questions, into the
 * stage parameters. Then initQuestionParam reads that entity back and supplies a default title
 * when none is set, and addQuestionView builds the view from it. The stage parameter object is the
 * state the first two steps share.
 */
package com.hihonor.crowdtestsdk.task.state.stage105.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.util.Utils;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.stage.StageParamEntity;
import com.hihonor.crowdtestsdk.task.state.stage105.QuestionnaireAnswerView;
import com.hihonor.crowdtestsdk.task.state.stage105.entity.Question;
import com.hihonor.crowdtestsdk.task.state.stage105.entity.QuestionParamEntity;
import com.hihonor.crowdtestsdk.task.util.GsonUtil;

import java.util.List;

/**
 * The type Questionnaire answer util.
 *
 */
public class QuestionnaireAnswerUtil {
    /**
     * Throws so the class is never instantiated; all its other members are static.
     */
    public QuestionnaireAnswerUtil() {
        throw new AssertionError();
    }

    /**
     * 添加问卷调查组件
     *
     * @param context context
     * @param containerView 容器view
     * @param taskEntity 任务信息
     * @param questionParamEntity 问卷调查参数集合对象
     */
    public static void addQuestionView(Context context, LinearLayout containerView, TaskContentEntity taskEntity,
        QuestionParamEntity questionParamEntity) {
        // The view is bound to the task before its title, questions and help are set, and only
        // then handed with the container to Utils.setLayoutParams.
        QuestionnaireAnswerView view = new QuestionnaireAnswerView(context);
        view.bind(taskEntity);
        view.setTitle(questionParamEntity.getTitle());
        view.setQuestions(questionParamEntity.getQuestions());
        view.setHelp(taskEntity.getStageTips());
        Utils.setLayoutParams(context, containerView, view);
    }

    /**
     * 初始化问卷调查组件
     *
     * @param context context
     * @param stageParamEntity 阶段参数集合对象
     * @param taskEntity 任务信息
     * @param containerView 容器view
     */
    public static void init(Context context, StageParamEntity stageParamEntity, TaskContentEntity taskEntity,
        LinearLayout containerView) {
        // This order matters: reading the parameters before they are written from the task would
        // give the previously stored title and questions.
        setQuestionParamEntity(stageParamEntity, taskEntity);
        QuestionParamEntity questionParamEntity = initQuestionParam(context, stageParamEntity);
        addQuestionView(context, containerView, taskEntity, questionParamEntity);
    }

    /**
     * 初始化问卷调查组件参数集合对象
     *
     * @param context context
     * @param stageParamEntity 阶段参数集合对象
     * @return QuestionParamEntity returnobject
     */
    public static QuestionParamEntity initQuestionParam(Context context, StageParamEntity stageParamEntity) {
        QuestionParamEntity questionParamEntity = stageParamEntity.getQuestionParamEntity();
        // A new entity created here is returned but not stored back into stageParamEntity.
        if (questionParamEntity == null) {
            questionParamEntity = new QuestionParamEntity();
        }
        // TextUtils.isEmpty treats null and "" alike, so an empty stage task content falls back to
        // the localized report title.
        if (TextUtils.isEmpty(questionParamEntity.getTitle())) {
            questionParamEntity.setTitle(context.getString(R.string.beta_user_usage_report));
        }
        return questionParamEntity;
    }

    /**
     * 设置问卷调查组件参数集合对象
     *
     * @param stageParamEntity 阶段参数集合对象
     * @param taskEntity 任务信息
     */
    public static void setQuestionParamEntity(StageParamEntity stageParamEntity, TaskContentEntity taskEntity) {
        if (taskEntity == null) {
            return;
        }
        QuestionParamEntity questionParamEntity = stageParamEntity.getQuestionParamEntity();
        if (questionParamEntity == null) {
            questionParamEntity = new QuestionParamEntity();
        }
        // The title is overwritten even when the task content is empty; initQuestionParam supplies
        // the default afterwards.
        questionParamEntity.setTitle(taskEntity.getStageTaskContent());
        String extraAttributes = taskEntity.getExtraAttributes();
        // With no extra attributes the entity keeps whatever question list it already had.
        if (!TextUtils.isEmpty(extraAttributes)) {
            questionParamEntity.setQuestions(
                (List<Question>) GsonUtil.fromJson(extraAttributes, new TypeToken<List<Question>>() {
                }.getType()));
        }
        stageParamEntity.setQuestionParamEntity(questionParamEntity);
    }
}
