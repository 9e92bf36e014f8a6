/*
 * A card that compares a current step count with a past one, for a day, seven-day, weekday or
 * month period. Construction inflates the card layout into this view and looks up its text views
 * and its two comparison bars. setStepsWithType then fills in the title, labels and step texts,
 * and sizes the two bars against each other. Step counts are shown through getSpan, which enlarges
 * the number inside a localized format string.
 */
package com.dorbebex.kidswatch.app.business.sports.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.sports.SportsUtils;
import com.dorbebex.kidswatch.app.common.ui.view.WatchTextView;

public class SportsCompareCardView extends ConstraintLayout {
    /**
     * Period codes passed to setStepsWithType; each one picks the title and label strings used for
     * the comparison.
     */
    public static final int TYPE_DAY = 1;

    public static final int TYPE_SEVEN_DAY = 2;

    public static final int TYPE_WEEKDAY = 3;

    public static final int TYPE_MONTH = 4;

    private TextView stepsView;

    private WatchTextView titleView;

    private SportsCompareBar pastProgress;

    private SportsCompareBar todayProgress;

    private TextView pastView;

    private TextView pastDesView;

    private TextView todayDesView;

    private TextView lastProDesView;

    private TextView todayProDesView;

    private String titleString;

    private String stepsStr;

    /**
     * Alpha given to the bar whose side has no steps, so that bar shows at full width but faded.
     */
    private float alphaBar = 0.18f;

    /**
     * Progress value treated as a full bar; when both counts are positive, the larger one is drawn
     * at this value and the smaller is scaled to it.
     */
    private int maxProgress = 100;

    public SportsCompareCardView(@NonNull Context context) {
        this(context, null);
    }

    private SpannableString getSpan(int count) {
        return getSpan(stepsStr, count);
    }

