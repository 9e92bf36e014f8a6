/*
 * Lets the user pick a day from a list of month calendars that SportsCalendarViewModel builds
 * around the passed time. The observer is attached before getAllSteps runs, and each list it
 * receives replaces the adapter's data. A tap on a day that is not in the future is posted on the
 * default EventBus, and the page then closes.
 */
package com.dorbebex.kidswatch.app.business.sports;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.sports.adapters.SportsCalendarAdapter;
import com.dorbebex.kidswatch.app.business.sports.models.SportsEvent;
import com.dorbebex.kidswatch.app.business.sports.view.SportsCalendarRecyclerView;
import com.dorbebex.kidswatch.app.business.sports.viewmodel.SportsCalendarViewModel;
import com.dorbebex.kidswatch.app.common.util.DateUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.hihonor.magichome.utils.IntentHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks the day the sports page shows: the months from the first step record to this one
 * (SportsCalendarViewModel), each day marked by its steps, the day of the "currentTime" extra
 * selected; the day tapped goes back as a CalendarEvent.
 */
public class SportsCalendarActivity extends TitleBarBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_sports_calendar_layout;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // When no "currentTime" extra can be read, the present time given as the third argument is
        // used.
        long currentTime = IntentHelper.getLongSafe(getIntent(), "currentTime", System.currentTimeMillis());
        SportsCalendarRecyclerView recyclerView = rootView.findViewById(R.id.sports_calendar_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The whole range arrives in one list from the view model, so pull-to-refresh and
        // load-more stay off.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        SportsCalendarAdapter adapter = new SportsCalendarAdapter(null);
        adapter.setOnItemSelectListener((year, month, day) -> {
            // A day later than now is ignored and the page stays open.
            long dayTime = DateUtils.getDayMillis(year, month, day.getDay());
            if (dayTime > System.currentTimeMillis()) {
                return;
            }
            // SportsMainActivity's main-thread subscriber puts this time into its active tab and
            // reloads. The post comes before finish.
            EventBus.getDefault().post(new SportsEvent.CalendarEvent(dayTime));
            finish();
        });
        recyclerView.setAdapter(adapter);
        SportsCalendarViewModel viewModel = new ViewModelProvider(this).get(SportsCalendarViewModel.class);
        viewModel.calendarLiveData.observe(this, list -> {
            adapter.setData(list);
            // This scrolls to the last position. Math.max keeps an empty list at 0 instead of -1;
            // for example, 5 months gives position 4.
            recyclerView.scrollToPosition(Math.max(0, list.size() - 1));
        });
        viewModel.getAllSteps(currentTime);
    }
}
