package com.dorbebex.kidswatch.app.business.sports;

import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.sports.models.SportsEvent;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.hihonor.magichome.utils.IntentHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

/**
 * Picks the day the sports page shows: opens at the "currentTime" extra, between the first step
 * record (SportsConstants.startTimeStamp) and today; the chosen day goes back as a CalendarEvent.
 */
public class SportsCalendarActivity extends TitleBarBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_sports_calendar_layout;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        CalendarView calendarView = rootView.findViewById(R.id.sports_calendar_view);
        long now = System.currentTimeMillis();
        calendarView.setMaxDate(now);
        if (SportsConstants.startTimeStamp > 0 && SportsConstants.startTimeStamp < now) {
            calendarView.setMinDate(SportsConstants.startTimeStamp);
        }
        long currentTime = IntentHelper.getLongSafe(getIntent(), "currentTime", now);
        calendarView.setDate(Math.min(currentTime, now));
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, dayOfMonth);
            EventBus.getDefault().post(new SportsEvent.CalendarEvent(calendar.getTimeInMillis()));
            finish();
        });
    }
}
