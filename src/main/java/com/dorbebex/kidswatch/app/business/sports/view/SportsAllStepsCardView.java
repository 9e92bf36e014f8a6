/*
 * A card view that shows three figures (total steps, average steps and a day count), each set into
 * a localized format string with the number drawn larger. All three constructors end in initView,
 * which loads the two format strings, inflates the layout and looks up the three TextViews.
 * setSteps can therefore be called any time after construction; it passes each number through
 * getSpan or getDaySpan and sets the result on its view.
 */
package com.dorbebex.kidswatch.app.business.sports.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorbebex.kidswatch.app.R;

public class SportsAllStepsCardView extends ConstraintLayout {
    private TextView dayView;
    private TextView averageView;
    private TextView allView;
    private String stepsStr;
    private String dayStr;

    public SportsAllStepsCardView(@NonNull Context context) {
        this(context, null);
    }

    public SportsAllStepsCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportsAllStepsCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Both format strings are read once here; getSpan and getDaySpan pass the number into them
        // as a string through String.format.
        stepsStr = getResources().getString(R.string.kidswatch_steps_count_no_space);
        dayStr = getResources().getString(R.string.kidswatch_sports_steps_day_day);
        // Passing this as the root attaches the inflated children to this ConstraintLayout, so the
        // findViewById calls below find them.
        View.inflate(getContext(), R.layout.kidswatch_sports_all_steps_card, this);
        dayView = findViewById(R.id.kidswatch_sport_all_days);
        averageView = findViewById(R.id.kidswatch_sport_all_average);
        allView = findViewById(R.id.kidswatch_sport_all_steps);
    }

    /**
     * For 1234 the text is stepsStr formatted with "1234", and the span covers indices 0 to 4, so
     * only the first four characters are enlarged. That covers the number only when the format
     * string puts it first.
     */
    private SpannableString getSpan(int value) {
        String valueStr = String.valueOf(value);
        String stepsValue = String.format(stepsStr, valueStr);
        SpannableString spannableString = new SpannableString(stepsValue);
        // RelativeSizeSpan(1.5f) draws the covered characters at 150% of the TextView's size.
        // SPAN_EXCLUSIVE_INCLUSIVE would also enlarge text inserted right after the span.
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 0,
            valueStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Same as getSpan, but it uses the day format string, so the count is set into the day
     * wording.
     */
    private SpannableString getDaySpan(int value) {
        String valueStr = String.valueOf(value);
        String daysValue = String.format(dayStr, valueStr);
        SpannableString spannableString = new SpannableString(daysValue);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 0,
            valueStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 设置文案
     *
     * @param allStep int
     * @param average int
     * @param days    int
     */
    public void setSteps(int allStep, int average, int days) {
        allView.setText(getSpan(allStep));
        // The average uses the same step format and enlargement as the total.
        averageView.setText(getSpan(average));
        dayView.setText(getDaySpan(days));
    }

}
