/*
 * Shows the step history. The title is set, and a SportsHistoryAdapter is attached that starts
 * empty. SportsHistoryViewModel's historyLiveData is observed, and each delivered list goes
 * straight to setData. getAllSteps starts loading only after that observer exists, so no result is
 * missed.
 */
package com.dorbebex.kidswatch.app.business.sports;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.sports.adapters.SportsHistoryAdapter;
import com.dorbebex.kidswatch.app.business.sports.viewmodel.SportsHistoryViewModel;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;

/**
 * The step history: the stored day records grouped by month (SportsHistoryViewModel).
 */
public class SportsHistoryActivity extends TitleBarBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_sports_history_layout;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        mTitleBar.setLeftText(getString(R.string.kidswatch_sports_history_title));
        RecyclerView recyclerView = rootView.findViewById(R.id.sports_history_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // There is no data until the view model's first delivery.
        SportsHistoryAdapter adapter = new SportsHistoryAdapter(null);
        recyclerView.setAdapter(adapter);
        SportsHistoryViewModel viewModel = new ViewModelProvider(this).get(SportsHistoryViewModel.class);
        // Observing with this activity as the lifecycle owner stops updates once it is destroyed.
        viewModel.historyLiveData.observe(this, adapter::setData);
        viewModel.getAllSteps();
    }
}
