/*
 * A stage view that shows a rating bar, echoes the whole-number rating with a score unit, and
 * reports it. check and isEdited both treat a rating above zero as answered. getResult wraps the
 * truncated rating in a ScoringResultEntity, serialized to JSON inside a StageResultEntity that
 * carries the bound stage's order and type.
 */
package com.hihonor.crowdtestsdk.task.state.stage106;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.result.CheckEntity;
import com.hihonor.crowdtestsdk.task.entity.result.StageResultEntity;
import com.hihonor.crowdtestsdk.task.state.stage106.entity.ScoringResultEntity;
import com.hihonor.crowdtestsdk.task.util.GsonUtil;
import com.hihonor.crowdtestsdk.task.widget.BaseStageView;
import com.hihonor.crowdtestsdk.widgets.ratingBar.RatingBar_ry;

import java.util.List;

/**
 * The type Scoring view.
 *
 */
public class ScoringView extends BaseStageView {
    /**
     * Null until initView runs; getRating guards against that.
     */
    public RatingBar_ry mRatingBarRy;

    public TextView mNumTv;

    /**
     * 构造函数
     *
     * @param context context
     */
    public ScoringView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs attrs
     */
    public ScoringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public ScoringView(Context context, AttributeSet attrs, int defStyleAttr) {
        // init runs after the base constructor because it uses the inherited mContext and
        // addContentLayout.
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化评分组件
     */
    private void init() {
        // Inflated with no parent, so the layout is attached only through addContentLayout below.
        View view =
                ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.layout_common_rating_ry, null);
        initView(view);
        addContentLayout(view);
    }

    /**
     * 初始化控件
     *
     * @param view view
     */
    private void initView(View view) {
        mRatingBarRy = view.findViewById(R.id.rating_bar);
        mNumTv = view.findViewById(R.id.num_tv);
        // Starts at zero to match an unrated bar before any change event arrives.
        mNumTv.setText("0" + mContext.getString(R.string.score));
        mRatingBarRy.setOnRatingChangeListener(
                new RatingBar_ry.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(RatingBar_ry ratingBar, float rating) {
                        // The float rating is cast to int, so 3.5 shows as "3" followed by the
                        // score unit.
                        mNumTv.setText((int) rating + mContext.getString(R.string.score));
                    }
                });
    }

    @Override
    public CheckEntity check(List<TaskContentEntity> data) {
        CheckEntity checkEntity = new CheckEntity();
        // With null data neither setCheck nor setTip is called on the returned entity.
        if (data == null) {
            return checkEntity;
        }
        // A zero or negative rating fails with a prompt tip; any positive rating passes.
        if (getRating() <= 0) {
            checkEntity.setTip(mContext.getString(R.string.task_please_grade));
        } else {
            checkEntity.setCheck(true);
        }
        return checkEntity;
    }

    /**
     * 获取评分
     *
     * @return 评分 rating
     */
    public int getRating() {
        // The cast truncates, so 4.7 becomes 4; before the bar exists the rating is 0.
        return mRatingBarRy == null ? 0 : (int) mRatingBarRy.getRating();
    }

    /**
     * 获取阶段结果集合对象
     *
     * @return StageResultEntity returnobject
     */
    @Override
    public StageResultEntity getResult() {
        // stageData is the inherited stage bound to this view; without it there is nothing to
        // report.
        if (stageData == null) {
            return null;
        }
        StageResultEntity stageResultEntity = new StageResultEntity();
        stageResultEntity.setStageTaskOrder(stageData.getStageTaskOrder());
        stageResultEntity.setStageTaskType(stageData.getStageTaskType());
        ScoringResultEntity scoringResult = new ScoringResultEntity();
        scoringResult.setScore(getRating());
        // The score travels as a JSON string in the result field; a rating of 4 gives a
        // ScoringResultEntity with score 4.
        stageResultEntity.setResult(GsonUtil.toJson(scoringResult));
        return stageResultEntity;
    }

    @Override
    public boolean isEdited() {
        // Uses the same threshold as check, so an edited view also passes the rating check
        // whenever data is given.
        return getRating() > 0;
    }
}
