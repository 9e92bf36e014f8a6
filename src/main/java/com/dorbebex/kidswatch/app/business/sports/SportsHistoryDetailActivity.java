/*
 * Shows one day's step chart. The day comes from the "time" extra and is now by default. The page
 * title is that date, and SportsViewModel is asked for the day's hour data. When the stepsLiveData
 * reply arrives, it fills the total text and redraws the bar chart.
 */
package com.dorbebex.kidswatch.app.business.sports;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.sports.view.SportsBarChartView;
import com.dorbebex.kidswatch.app.business.sports.viewmodel.SportsViewModel;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.hihonor.magichome.utils.IntentHelper;

/**
 * One day of the step history (the "time" extra, in milliseconds): its half-hour step bars and
 * its total, as the sports page's day view draws them.
 */
public class SportsHistoryDetailActivity extends TitleBarBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_sports_history_detail_layout;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        long time = IntentHelper.getLongSafe(getIntent(), "time", System.currentTimeMillis());
        mTitleBar.setLeftText(SportsUtils.getDateString(time));
        TextView stepsView = rootView.findViewById(R.id.sports_detail_steps_tv);
        SportsBarChartView chartView = rootView.findViewById(R.id.sports_detail_chart);
        SportsViewModel viewModel = new ViewModelProvider(this).get(SportsViewModel.class);
        viewModel.stepsLiveData.observe(this, model -> {
            // A reply without entries leaves both views as they were.
            if (model.entryList == null) {
                return;
            }
            stepsView.setText(String.valueOf(model.allSteps));
            // Status 0 draws the day layout for the model's own time.
            chartView.updateChart(0, model.currentTime, model.entryList);
        });
        // This is requested after the observer is attached, so the reply reaches it.
        viewModel.getSportsHourData(time);
    }
}
