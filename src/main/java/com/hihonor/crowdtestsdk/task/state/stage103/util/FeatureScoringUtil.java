/*
 * Builds the feature-scoring stage and answers questions about its scores. The score items are
 * parsed from the task's extra-attributes JSON into the stage's param entity. A FeatureScoringView
 * is then built from those items, the task's title and tips, and the task binding, and added to
 * the parent layout. `init` must call `setScoreParamEntity` before `addScoreView`, because
 * `addScoreView` reads back the entity that step stores. The remaining helpers scan score lists
 * for a low score, no positive score, or all positive scores.
 */
package com.hihonor.crowdtestsdk.task.state.stage103.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.bases.util.Utils;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.stage.StageParamEntity;
import com.hihonor.crowdtestsdk.task.state.stage103.FeatureScoringView;
import com.hihonor.crowdtestsdk.task.state.stage103.entity.FeatureScoringItemEntity;
import com.hihonor.crowdtestsdk.task.state.stage103.entity.FeatureScoringParamEntity;
import com.hihonor.crowdtestsdk.task.util.GsonUtil;
import com.hihonor.crowdtestsdk.task.util.StageUtil;
import com.hihonor.crowdtestsdk.task.widget.BaseStageView;

import java.util.List;

public class FeatureScoringUtil {
    /**
     * Always throws, so no instance can exist and every member is used statically.
     */
    public FeatureScoringUtil() {
        throw new AssertionError();
    }

    public static void init(Context context, StageParamEntity stageParamEntity,
                            TaskContentEntity taskContentEntity, LinearLayout parent) {
        // Stores the parsed scores on `stageParamEntity` first, so the
        // `getFeatureScoringParamEntity()` call below is never null.
        setScoreParamEntity(stageParamEntity, taskContentEntity);
        addScoreView(context, parent, taskContentEntity,
                stageParamEntity.getFeatureScoringParamEntity());
    }

    public static void addScoreView(Context context, LinearLayout parent, TaskContentEntity taskContentEntity,
                                    FeatureScoringParamEntity featureScoringParamEntity) {
        // With no entity or no score items, nothing is added and `parent` is left as it was.
        if (featureScoringParamEntity == null) {
            return;
        }
        List<FeatureScoringItemEntity> scores = featureScoringParamEntity.getScores();
        if (scores == null || scores.isEmpty()) {
            return;
        }

        FeatureScoringView featureScoringView = new FeatureScoringView(context);
        featureScoringView.setData(scores);
        featureScoringView.setTitle(taskContentEntity.getStageTaskContent());
        featureScoringView.setHelp(taskContentEntity.getStageTips());
        featureScoringView.bind(taskContentEntity);
        Utils.setLayoutParams(context, parent, featureScoringView);
    }

    /**
     * Returns true at the first item scoring below 2; for example, scores 3, 1, 5 return true at
     * the second item. A view that is not a FeatureScoringView, or has null scores, gives false.
     */
    public static boolean isHasLow4Score(BaseStageView stageView) {
        List<FeatureScoringItemEntity> scores = null;
        if (stageView instanceof FeatureScoringView) {
            scores = ((FeatureScoringView) stageView).getScores();
        }
        if (scores != null) {
            for (FeatureScoringItemEntity item : scores) {
                if (item.getScore() < 2) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isHasLow4Score(List<TaskContentEntity> taskContentList) {
        // A null lookup result fails the `instanceof` check in the overload, which yields false.
        BaseStageView stageView = StageUtil.getStageView(taskContentList, "stage_task_type_103");
        return isHasLow4Score(stageView);
    }

    /**
     * True when no item is above 0; for example, 0, 0 gives true and 0, 3 gives false. A null or
     * empty list also gives true.
     */
    public static boolean isAllNotScore(List<FeatureScoringItemEntity> scores) {
        if (scores != null) {
            for (FeatureScoringItemEntity item : scores) {
                if (item.getScore() > 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True only if every item is above 0. A null or empty list also gives true, so for an empty
     * list both this and `isAllNotScore` return true.
     */
    public static boolean isAllScore(List<FeatureScoringItemEntity> scores) {
        if (scores != null) {
            for (FeatureScoringItemEntity item : scores) {
                if (item.getScore() <= 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reuses the stage's existing entity or creates one, and always writes it back, so the stage
     * ends up holding a non-null entity.
     */
    public static void setScoreParamEntity(StageParamEntity stageParamEntity, TaskContentEntity taskContentEntity) {
        FeatureScoringParamEntity scoringParamEntity = stageParamEntity.getFeatureScoringParamEntity();
        if (scoringParamEntity == null) {
            scoringParamEntity = new FeatureScoringParamEntity();
        }
        String extraAttributes = taskContentEntity.getExtraAttributes();
        // Scores are replaced only when extra attributes are present; otherwise any scores already
        // on the entity are kept.
        if (!TextUtils.isEmpty(extraAttributes)) {
            List<FeatureScoringItemEntity> scoreList = null;
            try {
                scoreList = (List<FeatureScoringItemEntity>) GsonUtil.fromJson(extraAttributes,
                        new TypeToken<List<FeatureScoringItemEntity>>() {
                        }.getType());
            } catch (Exception e) {
                // On a parse failure `scoreList` stays null, so `setScores(null)` clears earlier
                // scores and `addScoreView` will add nothing.
                L.e("BetaClub", "[FeatureScoringUtil.setFeatureScoringParamEntity]ERROR:" + e.getMessage());
            }
            scoringParamEntity.setScores(scoreList);
        }
        stageParamEntity.setFeatureScoringParamEntity(scoringParamEntity);
    }
}
