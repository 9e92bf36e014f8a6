/*
 * Lets the user set the daily step target and the sports switch. The seek bar's progress runs from
 * 0 to 29 and stands for one thousand steps fewer than its value plus one, so each position maps
 * to a target of 1,000 to 30,000. While the bar is dragged only the label changes. The value is
 * saved and sent out once the drag ends. The switch is saved as soon as it flips.
 */
package com.dorbebex.kidswatch.app.business.sports;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.sports.repository.SportsApi;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;

/**
 * The step settings of the sports pages: the daily target (1,000 to 30,000 steps, in thousands
 * on the seek bar) and the sports switch. A new target is stored, taken by SportsConstants and
 * reported to the sports service.
 */
public class SportsSettingActivity extends TitleBarBaseActivity {
    private static final int MAX_TARGET_PROGRESS = 30;

    private TextView mTargetView;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_sports_setting_layout;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        mTitleBar.setLeftText(getString(R.string.kidswatch_sports_steps_set));
        mTargetView = rootView.findViewById(R.id.sports_target_tv);
        SeekBar seekBar = rootView.findViewById(R.id.sports_target_seek);
        CompoundButton sportsSwitch = rootView.findViewById(R.id.sports_switch);
        // A maximum of 29 gives 30 positions, 0..29. Each position is the stored target in
        // thousands minus one.
        seekBar.setMax(MAX_TARGET_PROGRESS - 1);
        int progress = SportsSp.getTarProgress(this);
        // The stored value is in thousands, counted from one, so the default 10 becomes progress
        // 9. The listener is attached below, so this call does not trigger a save.
        seekBar.setProgress(progress - 1);
        showTarget(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                showTarget(value + 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // For example, progress 14 gives a target of 15, which is stored as 15 and becomes
                // 15,000 steps.
                int target = bar.getProgress() + 1;
                SportsSp.setTarProgress(SportsSettingActivity.this, target);
                SportsConstants.targetSteps = target * 1000;
                new SportsApi().reportTargetSteps();
            }
        });
        sportsSwitch.setChecked(SportsSp.getSportsSwitch(this));
        // Inside the lambda, "this" is the activity, because lambdas do not rebind this.
        sportsSwitch.setOnCheckedChangeListener((button, isChecked) -> SportsSp.setSportsSwitch(this, isChecked));
    }

    private void showTarget(int progress) {
        // For example, 7 thousand is shown as "7000", with no grouping separator.
        mTargetView.setText(String.valueOf(progress * 1000));
    }
}
