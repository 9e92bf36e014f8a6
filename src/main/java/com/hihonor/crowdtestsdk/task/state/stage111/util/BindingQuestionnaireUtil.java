/*
 * Builds the related-question stage view from a task's content and adds it to a container. init
 * runs three steps in a fixed order. First it copies the task's title, acceptance value and the
 * tips and fault code parsed from extra attributes into the stage's RelatedQuestionParamEntity.
 * Next it fills in defaults: a title from a string resource and a limit of 1. Last it creates a
 * BindingQuestionnaireView, configures it and adds it to the container. The steps share state
 * through the parameter entity stored on the StageParamEntity.
 */
package com.hihonor.crowdtestsdk.task.state.stage111.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.util.Utils;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.stage.StageParamEntity;
import com.hihonor.crowdtestsdk.task.state.stage111.BindingQuestionnaireView;
import com.hihonor.crowdtestsdk.task.state.stage111.entity.RelatedQuestionFilterEntity;
import com.hihonor.crowdtestsdk.task.state.stage111.entity.RelatedQuestionParamEntity;
import com.hihonor.crowdtestsdk.task.util.GsonUtil;

public class BindingQuestionnaireUtil {
    /**
     * The class offers only static methods, and creating an instance throws AssertionError.
     */
    public BindingQuestionnaireUtil() {
        throw new AssertionError();
    }

    /**
     * 外部调用的业务方法，创建View,并且添加到容器LinearLayout中
     */
    public static void init(Context context, StageParamEntity stageModel, TaskContentEntity taskContentEntity,
                            LinearLayout container) {
        // Task values are copied first so that the default fill on the next line sees them. If the
        // order were reversed, an empty task title would overwrite the default title.
        setRelatedQuestionParamEntity(stageModel, taskContentEntity);
        RelatedQuestionParamEntity screenshotNewParam = initRelatedQuestionParam(context, stageModel);
        addRelatedQuestionView(context, container, taskContentEntity, screenshotNewParam);
    }

    public static void addRelatedQuestionView(Context context, LinearLayout container,
                                              TaskContentEntity taskContentEntity, RelatedQuestionParamEntity relatedQuestionParam) {
        // 关联问题View
        BindingQuestionnaireView relatedQuestionView = new BindingQuestionnaireView(context);
        // The view is bound to the task before its title, tips, help and limit are set. The help
        // text comes from the task's stage tips, not from the parameter entity.
        relatedQuestionView.bind(taskContentEntity);
        relatedQuestionView.setTitle(relatedQuestionParam.getTitle());
        relatedQuestionView.setQuesTip(relatedQuestionParam.getQuestionTips());
        relatedQuestionView.setHelp(taskContentEntity.getStageTips());
        relatedQuestionView.setMaxNum(relatedQuestionParam.getMaxNum());
        Utils.setLayoutParams(context, container, relatedQuestionView);
    }

    public static RelatedQuestionParamEntity initRelatedQuestionParam(Context context,
                                                                      StageParamEntity stageParamEntity) {
        // An entity already on the stage is changed in place. When none exists, a fresh one is
        // filled and returned but not stored on the stage.
        RelatedQuestionParamEntity relatedQuestionParamEntity = stageParamEntity.getRelatedQuestionParamEntity();
        if (relatedQuestionParamEntity == null) {
            relatedQuestionParamEntity = new RelatedQuestionParamEntity();
        }
        if (TextUtils.isEmpty(relatedQuestionParamEntity.getTitle())) {
            relatedQuestionParamEntity.setTitle(
                context.getString(R.string.related_question));
        }
        // A zero limit, including an acceptance value of 0 copied from the task, becomes 1. For
        // example, acceptance 0 gives maxNum 1 and acceptance 3 stays 3. Negative values are left
        // as they are.
        if (relatedQuestionParamEntity.getMaxNum() == 0) {
            relatedQuestionParamEntity.setMaxNum(1);
        }
        return relatedQuestionParamEntity;
    }

    public static void setRelatedQuestionParamEntity(StageParamEntity stageParamEntity,
                                                     TaskContentEntity taskContentEntity) {
        // When there is no task content, the stage parameters are left as they were.
        if (taskContentEntity == null) {
            return;
        }
        RelatedQuestionParamEntity relatedQuestionParamEntity = stageParamEntity.getRelatedQuestionParamEntity();
        if (relatedQuestionParamEntity == null) {
            relatedQuestionParamEntity = new RelatedQuestionParamEntity();
        }
        // These lines always overwrite the title and limit, even with an empty title. The default
        // title is only applied later, by initRelatedQuestionParam.
        relatedQuestionParamEntity.setTitle(taskContentEntity.getStageTaskContent());
        relatedQuestionParamEntity.setMaxNum(taskContentEntity.getAcceptanceValue());

        String extraAttributes = taskContentEntity.getExtraAttributes();
        // The extra attributes hold JSON with the question tips and fault code. Any parse
        // exception is logged at debug level and leaves entity null, so the tips and fault code
        // keep their earlier values.
        if (!TextUtils.isEmpty(extraAttributes)) {
            RelatedQuestionFilterEntity entity = null;
            try {
                entity = GsonUtil.fromJson(extraAttributes, RelatedQuestionFilterEntity.class);
            } catch (Exception e) {
                L.d("BetaClub", "[AllTaskActivity.handleFailResult]Error:" + e);
            }

            if (entity != null) {
                relatedQuestionParamEntity.setQuestionTips(entity.getQuestionTips());
                relatedQuestionParamEntity.setFaultCode(entity.getFaultCode());
            }
        }
        // Storing the entity back makes sure a newly created one is the entity
        // initRelatedQuestionParam reads next.
        stageParamEntity.setRelatedQuestionParamEntity(relatedQuestionParamEntity);
    }
}
