/*
 * A card showing today's step count against the step target, with a percentage, a progress bar and
 * a target line. Construction inflates the card layout, wires the target text and the arrow image
 * to open the sports settings screen, and draws an initial zero state. setSteps is then called
 * with each new count and reads the target from the shared SportsConstants.targetSteps every time.
 */
package com.dorbebex.kidswatch.app.business.sports.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.sports.SportsConstants;
import com.dorbebex.kidswatch.app.business.sports.SportsSettingActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.DecimalFormat;

@NBSInstrumented
public class SportsDayStepsCardView extends ConstraintLayout {
    private static final String TAG = "SportsDayStepsCardView";

    private TextView currentView;

    private TextView stepsPercent;

    private SportsProgressBar progressBar;

    private TextView targetView;

    private ImageView imageView;

    private String targetStr;

    private String stepsStr;

    private DecimalFormat decimalFormat;

    public SportsDayStepsCardView(@NonNull Context context) {
        this(context, null);
    }

    public SportsDayStepsCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportsDayStepsCardView(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Formats the count into the steps string and enlarges the first countStr.length() characters,
     * which is the number when the format starts with it.
     */
    private SpannableString getSpan(int count) {
        String countStr = String.valueOf(count);
        String totalStr = String.format(stepsStr, countStr);
        SpannableString spannableString = new SpannableString(totalStr);
        RelativeSizeSpan span = new RelativeSizeSpan(1.5f);
        spannableString.setSpan(
                span, 0, countStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Opens the sports settings activity through the intent helper, passing the view name as a
     * tag.
     */
    private void gotoSetting() {
        Intent intent = new Intent(getContext(), SportsSettingActivity.class);
        IntentHelper.startActivitySafe(getContext(), intent, "SportsDayStepsCardView");
    }

    private void initView() {
        // The percent suffix makes DecimalFormat multiply by 100, so 0.25 is shown as 25%.
        decimalFormat = new DecimalFormat("##.##%");
        stepsStr = getResources().getString(R.string.kidswatch_steps_count_no_space);
        targetStr = getResources().getString(R.string.kidswatch_sports_tar_steps_str);
        inflate(getContext(), R.layout.kidswatch_sports_current_steps_card, this);
        currentView = findViewById(R.id.kidswatch_sport_day_steps);
        progressBar = findViewById(R.id.kidswatch_sport_day_progress);

        // the target text and the arrow both open the settings page
        targetView = findViewById(R.id.kidswatch_sport_day_target);
        targetView.setOnClickListener(v -> {
            // The instrumentation enter and exit calls wrap the click handling so the click is
            // recorded as one action.
            NBSActionInstrumentation.onClickEventEnter(v);
            gotoSetting();
            NBSActionInstrumentation.onClickEventExit();
        });

        stepsPercent = findViewById(R.id.kidswatch_sport_progress_percent);
        imageView = findViewById(R.id.kidswatch_sport_next_iv);
        imageView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            gotoSetting();
            NBSActionInstrumentation.onClickEventExit();
        });
        // Draws the zero state, so the card shows 0 steps, 0% and the target before any data
        // arrives.
        setSteps(0);
    }

    public void setSteps(int steps) {
        currentView.setText(getSpan(steps));
        int total = SportsConstants.targetSteps;
        // A target of zero or below, or no steps, shows 0%, which also avoids dividing by a zero
        // target.
        if (total > 0 && steps > 0) {
            // 2500 of 10000 gives 0.25, shown as 25% with progress 25. Counts past the target give
            // values over 100, which the progress bar clamps to its max.
            float percent = 1f * steps / total;
            stepsPercent.setText(decimalFormat.format(percent));
            progressBar.setProgress((int) (percent * 100));
        } else {
            progressBar.setProgress(0);
            stepsPercent.setText(decimalFormat.format(0.0));
        }
        // Formats the current target into the target string on every call, in both branches.
        targetView.setText(String.format(targetStr, total));
    }
}
