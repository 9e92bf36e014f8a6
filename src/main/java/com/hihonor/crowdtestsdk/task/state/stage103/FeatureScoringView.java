/*
 * Stage view for feature scoring: it inflates a layout with a grid, and setData attaches an
 * adapter whose entity list becomes the view's live score state. isEdited and check ask
 * FeatureScoringUtil whether any or all features are rated, and getResult serializes the scores,
 * keeping only fields marked with Expose, into a StageResultEntity. Until setData is called,
 * getScores returns null.
 */
package com.hihonor.crowdtestsdk.task.state.stage103;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.result.CheckEntity;
import com.hihonor.crowdtestsdk.task.entity.result.StageResultEntity;
import com.hihonor.crowdtestsdk.task.state.stage103.entity.FeatureScoringItemEntity;
import com.hihonor.crowdtestsdk.task.state.stage103.entity.FeatureScoringResultEntity;
import com.hihonor.crowdtestsdk.task.state.stage103.util.FeatureScoringUtil;
import com.hihonor.crowdtestsdk.task.widget.BaseStageView;
import com.hihonor.crowdtestsdk.task.widget.TaskGridView_ry;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.List;

public class FeatureScoringView extends BaseStageView {
    private TaskGridView_ry mScoreLv;

    private FeatureScoringAdapter mFeatureScoringAdapter;

    public FeatureScoringView(Context context) {
        this(context, null);
    }

    public FeatureScoringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeatureScoringView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both shorter constructors chain here, so every instance inflates its layout.
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View mStagingRequirementsLayout = inflater
                .inflate(R.layout.layout_camera_shoot_score_ry, null);
        initView(mStagingRequirementsLayout);
        addContentLayout(mStagingRequirementsLayout);
    }

    private void initView(View view) {
        mScoreLv = (TaskGridView_ry) view.findViewById(R.id.score_lv);
    }

    @Override
    public boolean isEdited() {
        // Edited means FeatureScoringUtil does not report every score as unset.
        return !FeatureScoringUtil.isAllNotScore(getScores());
    }

    public void setData(List<FeatureScoringItemEntity> scores) {
        // A new adapter is made on each call and edits the given list in place, so the caller's
        // list also reflects the ratings.
        mFeatureScoringAdapter = new FeatureScoringAdapter(mContext, scores);
        mScoreLv.setAdapter(mFeatureScoringAdapter);
    }

    @Override
    public CheckEntity check(List<TaskContentEntity> itemList) {
        CheckEntity entity = new CheckEntity();
        // A null itemList returns an unchecked entity with no tip; otherwise itemList is not read.
        if (null == itemList) {
            return entity;
        }
        if (FeatureScoringUtil.isAllScore(getScores())) {
            entity.setCheck(true);
        } else {
            entity.setTip(mContext.getString(R.string.task_please_rate_all_features));
        }
        return entity;
    }

    @Override
    public StageResultEntity getResult() {
        StageResultEntity stageEntity = new StageResultEntity();
        // stageData is dereferenced, so it must be set before getResult is called.
        stageEntity.setStageTaskOrder(stageData.getStageTaskOrder());
        stageEntity.setStageTaskType(stageData.getStageTaskType());

        FeatureScoringResultEntity resultEntity = new FeatureScoringResultEntity();
        resultEntity.setScores(getScores());
        // With this Gson only Expose fields are written; scoreName is marked serialize = false, so
        // each item becomes just scoreType and score, for example
        // {"scores":[{"scoreType":"a","score":4}]}.
        Gson gson =new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // gson is always a Gson here, so the NBSGsonInstrumentation branch is the one taken.
        stageEntity.setResult(!(gson instanceof Gson) ? gson.toJson(resultEntity) : NBSGsonInstrumentation.toJson(gson,resultEntity));
        return stageEntity;
    }

    public List<FeatureScoringItemEntity> getScores() {
        if (null == mFeatureScoringAdapter) {
            return null;
        }
        return mFeatureScoringAdapter.getScores();
    }

}
