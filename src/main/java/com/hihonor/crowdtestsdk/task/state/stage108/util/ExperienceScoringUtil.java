/*
 * Builds an experience-scoring view for a task stage and adds it to a LinearLayout. init runs
 * three steps in order: setExperienceScoreParamEntity copies task content and the parsed
 * extraAttributes filter onto the StageParamEntity's parameter object, initExperienceScoreParam
 * reads that object back and fills a default title and a nonzero maxNum, and
 * addExperienceScoreView creates the view, pushes every setting into it and attaches it. Because
 * the object is shared through StageParamEntity, the defaults land on the stored object whenever
 * one exists.
 */
package com.hihonor.crowdtestsdk.task.state.stage108.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.util.Utils;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.stage.StageParamEntity;
import com.hihonor.crowdtestsdk.task.state.stage108.ExperienceScoringView;
import com.hihonor.crowdtestsdk.task.state.stage108.entity.ExperienceScoreFilterEntity;
import com.hihonor.crowdtestsdk.task.state.stage108.entity.ExperienceScoreParamEntity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 体验评分工具处理类
 *
 */
@NBSInstrumented
public class ExperienceScoringUtil {
    /**
     * Throws on construction, so the class works only through its static methods.
     */
    public ExperienceScoringUtil() {
        throw new AssertionError();
    }

    /**
     * Help text comes from taskContent.getStageTips() rather than from paramEntity, so taskContent
     * is dereferenced here even though setExperienceScoreParamEntity returns early on null.
     */
    public static void addExperienceScoreView(Context context, LinearLayout layout,
                                              TaskContentEntity taskContent,
                                              ExperienceScoreParamEntity paramEntity) {
        // 创建体验评分视图
        ExperienceScoringView scoringView = new ExperienceScoringView(context);
        // 绑定任务内容
        scoringView.bind(taskContent);
        // 设置体验评分标题
        scoringView.setTitle(paramEntity.getTitle());
        // 设置体验评分的提示
        scoringView.setTip(paramEntity.getTip());
        // 设置问题的额外提示
        scoringView.setQuesTip(paramEntity.getQuestionTips());
        // 设置故障码
        scoringView.setFaultCode(paramEntity.getFaultCode());
        // 设置最低评分
        scoringView.setMinScore(paramEntity.getMinScore());
        // 设置最大数
        scoringView.setMaxNum(paramEntity.getMaxNum());
        // 设置帮助信息
        scoringView.setHelp(taskContent.getStageTips());
        scoringView.setOnChangeViewListener(paramEntity.getOnChangeViewListener());
        // 将这个视图保存在LinearLayout中。
        Utils.setLayoutParams(context, layout, scoringView);
    }

    /**
     * Order matters: initExperienceScoreParam reads the entity that setExperienceScoreParamEntity
     * has just stored, so swapping the two calls would build the view from the previous or default
     * settings.
     */
    public static void init(Context context, StageParamEntity stageParam, TaskContentEntity taskContent,
                            LinearLayout layout) {
        // 设置这个体验评分stageParamEntity对象
        setExperienceScoreParamEntity(stageParam, taskContent);
        // 添加体验评分页面到LinearLayout
        // 先初始化这个参数stageParamEntity对象 然后转换成ExperienceScoreParamEntity参数对象
        ExperienceScoreParamEntity experienceScoreParamEntity = initExperienceScoreParam(context, stageParam);
        addExperienceScoreView(context, layout, taskContent, experienceScoreParamEntity);
    }

    // 取出体验评分参数并补充默认值
    public static ExperienceScoreParamEntity initExperienceScoreParam(Context context,
                                                                      StageParamEntity stageParam) {
        ExperienceScoreParamEntity storedEntity = stageParam.getExperienceScoreParamEntity();
        Object paramEntity = storedEntity;
        // With no stored entity a new one is made here but not stored back on stageParam, so its
        // defaults live only in the returned object.
        if (storedEntity == null) {
            paramEntity = new ExperienceScoreParamEntity();
        }

        if (TextUtils.isEmpty(((ExperienceScoreParamEntity) paramEntity).getTitle())) {
            ((ExperienceScoreParamEntity) paramEntity).setTitle(context.getString(R.string.scoring_for_scene_comprehensive_experience));
        }

        // A maxNum of 0, such as an acceptance value of 0 copied in earlier, becomes 1; any other
        // value, negatives included, passes through unchanged.
        if (((ExperienceScoreParamEntity) paramEntity).getMaxNum() == 0) {
            ((ExperienceScoreParamEntity) paramEntity).setMaxNum(1);
        }

        return (ExperienceScoreParamEntity) paramEntity;
    }

    public static void setExperienceScoreParamEntity(StageParamEntity stageParam,
                                                     TaskContentEntity taskContent) {
        // A null task leaves stageParam untouched, so initExperienceScoreParam later sees whatever
        // entity was stored before, or none.
        if (taskContent == null) {
            return;
        }
        // 设置这个体验评分对象
        ExperienceScoreParamEntity paramEntity = stageParam.getExperienceScoreParamEntity();
        if (paramEntity == null) {
            paramEntity = new ExperienceScoreParamEntity();
        }
        // Title and maxNum are overwritten on every call, even when an existing entity is reused;
        // an empty title is later replaced by the default string resource.
        paramEntity.setTitle(taskContent.getStageTaskContent());
        paramEntity.setMaxNum(taskContent.getAcceptanceValue());
        // 有些问题通过extraAttributes来过滤这些问题视图显示的内容
        // extraAttributes是一个json字符串 这里需要将其转为对象
        String extraAttributes = taskContent.getExtraAttributes();
        if (!TextUtils.isEmpty(extraAttributes)) {
            // Malformed JSON makes Gson throw, and nothing here catches it; a whitespace-only
            // string parses to null, which the next check skips, keeping any earlier tip values on
            // a reused entity.
            ExperienceScoreFilterEntity filterEntity =
                    NBSGsonInstrumentation.fromJson(new Gson(), extraAttributes, ExperienceScoreFilterEntity.class);
            if (filterEntity != null) {
                paramEntity.setTip(filterEntity.getTip());
                paramEntity.setQuestionTips(filterEntity.getQuestionTips());
                paramEntity.setFaultCode(filterEntity.getFaultCode());
                paramEntity.setMinScore(filterEntity.getMinScore());
            }
        }
        // Storing it back attaches a newly created entity so later reads find it.
        stageParam.setExperienceScoreParamEntity(paramEntity);
    }
}
