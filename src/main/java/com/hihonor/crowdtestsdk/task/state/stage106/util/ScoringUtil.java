/*
 * Builds a ScoringView for one task stage and adds it to a container layout. init first resolves
 * the stage's ScoringParamEntity, falling back to a fresh default, then hands off to
 * addRatingView. addRatingView binds the stage data, copies the content text and tips into the
 * view's title and help, and attaches it to llAdd through Utils.setLayoutParams.
 */
package com.hihonor.crowdtestsdk.task.state.stage106.util;

import android.content.Context;
import android.widget.LinearLayout;

import com.hihonor.crowdtestsdk.bases.util.Utils;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.stage.StageParamEntity;
import com.hihonor.crowdtestsdk.task.state.stage106.ScoringView;
import com.hihonor.crowdtestsdk.task.state.stage106.entity.ScoringParamEntity;
import com.hihonor.crowdtestsdk.task.widget.BaseStageView;

public class ScoringUtil {
    /**
     * Throws on any call, so the class can only be used through its static methods.
     */
    public ScoringUtil() {
        throw new AssertionError();
    }

    public static void addRatingView(final Context context, LinearLayout llAdd, TaskContentEntity stageData,
                                      ScoringParamEntity stageParamEntity) {
        BaseStageView ratingView = new ScoringView(context);
        ratingView.bind(stageData);

        ratingView.setTitle(stageData.getStageTaskContent());
        ratingView.setHelp(stageData.getStageTips());
        Utils.setLayoutParams(context, llAdd, ratingView);
    }

    public static void init(Context context, StageParamEntity stageParamEntity, final TaskContentEntity stageData,
                            LinearLayout llAdd) {
        ScoringParamEntity scoringParamEntity = initNoTextScoreParam(context, stageParamEntity);
        addRatingView(context, llAdd, stageData, scoringParamEntity);
    }

    /**
     * Returns the stage's own scoring parameters, or a new default entity when none are set, so
     * the result is never null; stageParamEntity itself must be non-null.
     */
    public static ScoringParamEntity initNoTextScoreParam(Context context, StageParamEntity stageParamEntity) {
        ScoringParamEntity scoringParamEntity;
        scoringParamEntity = stageParamEntity.getScoringParamEntity();
        if (scoringParamEntity == null) {
            scoringParamEntity = new ScoringParamEntity();
        }
        return scoringParamEntity;
    }
}
