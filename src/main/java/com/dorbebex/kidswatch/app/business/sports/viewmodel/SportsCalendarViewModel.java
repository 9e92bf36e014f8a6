/*
 * Builds a month-by-month step calendar, from the year of SportsConstants.startTimeStamp up to the
 * current month, with each day cell marked by the records that SportsRepository.loadAllSteps
 * returns. getAllSteps starts the load. Its callback runs buildCalendarData, which makes each
 * month's title and day count and passes them to buildDays. buildDays checks each day against the
 * records through isSameDay, and the finished list is posted on calendarLiveData.
 */
package com.dorbebex.kidswatch.app.business.sports.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorbebex.kidswatch.app.business.sports.SportsConstants;
import com.dorbebex.kidswatch.app.business.sports.SportsUtils;
import com.dorbebex.kidswatch.app.business.sports.callback.SportsCallback;
import com.dorbebex.kidswatch.app.business.sports.data.SportsCalendarData;
import com.dorbebex.kidswatch.app.business.sports.data.SportsDayData;
import com.dorbebex.kidswatch.app.business.sports.repository.SportsRepository;
import com.dorbebex.kidswatch.app.business.sports.view.SportsDay;
import com.dorbebex.kidswatch.app.common.util.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SportsCalendarViewModel extends ViewModel {

    private static final String TAG = "SportsCalendarViewModel";

    /**
     * Gets the month list after each successful load; nothing is posted when loading fails, so
     * observers keep the previous list.
     */
    public MutableLiveData<List<SportsCalendarData>> calendarLiveData = new MutableLiveData<>();

    /**
     * timeStamp is in milliseconds and only picks the day to mark as selected; it does not limit
     * which months are built.
     */
    public void getAllSteps(long timeStamp) {
        SportsRepository.getInstance()
            .loadAllSteps(new SportsCallback<SportsDayData>() {
                @Override
                public void onSuccess(List<SportsDayData> list) {
                    // postValue delivers the list to observers on the main thread, so it works
                    // from whichever thread the repository calls back on.
                    calendarLiveData.postValue(buildCalendarData(timeStamp, list));
                }

                @Override
                public void onFailed() {
                }
            });
    }

    private List<SportsCalendarData> buildCalendarData(long timeStamp, List<SportsDayData> list) {
        List<SportsCalendarData> calendarList = new ArrayList<>();
        long nowTimeStamp = System.currentTimeMillis();
        int startYear = DateUtils.getYear(SportsConstants.startTimeStamp);
        int[] nowYMD = DateUtils.getYearMonthDay(nowTimeStamp);
        int[] timeYMD = DateUtils.getYearMonthDay(timeStamp);
        // If the start year is two years before the current year, maxYear is 2 and three years are
        // walked, ending at the current month.
        int maxYear = nowYMD[0] - startYear;
        // A start year after the current year gives a negative gap; it is raised to 1, so two full
        // years of 12 months are built and the current-month break is never reached.
        if (maxYear < 0) {
            maxYear = 1;
        }
        for (int i = 0; i <= maxYear; i++) {
            int yearValue = startYear + i;
            for (int j = 0; j < 12; j++) {
                int monthValue = j + 1;
                SportsCalendarData calendarData = new SportsCalendarData();
                calendarData.year = yearValue;
                calendarData.month = monthValue;
                // The other title pattern takes month names from SportsConstants.M_MONTHS by the
                // zero-based index j.
                if (SportsUtils.isChinese()) {
                    calendarData.title = String.format("%d 年 %d 月", yearValue, monthValue);
                } else {
                    calendarData.title = String.format("%s %d", SportsConstants.M_MONTHS[j], yearValue);
                }
                int selectDay = 0;
                // Only the month containing timeStamp gets a nonzero selectDay; elsewhere 0
                // matches no day, since days are numbered from 1.
                if (yearValue == timeYMD[0] && monthValue == timeYMD[1]) {
                    selectDay = timeYMD[2];
                }
                // Calendar months are zero-based, so j is passed rather than monthValue.
                int days = getDaysOfMonth(yearValue, j);
                // The current month is cut to today's day, so on the 9th it gets days 1 to 9, and
                // the break leaves the later months of that year unbuilt.
                if (yearValue == nowYMD[0] && monthValue == nowYMD[1]) {
                    days = nowYMD[2];
                    calendarData.days = buildDays(yearValue, monthValue, days, selectDay, list);
                    calendarList.add(calendarData);
                    break;
                }
                calendarData.days = buildDays(yearValue, monthValue, days, selectDay, list);
                calendarList.add(calendarData);
            }
        }
        return calendarList;
    }

    private List<SportsDay> buildDays(int yearValue, int monthValue, int days, int selectDay, List<SportsDayData> list) {
        List<SportsDay> dayList = new ArrayList<>();
        for (int i = 1; i <= days; i++) {
            SportsDay day = new SportsDay();
            day.setDay(i);
            // Every day starts at status 0; a record on the same day sets 4 when its complete flag
            // is 1 and 3 otherwise, and the first matching record wins because of the break.
            day.setStatus(0);
            day.setSelect(selectDay == i);
            long longDayTime = DateUtils.getDayMillis(yearValue, monthValue, i);
            if (list != null && list.size() > 0) {
                for (SportsDayData data : list) {
                    // Record timestamps are in seconds and are scaled to milliseconds to match
                    // getDayMillis.
                    if (isSameDay(data.timeStamp * 1000L, longDayTime)) {
                        if (data.complete == 1) {
                            day.setStatus(4);
                        } else {
                            day.setStatus(3);
                        }
                        break;
                    }
                }
            }

            dayList.add(day);
        }

        return dayList;
    }

    /**
     * month is zero-based as Calendar expects, so month 1 in a leap year gives 29.
     */
    private int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Two instants count as one day when their yyyy-MM-dd text in the default time zone matches,
     * so 23:59 and 00:01 of the next day differ.
     */
    private boolean isSameDay(long elapsedTime0, long elapsedTime1) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dayInfo0 = dateFormat.format(new Date(elapsedTime0));
        String dayInfo1 = dateFormat.format(new Date(elapsedTime1));
        return dayInfo0.equals(dayInfo1);
    }
}
