/*
 * Builds the question-and-answer stage view from a task's content and adds it to a container. init
 * first copies the task's title, and the question parsed from its extra attributes, into the
 * stage's QuestionAnswerParamEntity. It then fills a default title from a string resource when the
 * title is empty. Last, it creates a QuestionAnswerView showing that title, the question and the
 * task's help text. The parameter entity stored on the StageParamEntity carries the values from
 * one step to the next.
 */
package com.hihonor.crowdtestsdk.task.state.stage113.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.google.gson.JsonSyntaxException;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.util.Utils;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.stage.StageParamEntity;
import com.hihonor.crowdtestsdk.task.state.stage113.QuestionAnswerView;
import com.hihonor.crowdtestsdk.task.state.stage113.entity.QuestionAnswerFilterEntity;
import com.hihonor.crowdtestsdk.task.state.stage113.entity.QuestionAnswerParamEntity;
import com.hihonor.crowdtestsdk.task.util.GsonUtil;

public class QuestionAnswerUtil {
    /**
     * The class offers only static methods, and creating an instance throws AssertionError.
     */
    public QuestionAnswerUtil() {
        throw new AssertionError();
    }

    public static void init(Context context, StageParamEntity stageModel, TaskContentEntity taskContentEntity,
                            LinearLayout container) {
        // Task values are copied before the default is applied. If the order were reversed, an
        // empty task title would replace the default title.
        setQuestionAnswerParamEntity(stageModel, taskContentEntity);
        QuestionAnswerParamEntity questionAnswerParamEntity = initQuestionAnswerParam(context, stageModel);
        addQuestionAnswerView(context, container, taskContentEntity, questionAnswerParamEntity);
    }

    /**
     * 外部调用的业务方法，创建View,并且添加到容器LinearLayout中
     */
    public static void addQuestionAnswerView(Context context, LinearLayout container,
                                             TaskContentEntity taskContentEntity, QuestionAnswerParamEntity questionAnswerParamEntity) {
        QuestionAnswerView questionAnswerView = new QuestionAnswerView(context);
        // The view is bound to the task before its texts are set. The help text comes from the
        // task's stage tips, not from the parameter entity.
        questionAnswerView.bind(taskContentEntity);
        questionAnswerView.setTitle(questionAnswerParamEntity.getTitle());
        // The question stays null when no extra attributes were parsed.
        questionAnswerView.setQuestion(questionAnswerParamEntity.getQuestion());
        questionAnswerView.setHelp(taskContentEntity.getStageTips());
        Utils.setLayoutParams(context, container, questionAnswerView);
    }

    public static QuestionAnswerParamEntity initQuestionAnswerParam(Context context, StageParamEntity stageParamEntity) {
        // An entity already on the stage is changed in place. When none exists, a fresh one is
        // returned but not stored on the stage.
        QuestionAnswerParamEntity questionAnswerParamEntity = stageParamEntity.getQuestionAnswerParamEntity();
        if (questionAnswerParamEntity == null) {
            questionAnswerParamEntity = new QuestionAnswerParamEntity();
        }
        // An empty or null title gets the string resource. For example, an empty task content
        // gives the default question-and-answer title.
        if (TextUtils.isEmpty(questionAnswerParamEntity.getTitle())) {
            questionAnswerParamEntity.setTitle(context.getString(R.string.question_and_answer));
        }
        return questionAnswerParamEntity;
    }

    public static void setQuestionAnswerParamEntity(StageParamEntity stageParamEntity, TaskContentEntity taskContentEntity) {
        if (taskContentEntity == null) {
            return;
        }
        QuestionAnswerParamEntity questionAnswerParamEntity = stageParamEntity.getQuestionAnswerParamEntity();
        if (questionAnswerParamEntity == null) {
            questionAnswerParamEntity = new QuestionAnswerParamEntity();
        }
        // This line always overwrites the title, even with an empty task content. The default
        // title is only applied later, by initQuestionAnswerParam.
        questionAnswerParamEntity.setTitle(taskContentEntity.getStageTaskContent());

        String extraAttributes = taskContentEntity.getExtraAttributes();
        // The extra attributes hold JSON with the question. Only JsonSyntaxException is caught and
        // logged at error level; other exceptions propagate to the caller. When the entity stays
        // null, the earlier question is kept.
        if (!TextUtils.isEmpty(extraAttributes)) {
            QuestionAnswerFilterEntity entity = null;
            try {
                entity = GsonUtil.fromJson(extraAttributes, QuestionAnswerFilterEntity.class);
            } catch (JsonSyntaxException e) {
                L.e("BetaClub", "[StageUtil.setRingParamEntity]error:", e);
            }

            if (entity != null) {
                questionAnswerParamEntity.setQuestion(entity.getQuestion());
            }
        }
        // Storing the entity back makes sure a newly created one is the entity
        // initQuestionAnswerParam reads next.
        stageParamEntity.setQuestionAnswerParamEntity(questionAnswerParamEntity);
    }
}