    public SportsCompareCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Formats the count as a string into preStr and enlarges the first countStr.length()
     * characters to 1.5 times their size. The enlarged part is the number only when the format
     * puts its placeholder first; for 250, the first three characters are enlarged.
     */
    private SpannableString getSpan(String preStr, int count) {
        String countStr = String.valueOf(count);
        String spanStr = String.format(preStr, countStr);
        SpannableString spannableString = new SpannableString(spanStr);
        RelativeSizeSpan span = new RelativeSizeSpan(1.5f);
        spannableString.setSpan(span, 0, countStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public SportsCompareCardView(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private String formatString(String string, Object... arg) {
        return SportsUtils.formatStr(string, arg);
    }

    /**
     * Reads the step format before anything calls getSpan, and inflates the layout as children of
     * this view so findViewById can reach them. Each of the two bars gets its own progress
     * drawable.
     */
    private void initView() {
        stepsStr = getResources().getString(R.string.kidswatch_steps_count_no_space);
        inflate(getContext(), R.layout.kidswatch_sports_compare_steps_card, this);
        stepsView = findViewById(R.id.kidswatch_sport_compare_steps);
        titleView = findViewById(R.id.kidswatch_sport_compare_result);
        todayProgress = findViewById(R.id.kidswatch_sport_compare_progress);
        todayProgress.setProgressDrawable(R.drawable.kidswatch_sports_current_progress);

        pastProgress = findViewById(R.id.kidswatch_sport_compare_past_progress);
        pastProgress.setProgressDrawable(R.drawable.kidswatch_sports_last_progress);

        pastDesView = findViewById(R.id.kidswatch_sport_compare_past_tv);
        pastView = findViewById(R.id.kidswatch_sport_compare_past_steps);
        todayDesView = findViewById(R.id.kidswatch_sport_compare_today_des);
        lastProDesView = findViewById(R.id.kidswatch_sport_past_progress_des);
        todayProDesView = findViewById(R.id.kidswatch_sport_compare_progress_des);
    }

    public void setStepsWithType(int type, int todaySteps, int pastSteps) {
        String compareStr = getResources().getString(R.string.kidswatch_sports_compare_equal);
        // A difference under 100 steps counts as equal, so 5000 against 4950 keeps the equal
        // wording; otherwise the larger side picks the more or less wording.
        if (Math.abs(todaySteps - pastSteps) >= 100) {
            if (todaySteps > pastSteps) {
                compareStr = getResources().getString(R.string.kidswatch_sports_compare_many);
            } else {
                compareStr = getResources().getString(R.string.kidswatch_sports_compare_less);
            }
        }
        // The day and seven-day periods label the past side; the weekday and month periods compare
        // averages and hide the two period descriptions.
        switch (type) {
            case TYPE_DAY:
                titleString = getResources().getString(R.string.kidswatch_sports_compare_day);
                titleString = String.format(titleString, compareStr);
                pastDesView.setText(R.string.kidswatch_sports_yesterday);
                lastProDesView.setText(R.string.kidswatch_sports_last_day_steps);
                break;
            case TYPE_SEVEN_DAY:
                titleString = getResources().getString(R.string.kidswatch_sports_compare_seven_day);
                // The seven-day title takes the day count before the comparison word, so its
                // format expects two arguments in that order.
                titleString = String.format(titleString, 7, compareStr);
                pastDesView.setText(formatString(getResources().getString(R.string.kidswatch_sports_seven_day), 7));
                lastProDesView.setText(
                        formatString(getResources().getString(R.string.kidswatch_sports_average_seven_day), 7));
                break;
            case TYPE_WEEKDAY:
                titleString = getResources().getString(R.string.kidswatch_sports_compare_weekday);
                titleString = String.format(titleString, compareStr);
                lastProDesView.setText(R.string.kidswatch_sports_average_last_week);
                todayProDesView.setText(R.string.kidswatch_sports_average_week);
                todayDesView.setVisibility(GONE);
                pastDesView.setVisibility(GONE);
                break;
            case TYPE_MONTH:
                titleString = getResources().getString(R.string.kidswatch_sports_compare_month);
                titleString = String.format(titleString, compareStr);
                lastProDesView.setText(R.string.kidswatch_sports_average_last_month);
                todayProDesView.setText(R.string.kidswatch_sports_average_month);
                todayDesView.setVisibility(GONE);
                pastDesView.setVisibility(GONE);
                break;
        }
        titleView.setText(titleString);
        stepsView.setText(getSpan(todaySteps));
        String string = this.getResources().getString(R.string.kidswatch_sports_steps_day_str);
        pastView.setText(getSpan(string, pastSteps));
        // When either count is zero or below, both bars fill completely and only their alpha shows
        // which side is empty. Today 0 fades the current bar, and past 0 with today 800 fades the
        // past bar; with both at 0, the current bar is faded.
        if (todaySteps <= 0 || pastSteps <= 0) {
            pastProgress.setProgress(maxProgress);
            todayProgress.setProgress(maxProgress);
            if (todaySteps == 0) {
                todayProgress.setAlpha(alphaBar);
                pastProgress.setAlpha(1f);
            } else {
                pastProgress.setAlpha(alphaBar);
                todayProgress.setAlpha(1f);
            }
        } else {
            // With both counts positive, the larger fills its bar and the smaller gets its
            // truncated share. Today 3000 against past 6000 gives past 100 and today (int)(0.5 *
            // 100) = 50.
            if (todaySteps >= pastSteps) {
                todayProgress.setProgress(maxProgress);
                pastProgress.setProgress((int) (1f * pastSteps / todaySteps * maxProgress));
            } else {
                pastProgress.setProgress(maxProgress);
                todayProgress.setProgress((int) (1f * todaySteps / pastSteps * maxProgress));
            }
            // Restores full opacity in case an earlier call faded one bar.
            todayProgress.setAlpha(1f);
            pastProgress.setAlpha(1f);
        }
    }
}
