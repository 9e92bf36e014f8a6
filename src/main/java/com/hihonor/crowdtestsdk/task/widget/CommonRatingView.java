/*
 * Shows a rating bar with a score label, turning the bar's value into an integer score by doubling
 * it. The label updates on each rating change. The result, check and edit methods report nothing,
 * so the score is read through getRating.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.result.CheckEntity;
import com.hihonor.crowdtestsdk.task.entity.result.StageResultEntity;
import com.hihonor.crowdtestsdk.widgets.ratingBar.RatingBar_ry;

import java.util.List;

public class CommonRatingView extends BaseStageView {
    public RatingBar_ry mRatingBarRy;

    public TextView mNumTv;

    public CommonRatingView(Context context) {
        this(context, null);
    }

    public CommonRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_common_rating_ry, this);
        initView();
    }

    private void initView() {
        mRatingBarRy = findViewById(R.id.rating_bar);
        mNumTv = findViewById(R.id.num_tv);
        // The label starts at zero before any rating change is reported.
        mNumTv.setText("0" + mContext.getString(R.string.score));
        mRatingBarRy.setOnRatingChangeListener(new RatingBar_ry.OnRatingChangeListener() {
            @Override
            public void onRatingChange(RatingBar_ry ratingBar, float rating) {
                // Doubling maps half-star steps to whole points, e.g. 3.5 stars gives 7; the int
                // cast drops any fraction left over.
                int realRating = (int) (rating * 2);
                mNumTv.setText(realRating + mContext.getString(R.string.score));
            }
        });
    }

    public int getRating() {
        // Returns 0 when the bar is absent, otherwise the same doubled and truncated value the
        // label shows.
        return mRatingBarRy == null ? 0 : (int) (mRatingBarRy.getRating() * 2);
    }

    @Override
    public CheckEntity check(List<TaskContentEntity> list) {
        return null;
    }

    @Override
    public StageResultEntity getResult() {
        return null;
    }

    @Override
    public String getStageType() {
        return "stage_task_type_19";
    }

    @Override
    public boolean isEdited() {
        return false;
    }
}
