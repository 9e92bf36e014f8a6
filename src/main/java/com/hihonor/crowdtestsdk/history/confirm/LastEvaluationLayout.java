/*
 * A LinearLayout that shows a previous evaluation: an update time, two star ratings with text
 * labels, and a suggestion. It can be filled from either of two data types. The overload taking
 * BetaQuestionSatisfactionVO switches between an empty-state message and the content block and
 * labels ratings with satisfaction words. The overload taking BetaQuestionItem leaves that
 * visibility alone and labels ratings with an integer score. The margin and background setters act
 * on the inner container layout_2.
 */
package com.hihonor.crowdtestsdk.history.confirm;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.BetaQuestionItem;
import com.hihonor.crowdtestsdk.feeling.vo.BetaQuestionSatisfactionVO;
import com.hihonor.crowdtestsdk.widgets.ratingBar.ScaleRatingBar_ry_ry;

/**
 * 控件说明：上次评价展示控件
 */

public class LastEvaluationLayout extends LinearLayout {

    public TextView lastUpdateTv;

    public ScaleRatingBar_ry_ry dealQualitySatisfactionSrb;

    public TextView dealQualitySatisfactionTv;

    public ScaleRatingBar_ry_ry dealResponseSpeedSatisfactionSrb;

    public TextView dealResponseSpeedSatisfactionTv;

    public TextView suggestTv;

    public LinearLayout layout_2;

    public LinearLayout contentLayout;

    public TextView noContentLayout;

    /**
     * Stored in init() and used later to resolve the label strings.
     */
    public Context mContext;

    public LastEvaluationLayout(Context context) {
        super(context);
        init(context);
    }

    public LastEvaluationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LastEvaluationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Turns a timestamp like "yyyy-MM-ddTHH:mm:ss" into "yyyy-MM-dd HH:mm". The replacement keeps
     * the length, so taking the first 16 characters drops the seconds. Strings shorter than 16 are
     * returned unchanged, with no T replacement.
     */
    private String convertDate(String date) {
        if (date.length() >= 16) {
            return date.replace("T", " ")
                .substring(0, 16);
        }
        return date;
    }

