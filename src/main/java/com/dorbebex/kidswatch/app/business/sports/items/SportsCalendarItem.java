/*
 * Binds one calendar row. bindViews finds the title and SportsCalendarView and passes on the
 * selection listener, then handleData fills in the title and the year, month and days. The
 * listener must be set before bindViews, because it is copied into the view only there.
 */
package com.dorbebex.kidswatch.app.business.sports.items;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.sports.data.SportsCalendarData;
import com.dorbebex.kidswatch.app.business.sports.view.SportsCalendarView;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;

public class SportsCalendarItem implements CommonAdapterItem<SportsCalendarData> {

    private SportsCalendarView calendarView;
    private TextView titleView;

    private SportsCalendarView.OnItemSelectListener onItemSelectListener;

    @Override
    public void setViews() {
    }

    @Override
    public void handleData(SportsCalendarData item, int position) {
        // Assumes bindViews has already run; until then both view fields are null.
        titleView.setText(item.title);
        calendarView.setYearMonthDays(item.year, item.month, item.days);
    }

    @Override
    public void bindViews(@NonNull View itemView) {
        titleView = itemView.findViewById(R.id.kidswatch_sport_calender_item_title);
        calendarView = itemView.findViewById(R.id.kidswatch_sport_calender_item_view);
        calendarView.setOnItemSelectListener(onItemSelectListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.kidswatch_sports_calendar_item;
    }

    public void setOnItemSelectListener(SportsCalendarView.OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }
}
