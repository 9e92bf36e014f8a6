/*
 * Star-rating survey question view built as a vertical LinearLayout of match-parent width. Callers
 * add the title with setQuesTitle and then the CustRatingBar with setRatingContent. That order
 * matters because checkCompletion and getChoice fetch the rating bar as child 1, so the title must
 * already be child 0. The answer is the bar's rating count as text.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.questions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.notices.bases.SurveyQuestionResultItem;
import com.hihonor.crowdtestsdk.widgets.CustRatingBar;

/**
 * RatingComponentView
 */
public class RatingComponentView extends BaseComponentView {

    /**
     * This class declares its own field, which hides the base mContext; both hold the constructor
     * context.
     */
    public Context mContext;

    /**
     * RatingComponentView
     *
     * @param context context
     */
    public RatingComponentView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setPadding(10, 10, 10, 10);// in pixels (left, top, right, bottom)
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public boolean checkCompletion() {
        if (getVisibility() == GONE) {
            return true;
        }

        final CustRatingBar userBar = (CustRatingBar) getChildAt(1);
        int totalNum = userBar.getRatingCount();
        // Complete when hidden, or when at least one star is set; a count of 0 means unanswered.
        return totalNum != 0;
    }

    @Override
    public SurveyQuestionResultItem getChoice() {
        SurveyQuestionResultItem res = new SurveyQuestionResultItem();
        res.setQuesType("rating");
        CustRatingBar userBar = (CustRatingBar) getChildAt(1);
        // The result is the rating count as a decimal string, e.g. "4" for four stars, under type
        // "rating".
        res.setQuesResult(String.valueOf(userBar.getRatingCount()));
        return res;
    }

    /**
     * setQuesTitle
     *
     * @param quesIndex quesIndex
     * @param quesTitle quesTitle
     * @param required  required
     */
    public void setQuesTitle(String quesIndex, String quesTitle, boolean required) {
        // The title is "index.title" with no space, unlike the matrix view, followed by the
        // required marker when required. It is parsed with Html.fromHtml and appended as a new
        // child, so calling this more than once adds more titles and shifts the bar's index.
        StringBuilder title = new StringBuilder(quesIndex).append(".").append(removeHtmlTag(quesTitle));
        if (required) {
            title.append(getResources().getString(R.string.is_required_character));
        }
        TextView textView = new TextView(mContext);
        textView.setText(Html.fromHtml(title.toString()));
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            getResources().getDimension(R.dimen.text_normal_size));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setPadding(36, 36, 36, 36);// in pixels (left, top, right, bottom)
        addView(textView);
    }

    /**
     * setRatingContent
     */
    public void setRatingContent() {
        // The bar is added as the next child; with one title before it, it sits at index 1, where
        // checkCompletion and getChoice look for it.
        LinearLayout ratingLayout = new CustRatingBar(mContext);
        ratingLayout.setBackgroundResource(R.drawable.bg_corner_white_solid);
        ratingLayout.setPadding(36, 36, 36, 36);// in pixels (left, top, right, bottom)
        addView(ratingLayout);
    }
}