    /**
     * Maps a rating to a label: (0,3) is dissatisfied, [3,5) is common and 5 or more is satisfied.
     * So 4.0 gives the common label, and 0, negative or NaN values fall to the final branch and
     * also give dissatisfied.
     */
    private String getEvaluationforRating(float rating){
        if (rating > 0 && rating< 3){
            return mContext.getString(R.string.feeling_fragment_dissatisfied);
        }else if (rating >= 3 && rating< 5){
            return mContext.getString(R.string.feeling_fragment_commonly);
        }else if (rating >= 5){
            return mContext.getString(R.string.feeling_fragment_satisfied);
        }else {
            return mContext.getString(R.string.feeling_fragment_dissatisfied);
        }
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_last_evalution_ry,this);
        initView();
    }

    private void initView(){
        lastUpdateTv = findViewById(R.id.last_update_tv);
        dealQualitySatisfactionSrb = findViewById(R.id.deal_quality_satisfaction_srb);
        dealQualitySatisfactionTv = findViewById(R.id.deal_quality_satisfaction_tv);
        dealResponseSpeedSatisfactionSrb = findViewById(R.id.deal_response_speed_satisfaction_srb);
        dealResponseSpeedSatisfactionTv = findViewById(R.id.deal_response_speed_satisfaction_tv);
        suggestTv = findViewById(R.id.suggest_tv);
        noContentLayout = findViewById(R.id.no_content_layout);
        layout_2 = findViewById(R.id.layout);
        contentLayout = findViewById(R.id.content_layout);
    }

    public void setLayoutMargin(int border){
        setLayoutMargin(border, border, border, border);
    }

    /**
     * Changes the existing LayoutParams object in place; the cast requires layout_2's parent to
     * supply LinearLayout.LayoutParams.
     */
    public void setLayoutMargin(int l, int t, int r, int b){
        LinearLayout.LayoutParams layoutParams = (LayoutParams) layout_2.getLayoutParams();
        layoutParams.setMargins(l, t, r, b);
    }

    public void setLayoutBackground(int bgColor){
        layout_2.setBackgroundColor(bgColor);
    }

    public void setContentLayoutVisibility(boolean visibility){
        contentLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * A null argument is ignored and the previous content stays.
     */
    public void setData(BetaQuestionSatisfactionVO betaQuestionSatisfactionVO) {
        if (betaQuestionSatisfactionVO == null) {
            return;
        }

        String lastUpdatedDate = betaQuestionSatisfactionVO.getLastUpdatedDate();
        String dealMassSatisSfaction = betaQuestionSatisfactionVO.getDealMassSatisSfaction();
        String dealResponseSfaction = betaQuestionSatisfactionVO.getDealResponseSfaction();
        String suggestion = betaQuestionSatisfactionVO.getSuggestion();

        // With both ratings empty, the no-comment message is shown and the method returns early,
        // so the date and suggestion are not updated.
        if (TextUtils.isEmpty(dealMassSatisSfaction) && TextUtils.isEmpty(dealResponseSfaction)){
            noContentLayout.setVisibility(VISIBLE);
            contentLayout.setVisibility(GONE);
            noContentLayout.setText(R.string.no_comment_on_the_issue_yet);
            return;
        }else {
            noContentLayout.setVisibility(GONE);
            contentLayout.setVisibility(VISIBLE);
        }

        // An empty date leaves any text already shown in lastUpdateTv.
        if (!TextUtils.isEmpty(lastUpdatedDate)) {
            lastUpdateTv.setText(convertDate(lastUpdatedDate));
        }

        if (!TextUtils.isEmpty(dealMassSatisSfaction)) {
            float qualityRating = 0f;
            // A rating that cannot be parsed stays 0, which shows no stars and gets the
            // dissatisfied label.
            try {
                qualityRating = Float.valueOf(dealMassSatisSfaction);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            dealQualitySatisfactionSrb.setRating(qualityRating);
            dealQualitySatisfactionTv.setText(getEvaluationforRating(qualityRating));
        }

        if (!TextUtils.isEmpty(dealResponseSfaction)) {
            float speedRating = 0f;
            try {
                speedRating = Float.valueOf(dealResponseSfaction);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            dealResponseSpeedSatisfactionSrb.setRating(speedRating);
            dealResponseSpeedSatisfactionTv.setText(getEvaluationforRating(speedRating));
        }

        if (!TextUtils.isEmpty(suggestion)) {
            // Suggestions longer than 100 characters are cut to the first 100 and end with "...";
            // an empty one is replaced by a fixed placeholder literal.
            if (suggestion.length() > 100) {
                suggestion = suggestion.substring(0, 100) + "...";
            }
        } else {
            suggestion = "暂无评价";
        }
        suggestTv.setText(suggestion);
    }

    /**
     * Unlike the other overload, this one never switches the no-content and content views, and
     * labels show integer points: a rating of "4.5" fills 4.5 stars but reads 4 points.
     */
    public void setData(BetaQuestionItem betaQuestion) {
        if (betaQuestion == null) {
            return;
        }

        String lastUpdatedDate = betaQuestion.getLastUpdatedDate();
        String userSatisfaction = betaQuestion.getUserSatisfaction();
        String userSatisfactionOrg = betaQuestion.getUserSatisfactionOrg();
        String userDealUltimateness = betaQuestion.getUserDealUltimateness();

        if (!TextUtils.isEmpty(lastUpdatedDate)) {
            lastUpdateTv.setText(convertDate(lastUpdatedDate));
        }

        if (!TextUtils.isEmpty(userSatisfaction)) {
            float qualityRating = 0f;
            try {
                qualityRating = Float.valueOf(userSatisfaction);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            dealQualitySatisfactionSrb.setRating(qualityRating);
            int s = (int) qualityRating;
            dealQualitySatisfactionTv.setText(s + mContext.getString(R.string.score));
        }

        if (!TextUtils.isEmpty(userSatisfactionOrg)) {
            float speedRating = 0f;
            try {
                speedRating = Float.valueOf(userSatisfactionOrg);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            dealResponseSpeedSatisfactionSrb.setRating(speedRating);
            int s = (int) speedRating;
            dealResponseSpeedSatisfactionTv.setText(s + mContext.getString(R.string.score));
        }

        // The text under the ratings comes from userDealUltimateness, with the same 100-character
        // cut and placeholder as the other overload.
        if (!TextUtils.isEmpty(userDealUltimateness)) {
            if (userDealUltimateness.length() > 100) {
                userDealUltimateness = userDealUltimateness.substring(0, 100) + "...";
            }
        } else {
            userDealUltimateness = "暂无评价";
        }
        suggestTv.setText(userDealUltimateness);
    }

}
